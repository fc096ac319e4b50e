/*
 * Stand-in for ethanhua's ViewSkeletonScreen (com.ethanhua.skeleton), which no registry serves:
 * show() puts the placeholder layout in the place of the target view, hide() puts the view back.
 * The shimmer is a plain fade in and out over the given duration; angle and colour are not drawn.
 */
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final Builder builder;
    private View skeletonView;
    private ObjectAnimator shimmer;

    private ViewSkeletonScreen(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        View target = builder.view;
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null || skeletonView != null) return;
        int index = parent.indexOfChild(target);
        skeletonView = LayoutInflater.from(target.getContext()).inflate(builder.layoutRes, parent, false);
        parent.removeViewAt(index);
        parent.addView(skeletonView, index, target.getLayoutParams());
        if (builder.shimmer) {
            shimmer = ObjectAnimator.ofFloat(skeletonView, View.ALPHA, 1f, 0.4f);
            shimmer.setDuration(builder.duration);
            shimmer.setRepeatMode(ValueAnimator.REVERSE);
            shimmer.setRepeatCount(ValueAnimator.INFINITE);
            shimmer.start();
        }
    }

    @Override
    public void hide() {
        if (skeletonView == null) return;
        if (shimmer != null) shimmer.cancel();
        shimmer = null;
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeViewAt(index);
            parent.addView(builder.view, index, skeletonView.getLayoutParams());
        }
        skeletonView = null;
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private boolean shimmer = true;
        private int duration = 1000;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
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

        public Builder angle(int angle) {
            return this;
        }

        public Builder color(int colorRes) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
