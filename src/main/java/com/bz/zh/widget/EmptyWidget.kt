/*
 * Builds the empty state in code as a centred vertical column: image, hint and outlined action
 * button. The image and the button stay GONE until setEmptyInfo or setActionButton shows them.
 * Every size is written in dp and multiplied by the display density to get pixels.
 */
package com.bz.zh.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Empty or error state of a list: an optional picture, a hint, and an optional action button
 * (retry, go shopping).
 */
class EmptyWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val imageView = ImageView(context)
    private val hintView = TextView(context)
    private val actionView = TextView(context)

    init {
        // For example, at density 3 the 40 dp padding becomes 120 px and the 16 dp button corners
        // become 48 px.
        val density = resources.displayMetrics.density
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setPadding(0, (40 * density).toInt(), 0, (40 * density).toInt())
        imageView.visibility = View.GONE
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        hintView.setTextColor(Color.parseColor("#A1A0AB"))
        hintView.textSize = 14f
        hintView.gravity = Gravity.CENTER
        addView(hintView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (12 * density).toInt()
        })
        actionView.setTextColor(Color.parseColor("#222222"))
        actionView.textSize = 14f
        actionView.gravity = Gravity.CENTER
        actionView.background = GradientDrawable().apply {
            cornerRadius = 16 * density
            // coerceAtLeast(1) keeps the border one pixel wide on screens with density below 1,
            // where toInt alone would give 0 and no visible stroke.
            setStroke(density.toInt().coerceAtLeast(1), Color.parseColor("#222222"))
        }
        actionView.setPadding((24 * density).toInt(), (6 * density).toInt(), (24 * density).toInt(), (6 * density).toInt())
        actionView.visibility = View.GONE
        addView(actionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (16 * density).toInt()
        })
    }

    /**
     * An imageRes of 0 shows the hint without a picture.
     */
    fun setEmptyInfo(@DrawableRes imageRes: Int = 0, hint: String) {
        // 0 is never a valid resource id, so it means no picture. Passing it also hides an image
        // shown by an earlier call.
        if (imageRes != 0) {
            imageView.setImageResource(imageRes)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
        hintView.text = hint
    }

    /**
     * Once shown, the button stays visible, and nothing here hides it again. A later call replaces
     * its text and its click handler.
     */
    fun setActionButton(text: String, onClick: (View) -> Unit) {
        actionView.text = text
        actionView.visibility = View.VISIBLE
        actionView.setOnClickListener { onClick(it) }
    }
}
