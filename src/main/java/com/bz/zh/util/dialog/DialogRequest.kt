package com.bz.zh.util.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A dialog waiting in DialogQueue. A lower priority is shown first.
 */
class DialogRequest(
    val activity: FragmentActivity,
    val dialog: DialogFragment,
    val priority: Int
)
