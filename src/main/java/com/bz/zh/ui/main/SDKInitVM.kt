/*
 * Times the SDK start and publishes the cost in milliseconds through initCostTime. Nothing runs
 * and nothing is posted unless the caller passes isInit true.
 */
package com.bz.zh.ui.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.AnalyticsTracker
import kotlin.system.measureTimeMillis

class SDKInitVM : BaseViewModel() {

    /** How long the last start of the SDKs took, in ms. */
    val initCostTime = MutableLiveData<Long>()

    /**
     * Starts the third-party SDKs, which may only run once the user agreed to the privacy policy;
     * [isInit] false starts none. The analytics SDK is the one this app starts itself: its shared
     * instance is created here.
     */
    fun initSdk(context: Context, isInit: Boolean) {
        if (!isInit) return
        val cost = measureTimeMillis {
            // The measured time covers just this call, since it is the only work inside the block.
            AnalyticsTracker.deviceId()
        }
        // postValue allows calling off the main thread. If several posts come before delivery, an
        // observer sees only the latest value.
        initCostTime.postValue(cost)
    }
}
