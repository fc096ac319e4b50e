/*
 * Handles the health-time response for the launch button and decides whether a prompt comes before
 * the launch. A successful response with healthTimeGive 1 caches the order id under
 * app_order_health_tip, shows the tips and runs onComplete only on confirm; any other response
 * runs onComplete at once.
 */
package com.bz.zh.ui.order

import androidx.lifecycle.Observer
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.intOrDefault
import com.bz.zh.net.ApiResponse
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.vo.OrderHealthTimeVO

/**
 * 赠送健康时长时先弹提示，确认后再继续
 */
class OrderHealthTimeObserver(
    private val activity: OrderDetailActivity,
    private val onComplete: () -> Unit
) : Observer<ApiResponse<OrderHealthTimeVO>> {

    override fun onChanged(response: ApiResponse<OrderHealthTimeVO>) {
        // The loading flag is lowered whatever the outcome.
        activity.loadingLiveData.postValue(false)
        if (response.isSuccess && response.data?.healthTimeGive.intOrDefault() == 1) {
            getAppCache().put("app_order_health_tip", activity.orderId)
            val dialog = CommonTipBtn2Dialog.newInstance()
            dialog.setTitleText("温馨提示")
            dialog.setContentText(response.data?.tips.stringOrDefault())
            dialog.setCloseable(true, false)
            dialog.setRightButton("确认") {
                it.dismiss()
                onComplete()
            }
            dialog.showDialog(activity.supportFragmentManager)
            return
        }
        onComplete.invoke()
    }
}
