/*
 * Stand-in for MNImageBrowser's browser screen (com.maning.imagebrowserlibrary), which no registry
 * serves: pages through the given images, one ImageView each filled by the app's ImageEngine, with
 * the app's shade view on top and an "n/N" counter unless it is hidden. A tap closes it.
 */
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

public class MNImageBrowserActivity extends Activity {
    static ImageBrowserConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImageBrowserConfig config = MNImageBrowserActivity.config;
        if (config == null) {
            finish();
            return;
        }
        if (config.fullScreenMode) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (config.screenOrientationType == ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager2 pager = new ViewPager2(this);
        pager.setAdapter(new PageAdapter(config));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View shade = config.customShadeView;
        if (shade != null) {
            if (shade.getParent() != null) ((ViewGroup) shade.getParent()).removeView(shade);
            root.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        final TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        if (!config.indicatorHide) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
            root.addView(counter, lp);
        }
        setContentView(root);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + config.imageList.size());
                if (config.onPageChangeListener != null) config.onPageChangeListener.onPageSelected(position);
            }
        });
        pager.setCurrentItem(config.position, false);
        counter.setText((pager.getCurrentItem() + 1) + "/" + config.imageList.size());
    }

    @Override
    protected void onDestroy() {
        View shade = config != null ? config.customShadeView : null;
        if (shade != null && shade.getParent() != null) ((ViewGroup) shade.getParent()).removeView(shade);
        super.onDestroy();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ImageBrowserConfig config;

        PageAdapter(ImageBrowserConfig config) {
            this.config = config;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout page = new FrameLayout(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View progress = config.progressViewLayoutId != 0
                    ? LayoutInflater.from(parent.getContext()).inflate(config.progressViewLayoutId, page, false)
                    : new ProgressBar(parent.getContext());
            page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            page.setOnClickListener(v -> finish());
            image.setOnClickListener(v -> finish());
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout page = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) page.getChildAt(0);
            View progress = page.getChildAt(1);
            progress.setVisibility(View.VISIBLE);
            if (config.imageEngine != null) {
                config.imageEngine.loadImage(MNImageBrowserActivity.this, config.imageList.get(position), image, progress);
            }
        }

        @Override
        public int getItemCount() {
            return config.imageList.size();
        }
    }
}
