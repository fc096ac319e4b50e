/*
 * Stand-in for com.noober.background's BLImageView (BackgroundLibrary), which no registry serves:
 * a plain image view. The original builds its background from bl_* layout attributes; the app's
 * layouts give plain backgrounds, and the code sets drawables with DrawableCreator.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BLImageView extends AppCompatImageView {
    public BLImageView(Context context) {
        super(context);
    }

    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
