/*
 * Stand-in for MNImageBrowser's ImageEngine (com.maning.imagebrowserlibrary), which no registry
 * serves: the app's image loader that fills one page of the browser and hides the page's progress
 * view when done.
 */
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
