/*
 * Restyles the favorites tab fragment. It moves layoutTopTitleView instead of the indicator and
 * draws no tab indicator. It uses larger titles, 16sp with scale 1.38, and keeps the parent's
 * logged-out tap rule.
 */
package com.bz.zh.ui.favorite

import android.widget.FrameLayout

import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper

import com.bz.zh.R
import com.bz.zh.extension.ViewUtils
import com.bz.zh.widget.indicator.ScaleClipTitleView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class FavoriteTabFragment : FavoriteTabParentFragment() {
    override fun adjustTopMargin() {
        val params = binding.layoutTopTitleView.layoutParams as FrameLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight()+ViewUtils.dpToPx(mContext,10f)
        binding.layoutTopTitleView.layoutParams = params
    }

    /**
     * The null passes through ParentTabAdapter to CommonNavigator, so the tab strip shows titles
     * only.
     */
    override fun getIndicator(): IPagerIndicator? {
        return null
    }

    override fun getTitleView(title: String, index: Int): IPagerTitleView {
        val scaleClipTitleView = ScaleClipTitleView(mContext, 1.38f, true)
        scaleClipTitleView.text = title
        scaleClipTitleView.setTextSize(ViewUtils.spToPx(mContext, 16f))
        scaleClipTitleView.setTextColor(ViewUtils.getColorCompat(mContext, R.color.color_df_text))
        scaleClipTitleView.setOnClickListener {
            // 未登录时前两个Tab不响应切换
            if ((index == 0 || index == 1) && getUserToken().isEmpty()) {
                ThinkingDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // This moves the parent's pager, so the parent's page callback still sends both
            // visibility notices.
            binding.viewPagerCollection.currentItem = index
            ThinkingDataAutoTrackHelper.trackViewOnClick(it)
        }
        return scaleClipTitleView
    }

    override fun onLazyLoad() {
        super.onLazyLoad()

    }
}
