/*
 * Lists SMS-link red packets, showing a live countdown when a packet expires within a day and its
 * expiry date otherwise.
 */
package com.bz.zh.adapter

import com.bz.zh.R
import com.bz.zh.extension.longOrZero
import com.app.util.DateUtils
import com.bz.zh.vo.SMSRPItemVO
import com.bz.zh.widget.CountDownTimerWidget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SMSLinkAdRpAdapter(data: ArrayList<SMSRPItemVO>) : BaseQuickAdapter<SMSRPItemVO, BaseViewHolder>(R.layout.item_sms_link_rp, data) {


    override fun convert(helper: BaseViewHolder, item: SMSRPItemVO) {

        helper.setText(R.id.tv_money, item.money)
                .setText(R.id.tv_rp_des, item.memo)
        // outtime is in epoch seconds, so the difference is the number of milliseconds left.
        val remainingMillis = longOrZero(item.outtime) * 1000 - System.currentTimeMillis()
        // The window is 86,400,000 ms. A packet due in 2 hours (7,200,000 ms) gets the countdown,
        // while an expired packet, or one due later than a day, shows the date.
        if (remainingMillis > 0 && remainingMillis < 1000 * 60 * 60 * 24) {
            helper.setVisible(R.id.ll_rp_des2, true)
                    .setGone(R.id.tv_rp_des1, true)
            helper.getView<CountDownTimerWidget>(R.id.ctw).start(remainingMillis)
        } else {
            helper.setGone(R.id.ll_rp_des2, true)
                    .setVisible(R.id.tv_rp_des1, true)
                    .setText(R.id.tv_rp_des1, "有效期至" + DateUtils.formatTimeMillis(longOrZero(item.outtime) * 1000, "yyyy-MM-dd"))

        }

    }
}
