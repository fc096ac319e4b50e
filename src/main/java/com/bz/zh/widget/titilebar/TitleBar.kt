/*
 * Builds a fixed three-part title row in code inside a FrameLayout. The constructor reads
 * android:src and android:text from the layout's attributes. It then adds the back button, the
 * title and the right button, each at the bottom and one row high. The back button goes back
 * through the Activity unless setOnBackClickListener replaces that.
 */
package com.bz.zh.widget.titilebar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bz.zh.R

/**
 * Title bar of the inner screens: a back button on the left, the title in the middle and an
 * action button on the right (share, search) that shows once it gets a listener. The layout may
 * give the title as android:text and the right icon as android:src. The row is 56dp high and sits
 * at the bottom, so a taller bar leaves room for the status bar above it.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val backView = ImageView(context)
    private val titleView = TextView(context)
    private val rightView = ImageView(context)

    init {
        val rowHeight = (56 * resources.displayMetrics.density).toInt()
        val buttonPadding = (12 * resources.displayMetrics.density).toInt()
        // Sorted by attribute id, as obtainStyledAttributes requires.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text))
        // Indexes 0 and 1 follow the order of the requested attribute array.
        rightView.setImageDrawable(a.getDrawable(0))
        titleView.text = a.getText(1)
        a.recycle()

        backView.setImageResource(R.drawable.bar_icon_back)
        backView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
        // Does nothing when the context is not an Activity itself, for example a wrapped context.
        backView.setOnClickListener { (context as? Activity)?.onBackPressed() }
        addView(backView, LayoutParams(rowHeight, rowHeight, Gravity.BOTTOM or Gravity.START))

        titleView.setTextColor(Color.parseColor("#222222"))
        titleView.textSize = 17f
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.gravity = Gravity.CENTER
        titleView.setSingleLine()
        titleView.ellipsize = TextUtils.TruncateAt.END
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
            // Margins as wide as the buttons keep a long title from running under them; a title
            // that is still too long ends in an ellipsis.
            leftMargin = rowHeight
            rightMargin = rowHeight
        })

        rightView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
        // Stays hidden until setOnRightClickListener is called, even when android:src gave it an
        // icon.
        rightView.visibility = View.GONE
        addView(rightView, LayoutParams(rowHeight, rowHeight, Gravity.BOTTOM or Gravity.END))
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setOnBackClickListener(listener: OnClickListener) {
        backView.setOnClickListener(listener)
    }

    fun setOnRightClickListener(listener: OnClickListener) {
        // Any listener makes the button visible, and nothing in this class hides it again.
        rightView.visibility = View.VISIBLE
        rightView.setOnClickListener(listener)
    }
}
