package com.bz.zh.ui.main

import java.lang.ref.WeakReference

internal class PermissionRequestHolder(target: AppUpdateDialog, val downloadApkPath: String) {
    /**
     * Held weakly so this holder never keeps the dialog alive.
     */
    val targetRef: WeakReference<AppUpdateDialog> = WeakReference(target)
}
