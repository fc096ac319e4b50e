/*
 * Binds each often-hired account in the strip nested inside OrderListAdapter, showing its image,
 * hire count, role name and price; clicks are wired by the parent through setOnItemClickListener.
 */
package com.bz.zh.adapter

import com.bz.zh.R
import com.bz.zh.extension.ImageLoader
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.vo.OftenHireOrderVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OrderOftenHireAdapter(data: ArrayList<OftenHireOrderVO>) : BaseQuickAdapter<OftenHireOrderVO,BaseViewHolder>(R.layout.item_order_often_hire_child,data) {




    override fun convert(holder: BaseViewHolder, item: OftenHireOrderVO) {

        ImageLoader.loadImage(holder.getView(R.id.iv), context, item.img, 8)
        // A null hire_num or role_name falls back to the extension defaults.
        holder.setText(R.id.tv_hire_num,"租过${item.hire_num.intOrDefault()}次")
            .setText(R.id.tv_role_name,item.role_name.stringOrDefault())
            .setText(R.id.tv_price,"¥"+item.pmoney)
    }
}
