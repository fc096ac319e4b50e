/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter: supplies the tab count, one title view per
 * tab and an optional indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Lacks the library's notifyDataSetChanged; only a new setAdapter call rebuilds the views.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null for a strip without an indicator. */
    public abstract IPagerIndicator getIndicator(Context context);
}
