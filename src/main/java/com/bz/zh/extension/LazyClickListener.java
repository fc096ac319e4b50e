/*
 * Throttles clicks: implementers write onLazyClick, and the default onClick asks isClickAllowed
 * about the view before forwarding the click.
 */
package com.bz.zh.extension;

import android.view.View;

/**
 * A click listener that drops clicks following the previous one on the same view by less than the
 * view's trigger delay (600 ms unless set), and hands the others to onLazyClick.
 */
public interface LazyClickListener extends View.OnClickListener {

    void onLazyClick(View v);

    @Override
    default void onClick(View v) {
        // A null view skips the throttle check and is always forwarded.
        if (v == null || AppExtensionKt.isClickAllowed(v)) {
            onLazyClick(v);
        }
    }
}
