/*
 * Binds a mixed order list where item type 0 shows one rental order and item type 1 shows a
 * horizontal strip of often-hired accounts. convert branches on itemType first. Type 1 items get a
 * nested OrderOftenHireAdapter and return early, while type 0 items fill the shared fields and
 * then choose a button, status text and time layout by orderStatus. A tap on an often-hired entry
 * goes through onOftenHireItemClick, which runs the callback stored by setOnTopClickListener and
 * then opens AccountDetailDialog on the host activity's fragment manager. Clicks on the row root,
 * the pay button and tv_ts are reported as child clicks on this adapter.
 */
package com.bz.zh.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.R
import com.bz.zh.extension.ImageLoader
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.ui.order.AccountDetailDialog
import com.app.util.DateUtils
import com.bz.zh.vo.OftenHireOrderVO
import com.bz.zh.vo.OrderVO
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OrderListAdapter(private val fragmentActivity: FragmentActivity, data: ArrayList<OrderVO>) : BaseMultiItemQuickAdapter<OrderVO, BaseViewHolder>(data), LoadMoreModule {
    /**
     * Optional callback run before each often-hired detail dialog opens; when it is null, only the
     * dialog is shown.
     */
    private var onTopClickListener: (()->Unit)? = null

    init {
        // These type codes are the values convert checks on item.itemType.
        addItemType(0, R.layout.item_order_list)
        addItemType(1, R.layout.item_order_often_hire)
        addChildClickViewIds(R.id.ll_item_root, R.id.tv_order_pay, R.id.tv_ts)
    }

    override fun convert(holder: BaseViewHolder, item: OrderVO) {

        if (item.itemType== 1){
            // With a null oftenHire list, the strip is left untouched.
            item.oftenHire?.also {
                // A new layout manager and nested adapter are built on every bind. The click
                // lambda captures this item's list, so the clicked position indexes into it.
                holder.getView<RecyclerView>(R.id.rv_often_hire).apply {
                    layoutManager = LinearLayoutManager(this@OrderListAdapter.context, LinearLayoutManager.HORIZONTAL, false)
                    val orderOftenHireAdapter = OrderOftenHireAdapter(it)
                    adapter = orderOftenHireAdapter
                    orderOftenHireAdapter.setOnItemClickListener { adapter, view, position ->
                        onOftenHireItemClick(it,adapter, view, position)
                    }
                }
            }

            // Returning here keeps the order-row binding below from running for type 1 rows.
            return
        }

        ImageLoader.loadImage(holder.getView(R.id.iv_account_logo), context, item.imgurl, 8)
        // The shfs value picks the sign-in label: 3 shows the first label, and any other value
        // shows the second.
        holder.setText(R.id.tv_order_no, item.id.toString())
                .setText(R.id.tv_account_title, item.pn)
                .setText(R.id.tv_flag_es,if(item.shfs==3)"快速上号" else "明文密码")
                .setText(R.id.tv_account_tag, item.gameZoneName.toString())
                .setText(R.id.tv_account_role, "角色名：" + item.jsm)
                .setText(R.id.tv_total_money, item.realPm.toString())
                .setText(R.id.text_order_money, "¥" + item.pm)
        // Holders are recycled, so every status branch sets the visibility of tv_order_pay, tv_ts
        // and layout_item_time itself. Only status 0 with orderStart 1 reaches this branch. Status
        // 0 with any other orderStart falls through to the final else, which hides the button and
        // the times.
        if (item.orderStatus == 0 && item.orderStart == 1) {
            holder.setEnabled(R.id.tv_order_pay, false)
                    .setText(R.id.tv_order_pay, "我要续租")
                    .setGone(R.id.tv_order_pay, true)
                    .setGone(R.id.layout_item_time, false)
                    .setGone(R.id.tv_ts, true)

        // Each of the start and end strings is formatted twice, once as a date and once as a time
        // of day.
        holder.setText(R.id.text_time_start_day, DateUtils.formatDateString(item.stimer.stringOrDefault(), "yyyy-MM-dd"))
            .setText(R.id.text_time_start_hour, DateUtils.formatDateString(item.stimer.stringOrDefault(), "HH:mm:ss"))
            .setText(R.id.text_total_time_hour, item.rentHours.toString() + "小时")
            .setText(R.id.text_time_end_day, DateUtils.formatDateString(item.etimer.stringOrDefault(), "yyyy-MM-dd"))
            .setText(R.id.text_time_end_hour, DateUtils.formatDateString(item.etimer.stringOrDefault(), "HH:mm:ss"))

            // helperStatus 1 and 2 replace the server status text with fixed labels; any other
            // value after intOrDefault shows statusMap in the theme colour.
            when (item.helperStatus.intOrDefault()) {
                1 -> {
                    //待协助
                    holder.setText(R.id.tv_status, "等待协助").setTextColor(R.id.tv_status, ViewUtils.getColorCompat(context, R.color.color_df_theme_primary))
                }
                2 -> {
                    //协助完成
                    holder.setTextColor(R.id.tv_status, ViewUtils.getColorCompat(context, R.color.color_df_9a9a9a))
                            .setText(R.id.tv_status, "协助完成")
                }
                else -> holder.setTextColor(R.id.tv_status, ViewUtils.getColorCompat(context, R.color.color_df_theme_primary))
                        .setText(R.id.tv_status, item.statusMap.stringOrDefault())
            }
        } else if (item.orderStatus == 1) {
            holder.setText(R.id.tv_status, item.statusMap)
                    .setTextColor(R.id.tv_status, ViewUtils.getColorCompat(context, R.color.color_df_theme_primary))
                    .setGone(R.id.tv_ts, true)
                .setEnabled(R.id.tv_order_pay, false)
                    .setGone(R.id.tv_order_pay, true)
                    .setGone(R.id.layout_item_time, true)
        } else if (item.orderStatus == 2) {
            // Status 2 shows grey status text and an enabled reorder button.
            holder.setText(R.id.tv_status, item.statusMap)
                    .setTextColor(R.id.tv_status, ViewUtils.getColorCompat(context, R.color.color_df_9a9a9a))
                    .setGone(R.id.tv_ts, true)
                .setVisible(R.id.tv_order_pay, true)
                    .setEnabled(R.id.tv_order_pay, true)
                    .setGone(R.id.layout_item_time, true)
                    .setText(R.id.tv_order_pay, "再来一单")
        } else if (item.orderStatus == 3) {
            // Status 3 is the only branch that shows tv_ts, along with an enabled place-again
            // button.
            holder.setText(R.id.tv_status, item.statusMap)
                    .setTextColor(R.id.tv_status, ViewUtils.getColorCompat(context, R.color.color_df_theme_primary))
                    .setVisible(R.id.tv_ts, true)
                    .setVisible(R.id.tv_order_pay, true)
                    .setEnabled(R.id.tv_order_pay, true)
                    .setText(R.id.tv_order_pay, "重新下单")
                    .setGone(R.id.layout_item_time, true)
        } else {
            holder.setText(R.id.tv_status, item.statusMap)
                    .setTextColor(R.id.tv_status, ViewUtils.getColorCompat(context, R.color.color_df_theme_primary))
                    .setGone(R.id.tv_ts, true)
                    .setEnabled(R.id.tv_order_pay, false)
                    .setGone(R.id.tv_order_pay, true)
                    .setGone(R.id.layout_item_time, true)
        }
    }

    private fun onOftenHireItemClick(
        list: ArrayList<OftenHireOrderVO>,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        onTopClickListener?.invoke()
        // position both indexes the often-hired list to get its hid and is passed to the dialog,
        // along with a fixed source tag.
        AccountDetailDialog.newInstance(
            list[position].hid,
            source = "order_list_often_hire",
            isMarginTop= true,
            position = position
        ).showDialog(fragmentActivity.supportFragmentManager)
    }



    fun setOnTopClickListener(onTopClickListener: (()->Unit)?) {
        this.onTopClickListener = onTopClickListener
    }
}
