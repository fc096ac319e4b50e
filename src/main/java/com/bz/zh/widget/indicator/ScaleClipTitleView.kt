/*
 * A tab title for the navigator that works out its whole look from one progress value. Every
 * IPagerTitleView callback becomes a progress from 0 to 1: it counts up while the title is
 * selected or entered and down while it is left. applyProgress then sets the scale, the colour and
 * the boldness from that value. The colour blends from normalColor, which setTextColor records,
 * towards clipColor.
 */
package com.bz.zh.widget.indicator

import android.animation.ArgbEvaluator
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Tab title that grows to [selectedScale] and takes [clipColor] as the pager moves onto it, and
 * shrinks back to the normal text colour as the pager leaves it. With [selectedBold] the selected
 * title is also drawn bold. Text sizes are given in pixels.
 */
class ScaleClipTitleView @JvmOverloads constructor(
    context: Context,
    private val selectedScale: Float,
    private val selectedBold: Boolean = false
) : AppCompatTextView(context), IPagerTitleView {

    /** Colour of the selected title; the normal text colour when not set. */
    var clipColor: Int? = null

    /**
     * Taken from the inherited colour at construction, and replaced by later setTextColor calls.
     * applyProgress sets the colour through super, so its blended colours never overwrite this
     * base.
     */
    private var normalColor = currentTextColor
    private val evaluator = ArgbEvaluator()

    init {
        gravity = Gravity.CENTER
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        setSingleLine()
    }

    /**
     * Treats the size as pixels, so setTextSize(36f) gives 36px, not 36sp.
     */
    override fun setTextSize(size: Float) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    override fun setTextColor(color: Int) {
        normalColor = color
        super.setTextColor(color)
    }

    override fun onSelected(index: Int, totalCount: Int) = applyProgress(1f)

    override fun onDeselected(index: Int, totalCount: Int) = applyProgress(0f)

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) =
        applyProgress(1f - leavePercent)

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) =
        applyProgress(enterPercent)

    /** 0 is the normal look, 1 the selected one. */
    private fun applyProgress(progress: Float) {
        // Linear in progress: with selectedScale 1.2, a progress of 0.5 gives 1 + 0.2 × 0.5 = 1.1.
        val scale = 1f + (selectedScale - 1f) * progress
        scaleX = scale
        scaleY = scale
        super.setTextColor(evaluator.evaluate(progress, normalColor, clipColor ?: normalColor) as Int)
        // Bold switches on at the halfway point instead of fading in.
        paint.isFakeBoldText = selectedBold && progress >= 0.5f
        invalidate()
    }
}
