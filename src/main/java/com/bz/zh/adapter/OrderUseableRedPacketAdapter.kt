/*
 * Shows the red packets usable on an order and lets the user pick at most one. convert draws the
 * check mark from isChecked and shows the memo. It also shows the balance split into whole and
 * fractional text views. selectRedPacket updates isChecked across the whole list and redraws every
 * row. Taps arrive as child clicks on line_red_packet.
 */
package com.bz.zh.adapter

import android.text.TextUtils
import com.bz.zh.R
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.vo.RedPacketVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 订单可用红包适配器
 */
class OrderUseableRedPacketAdapter(data: ArrayList<RedPacketVO>) : BaseQuickAdapter<RedPacketVO, BaseViewHolder>(R.layout.item_order_use_redpacket, data), LoadMoreModule {
    init {
        addChildClickViewIds(R.id.line_red_packet)
    }

    override fun convert(helper: BaseViewHolder, item: RedPacketVO) {

        // 处理选中
        if (item.isChecked) {
            helper.setBackgroundResource(R.id.iv_red_packet_check, R.drawable.icon_checked)
        } else {
            helper.setBackgroundResource(R.id.iv_red_packet_check, R.drawable.icon_unchecked)
        }
        //描述
        if (!TextUtils.isEmpty(item.memo)) {
            helper.setVisible(R.id.tv_red_packet_desc, true)
            helper.setText(R.id.tv_red_packet_desc, item.memo)
        } else {
            helper.setGone(R.id.tv_red_packet_desc, true)
        }

        //金额处理
        val moneyStr = item.balance.toString()
        // The balance is split at the decimal point into two text views: 12.5 shows "12" and ".5".
        // A value without a point shows entirely in the first view, and the second view is
        // cleared.
        if (moneyStr.contains(".")) {
            try {
                val split = moneyStr.split('.')
                val money1 = split[0]
                val money2 = split[1]
                if (!TextUtils.isEmpty(money1)) {
                    helper.setText(R.id.tv_red_packet_money1, money1)
                }
                if (!TextUtils.isEmpty(money2)) {
                    helper.setText(R.id.tv_red_packet_money2, ".$money2")
                }
            } catch (e: Exception) {
                helper.setText(R.id.tv_red_packet_money1, moneyStr)
                        .setText(R.id.tv_red_packet_money2, "")
            }

        } else {
            helper.setText(R.id.tv_red_packet_money1, moneyStr)
                    .setText(R.id.tv_red_packet_money2, "")
        }



        helper.setText(R.id.tv_red_packet_type, item.type_str)
        helper.setText(R.id.tv_red_packet_endtime, "有效日期：" + item.outtime)
        bindShowType(helper, item)
    }

    private fun bindShowType(helper: BaseViewHolder, item: RedPacketVO) {
        item.show_type
    }

    fun selectRedPacket(rentFee: Double, position: Int, selectVO: RedPacketVO) {
        var index = 0

        for (redPacketVO in data) {
            // Matching on both id and position picks exactly the tapped row even if ids repeat.
            // Every other row is unchecked, so at most one packet stays selected.
            if(selectVO.id == redPacketVO.id && index == position){
                redPacketVO.isChecked = !redPacketVO.isChecked

                // A null or zero rent_fee means there is no minimum spend. With rent_fee 20.0 and
                // rentFee 15.0, the packet is unchecked again and the toast reads 满20.0元可用.
                if(redPacketVO.isChecked && (redPacketVO.rent_fee ?: 0.0) != 0.0){
                    if(rentFee < redPacketVO.rent_fee!!){
                        redPacketVO.isChecked = false
                        showToastIfNotEmpty("满" + redPacketVO.rent_fee + "元可用")
                    }
                }
            }else{
                redPacketVO.isChecked = false
            }

            index++
        }

        notifyDataSetChanged()
    }


}
