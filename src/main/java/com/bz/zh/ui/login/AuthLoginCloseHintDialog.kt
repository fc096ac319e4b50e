/*
 * Builds an AlertDialog with a fixed message and two buttons: binding starts BindPhoneActivity
 * with isFromSetting false, and closing writes the current time in milliseconds to the app cache
 * under app_auth_close_hint_time. Either button then closes the dialog, as AlertDialog buttons do.
 */
package com.bz.zh.ui.login

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bz.zh.extension.getAppCache
import com.bz.zh.ui.personinfo.BindPhoneActivity

/**
 * Asks the user to bind a phone. Closing it records the time, which keeps it hidden for a while
 * on the mine tab.
 */
class AuthLoginCloseHintDialog : DialogFragment() {

    companion object {
        fun newInstance() = AuthLoginCloseHintDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("绑定手机号，账号更安全")
            .setPositiveButton("去绑定") { _, _ ->
                startActivity(Intent(requireContext(), BindPhoneActivity::class.java).putExtra("isFromSetting", false))
            }
            .setNegativeButton("关闭") { _, _ ->
                getAppCache().put("app_auth_close_hint_time", System.currentTimeMillis())
            }
            .create()

    /**
     * Shown under a fixed tag, so the fragment manager can find it by that tag.
     */
    fun showDialog(manager: FragmentManager) = show(manager, "AuthLoginCloseHintDialog")
}
