/*
 * Stand-in for com.noober.background's BLLinearLayout (BackgroundLibrary), which no registry
 * serves: a plain linear layout. The original builds its background from bl_* layout attributes;
 * the app's layouts give plain backgrounds, and the code sets drawables with DrawableCreator.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {
    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
