/*
 * Loads the refund record for the passed order and writes its amount, state and steps into three
 * text views.
 */
package com.bz.zh.ui.order

import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityOrderRefundProcessBinding
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.net.Api

/**
 * The refund progress of the order passed as "orderId": the amount refunded, its state and each
 * step with its time.
 */
class OrderRefundProcessActivity :
    BaseAppCompatActivity<ActivityOrderRefundProcessBinding>(ActivityOrderRefundProcessBinding::inflate) {

    private val orderId by lazyStringExtra("orderId")

    override fun initEvent() {
        Api.service.getRefundInfo(orderId).observe(this) { response ->
            val refund = response.data
            // A failed call and a success without data are handled alike: the message is shown and
            // the views keep their layout text.
            if (!response.isSuccess || refund == null) {
                showToastIfNotEmpty(response.message)
                return@observe
            }
            binding.tvRefundMoney.text = "¥${refund.money}"
            binding.tvRefundState.text = refund.statusMap
            // Each step becomes one line of time, two spaces and title; null steps leave the text
            // empty.
            binding.tvRefundSteps.text = refund.steps.orEmpty().joinToString("\n") { "${it.time}  ${it.title}" }
        }
    }
}
