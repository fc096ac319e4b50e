/*
 * Binds coupon packet rows, with load-more support. The status decides the layout: 0 shows the use
 * button on the plain white body, while 1 (used) and 2 (expired or voided) hide the button, show a
 * status text and switch to the outlined grey style. The balance is split at its decimal point
 * into whole and fraction views. Taps on tv_use go to the hosting list as child clicks.
 */
package com.bz.zh.adapter

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bz.zh.R
import com.bz.zh.vo.RedPacketVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.drawable.DrawableCreator
import com.bz.zh.extension.ViewUtils

class MainRedPacketListAdapter(data: ArrayList<RedPacketVO>) :
    BaseQuickAdapter<RedPacketVO, BaseViewHolder>(R.layout.item_red_packet_list, data),
    LoadMoreModule {

    init {
        addChildClickViewIds(R.id.tv_use)
    }

    /**
     * Outlined style for used or voided packets: a dp1 corner and stroke border, grey end-time and
     * type texts, and a tag icon on the left of the type text only when show_type is 1.
     */
    private fun bindRedPacketStyle(holder: BaseViewHolder, vo: RedPacketVO) {
        holder.getView<LinearLayout>(R.id.line_red_packet).background = DrawableCreator.Builder()
            .setCornersRadius(ViewUtils.getDimension(context, R.dimen.dp1))
            .setStrokeWidth(ViewUtils.getDimension(context, R.dimen.dp1))
            .setStrokeColor(ViewUtils.getColorCompat(context, R.color.color_df_vg_line))
            .build()
        holder.setTextColor(R.id.tv_red_packet_endtime, ViewUtils.getColorCompat(context, R.color.color_a1a0ab))
        holder.setTextColor(R.id.tv_red_packet_type, ViewUtils.getColorCompat(context, R.color.color_a1a0ab))
        if (vo.show_type == 1) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_meal_red_pack_tag_02)
            // setCompoundDrawables draws a drawable at its set bounds, so the bounds are set to
            // the icon's minimum size first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            holder.getView<TextView>(R.id.tv_red_packet_type)
                .setCompoundDrawables(drawable, null, null, null)
        } else {
            holder.getView<TextView>(R.id.tv_red_packet_type)
                .setCompoundDrawables(null, null, null, null)
        }
    }

    // Usable packets take the layout's own body, text colours and no tag back, as a reused row may
    // carry the grey style.
    private fun bindEmptyBody(holder: BaseViewHolder, vo: RedPacketVO) {
        holder.getView<LinearLayout>(R.id.line_red_packet).setBackgroundResource(R.color.color_df_white)
        holder.setTextColor(R.id.tv_red_packet_endtime, ViewUtils.getColorCompat(context, R.color.color_df_999999))
        holder.setTextColor(R.id.tv_red_packet_type, ViewUtils.getColorCompat(context, R.color.color_df_text))
        holder.getView<TextView>(R.id.tv_red_packet_type).setCompoundDrawables(null, null, null, null)
    }

    override fun convert(holder: BaseViewHolder, item: RedPacketVO) {
        holder.setText(R.id.tv_red_packet_desc, item.memo)
        when (item.status) {
            0 -> {
                holder.setVisible(R.id.tv_use, true)
                holder.setGone(R.id.tv_un_use, true)
                // When is_double_hb is 1, the button shows the doubled-use label instead of the
                // plain use label.
                if (item.is_double_hb == 1) {
                    holder.setText(R.id.tv_use, "翻倍使用")
                } else {
                    holder.setText(R.id.tv_use, "去使用")
                }
                holder.setEnabled(R.id.tv_use, true)
                bindEmptyBody(holder, item)
            }

            1 -> {
                holder.setGone(R.id.tv_use, true)
                holder.setVisible(R.id.tv_un_use, true)
                holder.setText(R.id.tv_un_use, "已使用")
                bindRedPacketStyle(holder, item)

            }

            2 -> {
                holder.setGone(R.id.tv_use, true)
                holder.setVisible(R.id.tv_un_use, true)
                // isActivation 2 marks the packet as voided, and any other value shows it as
                // expired.
                if (item.isActivation == 2) {
                    holder.setText(R.id.tv_un_use, "已作废")
                } else {
                    holder.setText(R.id.tv_un_use, "已过期")
                }
                bindRedPacketStyle(holder, item)
            }
        }
        // The balance is split as text, so 12.5 shows "12" and ".5". An amount with no dot fills
        // the whole-number view and clears the fraction view.
        val amount = item.balance.toString()
        if (amount.contains(".")) {
            try {
                val moneyList = amount.split('.')
                val money1 = moneyList[0]
                val money2 = moneyList[1]
                if (!TextUtils.isEmpty(money1))
                    holder.setText(R.id.tv_red_packet_money1, money1)
                if (!TextUtils.isEmpty(money2))
                    holder.setText(R.id.tv_red_packet_money2, ".$money2")
            } catch (e: Exception) {
                holder.setText(R.id.tv_red_packet_money1, amount)
                    .setText(R.id.tv_red_packet_money2, "")
            }
        } else {
            holder.setText(R.id.tv_red_packet_money1, amount)
                .setText(R.id.tv_red_packet_money2, "")
        }
        holder.setText(R.id.tv_red_packet_type, item.type_str)
            .setText(R.id.tv_red_packet_endtime, "有效日期：" + item.outtime)
    }
}
