// Stand-in for DoFun's device-info collector (not served): reports the device's build fields as JSON.
package com.dofun.qmdeviceinfo

import android.content.Context
import android.os.Build
import org.json.JSONObject

class QMDeviceInfo {

    fun collectDeviceInfo(context: Context): String = JSONObject()
        .put("brand", Build.BRAND)
        .put("model", Build.MODEL)
        .put("manufacturer", Build.MANUFACTURER)
        .put("os_version", Build.VERSION.RELEASE)
        .put("sdk_int", Build.VERSION.SDK_INT)
        .put("package", context.packageName)
        .toString()
}
