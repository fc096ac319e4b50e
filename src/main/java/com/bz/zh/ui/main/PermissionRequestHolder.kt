package com.bz.zh.ui.main

import java.lang.ref.WeakReference

internal class PermissionRequestHolder(target: AppUpdateDialog, downloadApkPath: String) {
    /**
     * Held weakly so this holder never keeps the dialog alive. downloadApkPath is not stored.
     */
    val targetRef: WeakReference<AppUpdateDialog> = WeakReference(target)
}
