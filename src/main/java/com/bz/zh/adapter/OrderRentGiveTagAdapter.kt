/*
 * Shows one text tag per RentGive row.
 */
package com.bz.zh.adapter

import com.bz.zh.R
import com.bz.zh.vo.RenterDetailVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Tags of an account's rent-give offers: renting rent hours gives give more.
 */
class OrderRentGiveTagAdapter(data: MutableList<RenterDetailVO.RentGive>) :
    BaseQuickAdapter<RenterDetailVO.RentGive, BaseViewHolder>(R.layout.item_order_rent_give_tag, data) {

    override fun convert(holder: BaseViewHolder, item: RenterDetailVO.RentGive) {
        // A non-null remark wins, even an empty one; otherwise rent 2 and give 1 give "租2送1".
        holder.setText(R.id.tv_rent_give_tag, item.remark ?: "租${item.rent}送${item.give}")
    }
}
