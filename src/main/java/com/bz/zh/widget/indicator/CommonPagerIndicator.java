/*
 * Plugs into MagicIndicator's CommonNavigator. onPositionDataProvide stores the titles'
 * PositionData, onPageScrolled turns the pager position and offset into indicatorLeft and
 * indicatorRight, and onDraw sets the drawable's bounds from those two edges. Position data must
 * arrive before scrolling, since an empty list makes onPageScrolled return early. The setters only
 * change fields and do not invalidate, so new values show on the next scroll.
 */
package com.bz.zh.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Collections;
import java.util.List;

/**
 * Tab indicator that draws the indicator drawable under the selected title and slides it to the
 * next title as the pager scrolls; the left edge follows the start interpolator, the right edge
 * the end interpolator. In {@link #MODE_EXACTLY} the drawable is drawableWidth wide and centred on
 * the title, otherwise it spans the title. It is drawableHeight high and yOffset above the bottom.
 * Sizes are set in pixels, as whole or fractional numbers.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {
    /**
     * Only MODE_EXACTLY changes behaviour. Any other mode value, MODE_MATCH_EDGE included, uses
     * the title's own left and right edges.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private float drawableHeight;
    private float drawableWidth;
    private float yOffset;
    private Drawable indicatorDrawable;
    private int mode = MODE_MATCH_EDGE;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    /** Current horizontal extent of the indicator, in pixels of this view. */
    protected float indicatorLeft;
    protected float indicatorRight;

    /**
     * The list starts empty rather than null, so onPageScrolled can test isEmpty before any data
     * arrives.
     */
    private List<PositionData> positions = Collections.emptyList();

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) return;
        // Both indices are clamped to the last title. On the last page, next equals current, so
        // the indicator holds still while the swipe overshoots.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float startLeft = leftOf(current);
        float startRight = rightOf(current);
        // Example: left edges of 100 and 200 with a linear interpolator at offset 0.25 give 125.
        // When the two interpolators differ, the edges move at different rates, so the drawable
        // stretches or shrinks mid-swipe and is back to size at offset 1.
        indicatorLeft = startLeft + (leftOf(next) - startLeft) * startInterpolator.getInterpolation(positionOffset);
        indicatorRight = startRight + (rightOf(next) - startRight) * endInterpolator.getInterpolation(positionOffset);
        // A redraw is requested on every scroll step; this is what animates the slide.
        invalidate();
    }

    /**
     * Selection and scroll-state callbacks need nothing here, because the position follows
     * onPageScrolled alone.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The given list is stored by reference and read on every later scroll.
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn, so one must be set for the indicator to show.
        if (indicatorDrawable == null) return;
        float bottom = getHeight() - yOffset;
        // The float edges are cut to ints. Example: height 40, yOffset 4 and drawableHeight 6 give
        // top 30 and bottom 36.
        indicatorDrawable.setBounds((int) indicatorLeft, (int) (bottom - drawableHeight), (int) indicatorRight, (int) bottom);
        indicatorDrawable.draw(canvas);
    }

    private float leftOf(PositionData data) {
        // In MODE_EXACTLY, drawableWidth 20 and a title centred at 150 give left 140 and right
        // 160, whatever the title's width.
        return mode == MODE_EXACTLY ? data.horizontalCenter() - drawableWidth / 2f : data.mLeft;
    }

    private float rightOf(PositionData data) {
        return mode == MODE_EXACTLY ? data.horizontalCenter() + drawableWidth / 2f : data.mRight;
    }

    /**
     * The getters cut toward zero, so a height set to 3.7 reads back as 3.
     */
    public int getDrawableHeight() {
        return (int) drawableHeight;
    }

    /**
     * The int overload widens to float, so both setter forms store the same field.
     */
    public void setDrawableHeight(int drawableHeight) {
        this.drawableHeight = drawableHeight;
    }

    public void setDrawableHeight(float drawableHeight) {
        this.drawableHeight = drawableHeight;
    }

    public int getDrawableWidth() {
        return (int) drawableWidth;
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    public void setDrawableWidth(float drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    public int getYOffset() {
        return (int) yOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public Drawable getIndicatorDrawable() {
        return indicatorDrawable;
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        this.indicatorDrawable = indicatorDrawable;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The new mode takes effect on the next onPageScrolled, because the edges are recomputed only
     * there.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    /**
     * The interpolator must not be null: onPageScrolled calls it on every scroll step.
     */
    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }
}
