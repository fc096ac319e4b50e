/*
 * Stand-in for ethanhua's RecyclerViewSkeletonScreen (com.ethanhua.skeleton), which no registry
 * serves: show() gives the list an adapter of placeholder rows, hide() gives the real adapter back.
 * A frozen list takes no touches meanwhile. The shimmer is a plain fade in and out over the given
 * duration; angle and colour are not drawn.
 */
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private final Builder builder;
    private ObjectAnimator shimmer;
    private boolean showing;

    private final RecyclerView.OnItemTouchListener touchBlocker = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return true;
        }
    };

    private RecyclerViewSkeletonScreen(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        if (showing) return;
        showing = true;
        RecyclerView recyclerView = builder.recyclerView;
        recyclerView.setAdapter(new PlaceholderAdapter(builder.layoutRes, builder.count));
        // Only touches are blocked here. The library freezes the list with setLayoutFrozen, which
        // also stops its layout and scrolling.
        if (builder.frozen) recyclerView.addOnItemTouchListener(touchBlocker);
        if (builder.shimmer) {
            shimmer = ObjectAnimator.ofFloat(recyclerView, View.ALPHA, 1f, 0.4f);
            shimmer.setDuration(builder.duration);
            shimmer.setRepeatMode(ValueAnimator.REVERSE);
            shimmer.setRepeatCount(ValueAnimator.INFINITE);
            shimmer.start();
        }
    }

    @Override
    public void hide() {
        if (!showing) return;
        showing = false;
        RecyclerView recyclerView = builder.recyclerView;
        if (shimmer != null) shimmer.cancel();
        shimmer = null;
        recyclerView.setAlpha(1f);
        recyclerView.removeOnItemTouchListener(touchBlocker);
        recyclerView.setAdapter(builder.adapter);
    }

    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;

        PlaceholderAdapter(int layoutRes, int count) {
            this.layoutRes = layoutRes;
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        /**
         * This stays 0 unless load() is called, so the placeholder rows cannot be inflated. The
         * library falls back to its own default row layout.
         */
        private int layoutRes;
        private int count = 10;
        private boolean shimmer = true;
        private int duration = 1000;
        private boolean frozen = true;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** The real adapter, given back to the list by hide(). */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        public Builder angle(int angle) {
            return this;
        }

        public Builder color(int colorRes) {
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
