/*
 * Binds each IndexGameFilterVO to a text chip. convert only reads item_select, so code that
 * changes a selection must also notify the adapter.
 */
package com.bz.zh.adapter

import android.widget.TextView
import com.bz.zh.R
import com.bz.zh.extension.ViewUtils
import com.bz.zh.vo.IndexGameFilterVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The hot-word chips above an account list; a chosen chip (item_select) is drawn in the theme
 * colour.
 */
class MainGameAccountFilterAdapter(data: MutableList<IndexGameFilterVO>) :
    BaseQuickAdapter<IndexGameFilterVO, BaseViewHolder>(R.layout.item_main_game_account_filter, data) {

    override fun convert(holder: BaseViewHolder, item: IndexGameFilterVO) {
        holder.getView<TextView>(R.id.tv_filter_name).apply {
            text = item.item_name
            // A selected chip gets color_df_white text on the theme colour; any other gets
            // color_df_text on color_df_f1f0f6.
            setTextColor(ViewUtils.getColorCompat(context, if (item.item_select) R.color.color_df_white else R.color.color_df_text))
            setBackgroundColor(ViewUtils.getColorCompat(context, if (item.item_select) R.color.color_df_theme_primary else R.color.color_df_f1f0f6))
        }
    }

    /** Unselects every chip. */
    fun clearSelection() {
        data.forEach { it.item_select = false }
        // Rebinds every row, since any number of chips may have changed.
        notifyDataSetChanged()
    }
}
