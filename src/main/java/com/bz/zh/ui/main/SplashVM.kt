package com.bz.zh.ui.main

import android.content.Context
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.isZhw51
import com.bz.zh.extension.isZhwyy
import com.bz.zh.extension.stringOrDefault
import com.meituan.android.walle.WalleChannelReader

class SplashVM: BaseViewModel() {
    fun recordChannel(context: Context) {
        //获取渠道号
        // The default channel is "zhw51" or "zhwyy" when the matching check passes, otherwise "".
        val channel = if ("zhwdd".isZhw51()) {
            "zhw51"
        } else if ("zhwdd".isZhwyy()) {
            "zhwyy"
        }else{
            ""
        }
        // What gets cached and tracked is the value from WalleChannelReader.getChannel, not the
        // default above.
        val sc = WalleChannelReader.getChannel(context,channel)
        getAppCache().put("app_channel", sc.stringOrDefault())

        AnalyticsTracker.trackEvent("user_set_once", mapOf("channel" to sc))

    }
}
