/*
 * Drives the user center tab: it loads order state and personal info in viewModelScope, wraps each
 * call in safeCall with the current user token and posts the outcome to LiveData that the screen
 * reads through the getters.
 */
package com.bz.zh.ui.personinfo

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.net.Api
import com.bz.zh.vo.OrderStateVO
import com.bz.zh.vo.savePersonInfo
import kotlinx.coroutines.launch

class UserCenterTabVM : BaseViewModel() {

    private val syncSuccess = MutableLiveData<Boolean>()

    private var countDownTimer: CountDownTimer? = null
    private val orderStateLiveData = MutableLiveData<OrderStateVO?>()


    fun cancelTimer() {
        try {
            // Setting the field to null after cancel makes later calls, including the one from
            // onCleared, do nothing.
            countDownTimer?.let {
                it.cancel()
                countDownTimer = null
            }
        } catch (e: Exception) {
        }
    }


    fun getSyncSuccess() = syncSuccess

    fun getOrderState() = orderStateLiveData

    fun reqUserOrderInfo() {
        viewModelScope.launch {
            val orderInfo = safeCall {
                Api.service.fetchUserCenterOrderInfo(getUserToken())
            }
            // A failed request posts null, so observers clear stale order state and do not keep
            // the old value.
            if (orderInfo.isSuccess) {
                orderStateLiveData.postValue(orderInfo.data)
            } else {
                orderStateLiveData.postValue(null)
            }
        }
    }

    fun syncUserInfoInBackground() {
        // With no token, nothing is fetched and syncSuccess is not posted, so observers get no
        // result.
        if (getUserToken().isEmpty()) {
            return
        }
        viewModelScope.launch {
            val info = safeCall { Api.service.getPersonInfo(getUserToken()) }
            if (info.isSuccess) {
                // Personal info is saved only on success, but syncSuccess gets true or false every
                // time the request finishes.
                info.data?.savePersonInfo()
            }
            syncSuccess.postValue(info.isSuccess)
        }
    }


    /**
     * 上报页面点击事件
     * */
    fun reportPageClick(clickPart:String) {
        AnalyticsTracker.trackEvent(
            "df_page_click",
            mapOf(
                "#title" to "示例应用-个人中心",
                "click_part" to clickPart
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        cancelTimer()
    }
}
