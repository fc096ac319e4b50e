/*
 * Shows a one-button notice with a title and message; the button only closes it.
 */
package com.bz.zh.ui.personinfo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The notice shown from the mine tab's real-name entry.
 */
class RealNameNoticeDialog : DialogFragment() {

    companion object {
        fun newInstance() = RealNameNoticeDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("实名认证")
            .setMessage("根据国家相关规定，租号前需完成实名认证")
            .setPositiveButton("知道了", null)
            .create()

    /**
     * Shown under a fixed tag, with no listener to set.
     */
    fun showDialog(manager: FragmentManager) = show(manager, "RealNameNoticeDialog")
}
