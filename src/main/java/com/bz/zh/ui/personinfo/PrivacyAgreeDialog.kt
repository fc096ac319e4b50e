/*
 * Shows a two-button agreement prompt whose agree button runs a listener set from outside.
 */
package com.bz.zh.ui.personinfo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Asks the user to agree to the service agreement and the privacy policy; agreeing runs the agree
 * listener.
 */
class PrivacyAgreeDialog : DialogFragment() {

    private var onAgree: (() -> Unit)? = null

    companion object {
        fun newInstance() = PrivacyAgreeDialog()
    }

    fun setOnAgreeListener(listener: () -> Unit) {
        onAgree = listener
    }

    /**
     * Agree runs the listener if one is set; disagree has no listener and only closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("请阅读并同意《用户服务协议》和《隐私政策》")
            .setPositiveButton("同意") { _, _ -> onAgree?.invoke() }
            .setNegativeButton("不同意", null)
            .create()

    /**
     * Always shown under the same fixed tag.
     */
    fun show(manager: FragmentManager) = show(manager, "PrivacyAgreeDialog")
}
