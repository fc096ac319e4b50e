/*
 * Lists punishment records that the user can select and settle together. Selection state lives in
 * each OrderPunishVO's isChecked flag. toggleItem, selectAll and clearSelection change that flag,
 * refresh the rows and post the rounded selected total to selectedMoneyLiveData. convert draws
 * each row with either a countdown or an overdue label, based on end_time. getSelectedBids turns
 * the checked rows into an id string.
 */
package com.bz.zh.adapter

import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.bz.zh.R
import com.bz.zh.extension.ImageLoader
import com.bz.zh.extension.longOrZero
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.vo.OrderPunishVO
import com.bz.zh.widget.CountDownTimerWidget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.math.BigDecimal

class OrderPunishRecordAdapter : BaseQuickAdapter<OrderPunishVO, BaseViewHolder>(R.layout.item_order_punish), LoadMoreModule {

    /**
     * Holds the selected total rounded to two decimals. postValue delivers it on the main thread,
     * and rapid posts may merge into a single update.
     */
    val selectedMoneyLiveData = MutableLiveData<Double>()
    init {
        addChildClickViewIds(R.id.ll_item_root, R.id.iv_check, R.id.iv_problem)
    }


    fun toggleItem(position: Int) {
        val item = data[position]
        item.isChecked = !item.isChecked
        notifyItemChanged(position)

        //计算已选择的总金额
        var totalMoney = 0.0
        // The sum is rebuilt from every checked item instead of being adjusted by the toggled
        // amount; each money value is read through doubleOrDefault.
        data.filter { it.isChecked }.mapTo(mutableListOf<Double>(), {it.money.doubleOrDefault()}).forEach {
            totalMoney += it
        }
        // HALF_UP rounding to two places tidies binary sums: 0.1 + 0.2 gives 0.30000000000000004,
        // which is posted as 0.3.
        selectedMoneyLiveData.postValue(BigDecimal(totalMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble())
    }

    private fun markItemCountDownOnTick(t: OrderPunishVO) {
    }

    private fun markItemCountDownOnFinish(helper: BaseViewHolder) {
    }

    private fun markItemCountDown(helper: BaseViewHolder, item: OrderPunishVO) {
        helper.setGone(R.id.tv_punish_state, true).setVisible(R.id.tv_ct_str, true).setVisible(R.id.ctw, true)
        helper.getView<CountDownTimerWidget>(R.id.ctw).run {
            // end_time is scaled from seconds to milliseconds before the widget starts.
            start(longOrZero(item.end_time).times(1000), { markItemCountDownOnTick(item) }, { markItemCountDownOnFinish(helper) })
        }
    }

    private fun showOverdue(helper: BaseViewHolder) {
        helper.setVisible(R.id.tv_punish_state, true)
                .setGone(R.id.tv_ct_str, true)
                .setGone(R.id.ctw, true)
                .setText(R.id.tv_punish_state, "已逾期，处罚中")
    }

    fun selectAll() {
        var totalMoney = 0.0
        data.forEach {
            it.isChecked = true
            totalMoney += it.money.doubleOrDefault()
        }

        selectedMoneyLiveData.postValue(BigDecimal(totalMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble())
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: OrderPunishVO) {
        helper.run {
            getView<ImageView>(R.id.iv_account_logo).run {
                ImageLoader.loadImage(this, this@OrderPunishRecordAdapter.context, item.img)
            }
            setText(R.id.tv_order, "订单号:" + item.order_id)
                    .setText(R.id.tv_account_title, item.title.stringOrDefault())
                    .setText(R.id.tv_order_time, "下单时间：" + item.time.stringOrDefault())
                    .setText(R.id.tv_order_pm, item.order_money.stringOrDefault() + "元")
                    .setText(R.id.tv_order_state, item.status.stringOrDefault())
                    .setText(R.id.tv_punish_money, item.money.toString())
            // A zero end_time, or one that longOrZero cannot read, shows the overdue label. Each
            // branch sets all three state views because holders are reused.
            if (longOrZero(item.end_time) > 0L) {
                markItemCountDown(helper, item)
            } else {
                showOverdue(helper)
            }


            //判断选中
            if (item.isChecked) {
                setImageResource(R.id.iv_check, R.drawable.icon_checked)
            } else {
                setImageResource(R.id.iv_check, R.drawable.icon_unchecked)
            }
        }
    }

    fun isFirstItemChecked(): Boolean {
        // Callers must ensure the list is non-empty, because data[0] throws otherwise.
        return data[0].isChecked
    }

    fun getSelectedBids(): String {
        var ids = ""
        data.forEach { item ->
            if (item.isChecked && item.bid.stringOrDefault().isNotEmpty()) {
                // The result keeps a trailing comma: checked bids a and b give "a,b,", and an
                // empty selection gives an empty string.
                ids += item.bid + ","
            }
        }
        return ids
    }

    fun clearSelection() {
        data.forEach {
            it.isChecked = false
        }

        // Posts zero directly instead of summing, since nothing is checked.
        selectedMoneyLiveData.postValue(0.0)
        notifyDataSetChanged()
    }
}
