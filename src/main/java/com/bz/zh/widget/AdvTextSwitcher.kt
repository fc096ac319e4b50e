/*
 * Rolls a TextSwitcher through a list. setTextList loads the list and shows its first text, and
 * startSwitch schedules a runnable that reposts itself every SWITCH_INTERVAL to advance one step.
 * The switching flag records that rolling was asked for, so detaching from the window stops the
 * runnable and reattaching restarts it.
 */
package com.bz.zh.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import android.widget.TextView

/**
 * Rolls through a list of texts (the search box hints), one every three seconds, each sliding in
 * from below.
 */
class AdvTextSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextSwitcher(context, attrs) {

    private val texts = ArrayList<String>()
    private var index = 0
    private var switching = false

    private val switchTask = object : Runnable {
        override fun run() {
            // A list of zero or one text is left as it is, but the task still reposts, so rolling
            // begins once a longer list is set. With three texts, index runs 0, 1, 2, 0.
            if (texts.size > 1) {
                index = (index + 1) % texts.size
                setText(texts[index])
            }
            postDelayed(this, SWITCH_INTERVAL)
        }
    }

    init {
        setFactory {
            TextView(context).apply {
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
                textSize = 13f
                setTextColor(Color.parseColor("#A1A0AB"))
            }
        }
        // Offsets are fractions of the view's own height: the new text rises from one height below
        // and the old text leaves one height upward.
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    /** The text on screen, or an empty string before any list is set. */
    val currentText: String
        get() = texts.getOrElse(index) { "" }

    fun getLoopTexts(): List<String> = texts

    fun setTextList(list: List<String>) {
        texts.clear()
        texts.addAll(list)
        index = 0
        // setCurrentText skips the slide animations, so a new list appears at once.
        setCurrentText(texts.firstOrNull())
    }

    fun startSwitch() {
        switching = true
        // Removing the task first stops repeated calls from queuing a second copy, which would
        // double the pace.
        removeCallbacks(switchTask)
        postDelayed(switchTask, SWITCH_INTERVAL)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (switching) startSwitch()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(switchTask)
        super.onDetachedFromWindow()
    }

    private fun slide(fromY: Float, toY: Float): Animation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    ).apply { duration = 300 }

    private companion object {
        const val SWITCH_INTERVAL = 3000L
    }
}
