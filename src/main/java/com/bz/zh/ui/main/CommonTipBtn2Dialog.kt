/*
 * Every setter only stores a field, and setupViews copies those fields onto the layout's views
 * when the dialog builds them, so the setters take effect only if called before that, as the
 * subclasses' factories do right after construction. setupWindow then applies the outside-tap flag
 * and the width. Subclasses reuse the dialog by filling these fields in their factories, and
 * AppUpdateDialog also overrides setupViews.
 */
package com.bz.zh.ui.main

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bz.zh.R
import com.bz.zh.base.BaseDialogFragment

/**
 * A tip with an optional title, a text and up to two buttons. A button is shown once its text or
 * action is set; tapping it runs the action with this dialog and then closes the dialog.
 */
open class CommonTipBtn2Dialog : BaseDialogFragment<ViewBinding>({ inflater, parent, attach ->
    val root = inflater.inflate(R.layout.dialog_common_tip_btn2, parent, attach)
    /**
     * Wraps the inflated layout in a ViewBinding whose root is that view; setupViews finds the
     * views by id.
     */
    ViewBinding { root }
}) {

    private var titleText: CharSequence? = null
    private var contentText: CharSequence? = null
    private var leftText: String? = null
    private var rightText: String? = null
    private var leftAction: ((CommonTipBtn2Dialog) -> Unit)? = null
    private var rightAction: ((CommonTipBtn2Dialog) -> Unit)? = null
    private var hideLeft = false
    private var hideRight = false
    private var outsideCloseable = true

    fun setTitleText(title: CharSequence) {
        titleText = title
    }

    fun setContentText(content: CharSequence?) {
        contentText = content
    }

    fun setLeftButton(text: String, action: (CommonTipBtn2Dialog) -> Unit) {
        leftText = text
        leftAction = action
    }

    fun setRightButton(text: String, action: (CommonTipBtn2Dialog) -> Unit) {
        rightText = text
        rightAction = action
    }

    /** [closeable] lets the back key close the dialog, [outsideCloseable] a tap outside it. */
    fun setCloseable(closeable: Boolean, outsideCloseable: Boolean = closeable) {
        // isCancelable governs the back key, and the outside flag waits for setupWindow, so
        // setCloseable(true, false) leaves only the back key working.
        isCancelable = closeable
        this.outsideCloseable = outsideCloseable
    }

    fun setButtonsHidden(hideLeft: Boolean = false, hideRight: Boolean = false) {
        this.hideLeft = hideLeft
        this.hideRight = hideRight
    }

    override fun setupViews() {
        val root = binding.root
        root.findViewById<TextView>(R.id.tv_tip_title)!!.apply {
            text = titleText
            // A null or empty title hides the title view.
            visibility = if (titleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        root.findViewById<TextView>(R.id.tv_tip_content)!!.apply {
            text = contentText
            // Lets links in the text be tapped.
            movementMethod = LinkMovementMethod.getInstance()
        }
        bindButton(root.findViewById(R.id.tv_tip_left)!!, leftText, leftAction, hideLeft)
        bindButton(root.findViewById(R.id.tv_tip_right)!!, rightText, rightAction, hideRight)
    }

    private fun bindButton(button: TextView, text: String?, action: ((CommonTipBtn2Dialog) -> Unit)?, hidden: Boolean) {
        // Hidden wins; otherwise text or action alone shows the button, and a button never set
        // stays gone.
        button.visibility = if (hidden || (text == null && action == null)) View.GONE else View.VISIBLE
        // Without text the button keeps the layout's own text.
        text?.let { button.text = it }
        button.setOnClickListener {
            // The action runs before the dismissal, so it can still reach the dialog's context, as
            // HotFixDialog's restart does.
            action?.invoke(this)
            dismissDialog()
        }
    }

    override fun setupWindow() {
        dialog?.setCanceledOnTouchOutside(outsideCloseable)
        // Four fifths of the screen width, e.g. 864 px on a 1080 px screen; the height wraps the
        // content.
        dialog?.window?.setLayout(resources.displayMetrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        fun newInstance() = CommonTipBtn2Dialog()
    }
}
