/*
 * Stand-in for MNImageBrowser's ImageBrowserConfig (com.maning.imagebrowserlibrary), which no
 * registry serves: what MNImageBrowser hands to MNImageBrowserActivity.
 */
package com.maning.imagebrowserlibrary.model;

import android.view.View;

import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserConfig {
    public enum ScreenOrientationType {
        ScreenOrientation_Portrait
    }

    public final List<String> imageList = new ArrayList<>();
    public int position;
    public ImageEngine imageEngine;
    public boolean fullScreenMode;
    public ScreenOrientationType screenOrientationType;
    public boolean indicatorHide;
    public int progressViewLayoutId;
    public View customShadeView;
    public OnPageChangeListener onPageChangeListener;
}
