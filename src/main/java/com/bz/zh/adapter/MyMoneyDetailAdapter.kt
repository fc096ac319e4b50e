/*
 * Binds wallet detail rows with load-more support. It shows the entry type, amount and time, and
 * the balance left after the entry with two decimals. The amount's colour depends on its sign.
 */
package com.bz.zh.adapter

import android.text.TextUtils
import com.bz.zh.R
import com.bz.zh.vo.MyMoneyDetailVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.ViewUtils

class MyMoneyDetailAdapter(data: ArrayList<MyMoneyDetailVO>) :
    BaseQuickAdapter<MyMoneyDetailVO, BaseViewHolder>(R.layout.item_my_money_detail, data),
        LoadMoreModule {



    override fun convert(holder: BaseViewHolder, item: MyMoneyDetailVO) {

        // An amount starting with "-", such as "-5.00", uses the text colour. Any other amount, or
        // an empty one, uses the theme colour.
        if (!TextUtils.isEmpty(item.jkx_money) && item.jkx_money.stringOrDefault().startsWith("-")) {
            holder.setTextColor(R.id.tv_money, ViewUtils.getColorCompat(context, R.color.color_df_text))
        } else {
            holder.setTextColor(R.id.tv_money, ViewUtils.getColorCompat(context, R.color.color_df_theme_primary))
        }
        // The balance is formatted with "%.2f", so 3.456 shows "3.46".
        holder.setText(R.id.tv_type, item.jkx_mc)
                .setText(R.id.tv_money, item.jkx_money)
                .setText(R.id.tv_time, item.jkx_tjtimer)
                .setText(R.id.tv_wallet,String.format("%.2f", item.jkx_usermoney))
    }
}
