/*
 * Gives a base navigator adapter a fixed-size image bar as its page indicator and leaves the rest
 * of the adapter to subclasses; getIndicator builds a new indicator on each call and takes its
 * vertical offset from getYOffset, so a subclass can move the bar by overriding that one method.
 */
package com.app.util

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.bz.zh.R
import com.bz.zh.extension.ViewUtils
import com.bz.zh.widget.indicator.CommonPagerIndicator

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

abstract class HomeGameIndicatorAdapter : CommonNavigatorAdapter() {
    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = CommonPagerIndicator(context)
        // Sizes are given in dp and converted, so the bar keeps a 19 by 5 dp shape on any screen
        // density.
        indicator.setDrawableHeight(ViewUtils.dp2px(context, 5f))
        indicator.setDrawableWidth(ViewUtils.dp2px(context, 19f))
        indicator.setIndicatorDrawable(ViewUtils.getDrawableCompat(context, R.mipmap.home_game_select))
        indicator.setMode(CommonPagerIndicator.MODE_EXACTLY)
        indicator.setStartInterpolator(AccelerateInterpolator())
        // A factor of 1.6 slows the end of the motion more sharply than the default of 1.0.
        indicator.setEndInterpolator(DecelerateInterpolator(1.6f))
        // The offset is read once, here, when the indicator is built.
        indicator.setYOffset(getYOffset(context))
        return indicator
    }

    // Vertical offset of the indicator; subclasses may override it.
    open fun getYOffset(context: Context): Float {
        return ViewUtils.dp2px(context, 10f)
    }

}
