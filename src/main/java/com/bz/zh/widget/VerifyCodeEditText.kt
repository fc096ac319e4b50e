/*
 * On every text change, reads the max length from the field's first InputFilter.LengthFilter and
 * reports the whole text when its length equals that maximum.
 */
package com.bz.zh.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A code field that hands the code to its input listener once the code is as long as the field's
 * maxLength.
 */
class VerifyCodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    fun interface OnInputListener {
        fun onInputComplete(code: String)
    }

    private var onInputListener: OnInputListener? = null

    fun setOnInputListener(listener: OnInputListener?) {
        onInputListener = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Without a LengthFilter, as when no maxLength is set, no code is ever reported. Any edit
        // that leaves the text at full length reports again, such as replacing the last digit.
        val maxLength = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: return
        if (text != null && text.length == maxLength) onInputListener?.onInputComplete(text.toString())
    }
}
