/*
 * newInstance puts the message and the appeal flag in the arguments, and onCreateDialog reads them
 * back each time it builds an AlertDialog whose acknowledge button only closes it. The appeal
 * listener is held in a field, so setOnAppealListener must be called on the instance before the
 * button is tapped.
 */
package com.bz.zh.ui.login

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Tells that a login way is under upkeep. When the notice allows an appeal, its appeal button
 * hands the dialog to the appeal listener.
 */
class AuthUpholdDialog : DialogFragment() {

    /**
     * Not kept in the arguments, so a dialog rebuilt from saved state has no listener until one is
     * set again.
     */
    private var onAppeal: ((AuthUpholdDialog) -> Unit)? = null

    companion object {
        fun newInstance(msg: String, appeal: Boolean) = AuthUpholdDialog().apply {
            arguments = bundleOf("msg" to msg, "appeal" to appeal)
        }
    }

    fun setOnAppealListener(listener: (AuthUpholdDialog) -> Unit) {
        onAppeal = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString("msg"))
            .setPositiveButton("知道了", null)
        if (requireArguments().getBoolean("appeal")) {
            // The listener gets this dialog, and the dialog then closes as AlertDialog buttons do.
            builder.setNeutralButton("申诉") { _, _ -> onAppeal?.invoke(this) }
        }
        return builder.create()
    }

    fun showDialog(manager: FragmentManager) = show(manager, "AuthUpholdDialog")

    /**
     * Unlike dismiss, this also works after the host has saved its state.
     */
    fun dismissDialog() = dismissAllowingStateLoss()
}
