/*
 * Binds a favourites list of rentable game accounts and keeps a multi-select state that survives
 * view recycling. convert fills the row through bindContent, which shows the cover, cloud badge,
 * name, price and rent status and calls bindExtra so subclasses can add fields. It then sets up
 * the selection checkbox. Selections are kept in selectedItems keyed by item id and capped at 30,
 * and each toggle reports the new count through onSelectionChanged. editMode is read only while
 * binding, so checkboxes appear or disappear only after rows are rebound.
 */
package com.bz.zh.ui.favorite

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.extension.ImageLoader
import com.bz.zh.extension.setSize
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.ViewUtils
import com.bz.zh.vo.IndexGameListVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class AccountCollectionParentAdapter : BaseQuickAdapter<IndexGameListVO, BaseViewHolder>(
    R.layout.rent_rv_item_account_collection
), LoadMoreModule {
    /**
     * Selected items keyed by the id string from stringOrDefault. Rows with the same id share one
     * entry, and convert reads it back so recycled rows show the right state.
     */
    val selectedItems = mutableMapOf<String, IndexGameListVO>()
    /**
     * Evaluated lazily, so context is first read when a row binds. It sets both the width and the
     * height of the checkbox.
     */
    private val dp50Px by lazy { ViewUtils.dpToPx(context, 50f) }
    var editMode = false

    var onSelectionChanged: ((selectedCount: Int) -> Unit)? = null

    init {
        // Registers these views so that taps on the row, the rent button and the cover reach the
        // adapter's child click listener.
        addChildClickViewIds(R.id.ll_root, R.id.tv_do_rent, R.id.iv_home_list)
    }

    /**
     * 绑定通用信息，如封面、游戏昵称等
     */
    private fun bindContent(helper: BaseViewHolder, item: IndexGameListVO) {
        //封面
        ImageLoader.loadImage(helper.getView<ImageView>(R.id.iv_home_list), context, item.imgurl)

        val cloudSignImg = item.quickCloudLogo.stringOrDefault()
        if (cloudSignImg.isNotEmpty()) {
            helper.setVisible(R.id.iv_cloud_sign, true)
            ImageLoader.loadImage(
                helper.getView<ImageView>(R.id.iv_cloud_sign),
                context,
                cloudSignImg
            )
        } else {
            helper.setGone(R.id.iv_cloud_sign, true)
        }

        helper.setText(R.id.tv_rent_introduce, item.pn).setText(R.id.tv_rent_item_amount, item.pmoney)

        // 绑定额外内容
        bindExtra(helper, item)

        //先维护 再显示其他
        if(item.maintenance_status == 0){//维护中
            helper.setVisible(R.id.ll_rentout_status, true)
                .setGone(R.id.tv_do_rent, true)
                .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_maintenance)
                .setText(R.id.accountRentStatusLabel ,"游戏维护")
        }else{
            // A zt of -1 shows the removed badge. A zt of 0 hides the badge and shows the 租用
            // button. Any other value is treated as renting.
            when (item.zt) {
                -1 -> {
                    helper.setVisible(R.id.ll_rentout_status, true)
                        .setGone(R.id.tv_do_rent, true)
                        .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_removed)
                        .setText(R.id.accountRentStatusLabel, "已下架")
                }
                0 -> { //可租用
                    helper.setGone(R.id.ll_rentout_status, true)
                        .setVisible(R.id.tv_do_rent, true)
                        .setText(R.id.tv_do_rent, "租用")
                }
                //租用中
                else -> {
                    helper.setVisible(R.id.ll_rentout_status, true)
                        .setGone(R.id.tv_do_rent, true)
                        .setText(R.id.tv_do_rent, "出租中")
                        .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_renting)
                        .setText(R.id.accountRentStatusLabel ,"出租中")
                }
            }
        }
    }

    /**
     * 绑定额外信息，由子类实现
     */
    protected open fun bindExtra(holder: BaseViewHolder, item: IndexGameListVO) {
    }

    /**
     * 绑定单独布局
     */
    override fun convert(helper: BaseViewHolder, item: IndexGameListVO) {
        bindContent(helper, item)
        val itemId = item.id.stringOrDefault()
        helper.getView<CheckBox>(R.id.cb_choose).apply {
            setSize(dp50Px, dp50Px)
            setOnCheckedChangeListener(null) // 清空监听器，释放CheckBox背后的回调
            isChecked = selectedItems.containsKey(itemId)//根据缓存信息显示勾选状态
            // The listener is attached only after isChecked has been restored from selectedItems,
            // so rebinding a recycled row never adds or removes entries.
            setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // A check that would go past 30 selected items is not stored.
                    if (selectedItems.size < 30) {
                        selectedItems[itemId] = item
                    }
                } else {
                    if (selectedItems.isNotEmpty()) {
                        selectedItems.remove(itemId)
                    }
                }
                // Resyncs the box with the map, which unticks it when the cap rejected the check.
                // For example, with 30 stored, ticking a 31st row leaves the size at 30 and the
                // box cleared.
                this@apply.isChecked = selectedItems.containsKey(itemId)
                onSelectionChanged?.invoke(selectedItems.size)
                ThinkingDataAutoTrackHelper.trackViewOnClick(buttonView)
            }

            if (editMode) {
                isChecked = selectedItems.containsKey(itemId)//根据缓存信息显示勾选状态
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
}
