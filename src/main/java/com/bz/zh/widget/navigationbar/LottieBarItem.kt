/*
 * A vertical tab cell with a Lottie icon stacked over a small centred title. The icon's size
 * depends on whether the title is GONE, so uiConfig has to be called again after the title's
 * visibility changes. Selection only recolours the title.
 */
package com.bz.zh.widget.navigationbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

/**
 * One tab of LottieBottomBarLayout: an icon (a Lottie view, so it can also play an animation)
 * above a title.
 */
class LottieBarItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val lottieAnimationView = LottieAnimationView(context)
    val textView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(lottieAnimationView)
        textView.textSize = 10f
        textView.setTextColor(Color.parseColor("#A1A0AB"))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        uiConfig()
    }

    /**
     * Sizes the icon for the current title visibility: 24dp above a title, 36dp when the title is
     * hidden.
     */
    fun uiConfig() {
        // Scaled by density: at density 3.0 the icon is 72px above a title and 108px without one.
        val size = ((if (textView.visibility == View.GONE) 36 else 24) * resources.displayMetrics.density).toInt()
        lottieAnimationView.layoutParams = LayoutParams(size, size)
    }

    override fun setSelected(selected: Boolean) {
        // Keeps the view's own selected state, then switches the title between its selected and
        // unselected colours.
        super.setSelected(selected)
        textView.setTextColor(Color.parseColor(if (selected) "#222222" else "#A1A0AB"))
    }
}
