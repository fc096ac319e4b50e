/*
 * Stand-in for com.noober.background's BLTextView (BackgroundLibrary), which no registry serves: a
 * plain text view. The original builds its background from bl_* layout attributes; the app's
 * layouts give plain backgrounds, and the code sets drawables with DrawableCreator.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
