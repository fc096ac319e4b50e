/*
 * Builds the links once, from the text present when setOnClickCallBack runs. Text set afterwards
 * replaces the spannable and drops the links.
 */
package com.bz.zh.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text with clickable document names, such as "同意《用户协议》和《隐私政策》". Each part in 《》 becomes
 * a link in the link colour; a tap reports its index in the text, counting from 0.
 */
class AutoLinkStyleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface OnLinkClickListener {
        fun onLinkClick(index: Int)
    }

    fun setOnClickCallBack(listener: OnLinkClickListener) {
        val source = text.toString()
        val spannable = SpannableString(source)
        // For "A《x》B《y》" the matches get indexes 0 and 1. range.last + 1 turns the inclusive match
        // range into the span's exclusive end, so both brackets are part of the link.
        Regex("《[^》]*》").findAll(source).forEachIndexed { index, match ->
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener.onLinkClick(index)
            }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = spannable
        // Taps reach ClickableSpans only through LinkMovementMethod. The transparent highlight
        // removes the pressed tint.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }
}
