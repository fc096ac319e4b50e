/*
 * Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary), which no registry serves: collects
 * the browser settings and opens MNImageBrowserActivity (declared in the app's manifest) on them.
 */
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.List;

public class MNImageBrowser {
    private final Context context;
    private final ImageBrowserConfig config = new ImageBrowserConfig();

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        config.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        config.imageEngine = imageEngine;
        return this;
    }

    public MNImageBrowser setImageList(List<String> imageList) {
        config.imageList.clear();
        config.imageList.addAll(imageList);
        return this;
    }

    public MNImageBrowser setFullScreenMode(boolean fullScreenMode) {
        config.fullScreenMode = fullScreenMode;
        return this;
    }

    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        config.screenOrientationType = type;
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean indicatorHide) {
        config.indicatorHide = indicatorHide;
        return this;
    }

    /** Layout shown on each page until the engine hides it. */
    public MNImageBrowser setCustomProgressViewLayoutID(int layoutId) {
        config.progressViewLayoutId = layoutId;
        return this;
    }

    /** View laid over the images, such as the app's own counter and description. */
    public MNImageBrowser setCustomShadeView(View view) {
        config.customShadeView = view;
        return this;
    }

    public MNImageBrowser setOnPageChangeListener(OnPageChangeListener listener) {
        config.onPageChangeListener = listener;
        return this;
    }

    /** Opens the browser; the view is the one that was tapped. */
    public void show(View view) {
        MNImageBrowserActivity.config = config;
        Context from = context != null ? context : view.getContext();
        Intent intent = new Intent(from, MNImageBrowserActivity.class);
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }
}
