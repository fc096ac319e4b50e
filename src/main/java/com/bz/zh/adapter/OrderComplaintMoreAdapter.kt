/*
 * Binds complaint handling records with load-more support: time, type, an optional photo, the left
 * message, status, platform result and handling message. markRefundProcess sets localRefundProcess
 * on every item and refreshes the list. convert then reads that flag to show or hide the
 * refund-progress link. Taps on the photo and the refund link go to the hosting list as child
 * clicks.
 */
package com.bz.zh.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bz.zh.R
import com.bz.zh.vo.OrderAppealTimeoutVO
import com.bz.zh.vo.OrderComplaintVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.ImageLoader

class OrderComplaintMoreAdapter(data: ArrayList<OrderComplaintVO>) :
        BaseQuickAdapter<OrderComplaintVO, BaseViewHolder>(R.layout.item_handle_info, data),
        LoadMoreModule {

    init {
        addChildClickViewIds(R.id.complaint_photo, R.id.tv_refund_process)
    }

    override fun convert(holder: BaseViewHolder, item: OrderComplaintVO) {
        holder.setText(R.id.handle_time, item.t)
        holder.setText(R.id.complaint_type, item.lx)
        // The photo row is hidden when imgurls is null or empty. Otherwise the image loads with 8
        // corner radius.
        if (item.imgurls.isNullOrEmpty()) {
            holder.setGone(R.id.ll_complaint_photo, true)
        } else {
            holder.setVisible(R.id.ll_complaint_photo, true)
            ImageLoader.loadImage(holder.getView(R.id.complaint_photo), context, item.imgurls, cornerRadius = 8)
        }
        holder.setText(R.id.complaint_leave_message, item.re)
        holder.setText(R.id.complaint_handle_status, item.ztMap)
        item?.let {
            // A missing result or handling message clears the text a reused row held.
            if (it.platDealInfo != null && !TextUtils.isEmpty(item.platDealInfo?.jkx_sm)) {
                holder.setText(R.id.complaint_result, item.platDealInfo?.jkx_sm)
            } else {
                holder.setText(R.id.complaint_result, "")
            }
            if (!it.ly.isNullOrEmpty()) {
                holder.setText(R.id.complaint_handle_message, item.ly)
            } else {
                holder.setText(R.id.complaint_handle_message, "")
            }
        }
        // Visibility follows the flag that markRefundProcess sets.
        if (item.localRefundProcess) {
            holder.setVisible(R.id.tv_refund_process, true)
        } else {
            holder.setGone(R.id.tv_refund_process, true)
        }
    }
    fun markRefundProcess(vo: OrderAppealTimeoutVO?, visible: Boolean) {
        this.data.forEachIndexed { index, complaint ->
            vo?.let {
                // When vo has a non-empty ts_type, the first item is forced hidden and the rest
                // take visible. For example, visible true with three items gives false, true,
                // true. A null vo applies visible to every item.
                complaint.localRefundProcess = if (it.ts_type.stringOrDefault().isNotEmpty() && index == 0) {
                    false
                } else {
                    visible
                }
            } ?: run {
                complaint.localRefundProcess = visible
            }
        }
        // Every item's flag may change, so the whole list is refreshed.
        notifyDataSetChanged()
    }
}
