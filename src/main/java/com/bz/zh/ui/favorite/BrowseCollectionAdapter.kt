/*
 * Binds a browsing-history list of rentable game accounts grouped by visit day, with per-item and
 * per-day selection in edit mode. convert binds each row's account details through bindInfo, which
 * combines cover, label, price, status, heat, rent terms and cloud badge. It then decides whether
 * the row starts a new day group. setList and addData keep dateLabels in step with the data, one
 * entry per item, so bindDateHeader can tell by position which row opens a day. Selection lives on
 * each bean's selected flag, and both kinds of checkbox write it and then rebind the whole list so
 * item and day boxes agree.
 */
package com.bz.zh.ui.favorite

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.extension.ImageLoader
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.setSize
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.ViewUtils
import com.bz.zh.ui.main.HomeGameConfig
import com.app.util.SpanUtils
import com.bz.zh.vo.BrowseMultiItemBean
import com.bz.zh.vo.IndexGameListVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.InputStream
import kotlin.random.Random

/**
 * When useLocalCover is true, accounts of the games listed in HomeGameConfig.gameIds show a
 * bundled asset image instead of loading imgurl.
 */
class BrowseCollectionAdapter(private val useLocalCover: Boolean = true) : BaseQuickAdapter<BrowseMultiItemBean, BaseViewHolder>(
    R.layout.rent_rv_item_browse_collection
), LoadMoreModule {

    /**
     * Read only inside the bind methods, so a change shows or hides the checkboxes only once rows
     * are rebound.
     */
    var editMode = false

    private val dp50Px by lazy { ViewUtils.dpToPx(context, 50f) }

    /**
     * 价格显示
     */
    private fun bindPrice(helper: BaseViewHolder, item: IndexGameListVO) {
        //返利价
        val couponPrice = item.couponPrice.doubleOrDefault(-1.0)
        // A missing or unparsable couponPrice falls back to -1.0 and means no coupon. For example,
        // "12.5" shows the coupon tag and 12.5, while an absent value hides the tag and shows
        // pmoney.
        val price = if (couponPrice >= 0) {
            helper.setGone(R.id.text_coupon, false)
            couponPrice
        } else {
            helper.setGone(R.id.text_coupon, true)
            item.pmoney
        }

        val idPriceTextView = helper.getView<TextView>(R.id.text_id_price)
        val spanUtils = SpanUtils()
        spanUtils.append("¥ ")
        spanUtils.append(price.toString())
        spanUtils.setFontSize(20, true)
        spanUtils.setBold()
        spanUtils.append("/时")

        idPriceTextView.text = spanUtils.create()
    }

    /**
     * 状态
     */
    private fun bindStatus(helper: BaseViewHolder, item: IndexGameListVO) {
        // Uses the same status mapping as the favourites adapter, where maintenance_status 0 wins
        // over zt. Unlike that adapter, this one never touches a rent button.
        if(item.maintenance_status == 0){//维护中
            helper.setVisible(R.id.ll_rentout_status, true)
                .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_maintenance)
                .setText(R.id.accountRentStatusLabel ,"游戏维护")
        }else{
            when (item.zt) {
                -1 -> {
                    helper.setVisible(R.id.ll_rentout_status, true)
                        .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_removed)
                        .setText(R.id.accountRentStatusLabel, "已下架")
                }
                0 -> { //可租用
                    helper.setGone(R.id.ll_rentout_status, true)
                }
                //租用中
                else -> {
                    helper.setVisible(R.id.ll_rentout_status, true)
                        .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_renting)
                        .setText(R.id.accountRentStatusLabel ,"出租中")
                }
            }
        }
    }


    /** 绑定昵称与区服 */
    private fun bindName(helper: BaseViewHolder, item: IndexGameListVO) {
        //游戏昵称
        helper.getView<TextView>(R.id.text_name).text = item.pn

        //游戏渠道（服务器）
        val zoneName = item.game_zone_name.stringOrDefault()
        val textLabel = helper.getView<TextView>(R.id.text_label)
        val labelBuilder = StringBuilder()

        // For android and ios, a zone name containing QQ or 微信 becomes a platform label such as
        // "iOS微信", and any other zone name is shown as is. Other platforms join zone and server as
        // "zone｜server", or show the zone alone when both are equal.
        if ("android" == item.yx) {
            if (zoneName.contains("QQ")) {
                labelBuilder.append("安卓QQ")
            } else if (zoneName.contains("微信")) {
                labelBuilder.append("安卓微信")
            } else {
                labelBuilder.append(item.game_zone_name)
            }

            if (labelBuilder.toString().isNotEmpty()) {
                textLabel.visibility = View.VISIBLE
                textLabel.text = labelBuilder.toString()
            } else {
                textLabel.visibility = View.GONE
            }
        } else if ("ios" == item.yx) {
            if (zoneName.contains("QQ")) {
                labelBuilder.append("iOSQQ")
            } else if (zoneName.contains("微信")) {
                labelBuilder.append("iOS微信")
            } else {
                labelBuilder.append(item.game_zone_name)
            }

            if (labelBuilder.toString().isNotEmpty()) {
                textLabel.visibility = View.VISIBLE
                textLabel.text = labelBuilder.toString()
            } else {
                textLabel.visibility = View.GONE
            }
        } else {
            if (item.game_server_name == zoneName) {
                labelBuilder.append(zoneName)
            } else {
                labelBuilder.append("$zoneName｜${item.game_server_name}")
            }

            if (labelBuilder.toString().isNotEmpty()) {
                textLabel.visibility = View.VISIBLE
                textLabel.text = labelBuilder.toString()
            } else {
                textLabel.visibility = View.GONE
            }
        }
    }

    /** 绑定封面图 */
    private fun bindImage(helper: BaseViewHolder, item: IndexGameListVO) {
        val imageView = helper.getView<ImageView>(R.id.iv_home_list)
        // Random.nextInt(1, 5) yields 1 to 4, so games with several covers pick one of four
        // numbered files, for example "wangzhe3.webp".
        if (useLocalCover && HomeGameConfig.gameIds.contains(item.gid)) {
            val random = Random.nextInt(from = 1, until = 5)
            val fileName = when (item.gid) {
                "443" -> {
                    "wangzhe$random.webp"
                }
                "560" -> {
                    "huoying$random.webp"
                }
                "446" -> {
                    "qiangzhan$random.webp"
                }
                "683" -> {
                    "heping$random.webp"
                }
                "636" -> {
                    "qq_feiche.webp"
                }
                "698" -> {
                    "nba.webp"
                }
                "699" -> {
                    "sanguosha.webp"
                }
                "926" -> {
                    "shiming.webp"
                }
                "709" -> {
                    "cf.webp"
                }
                "1028" -> {
                    "yuanshen.webp"
                }
                else -> {
                    null
                }
            }

            // The chosen name is stored on the item only when it is empty, so later rebinds of the
            // same item reuse the same random cover instead of picking a new one.
            if (TextUtils.isEmpty(item.localFileName)) {
                item.localFileName = fileName
            }

            val inputStream: InputStream =
                context.assets.open("game_image/${item.localFileName}")
            // The stream is closed by use after the bitmap is decoded.
            inputStream.use { imageView.setImageBitmap(BitmapFactory.decodeStream(it)) }
        } else {
            ImageLoader.loadImage(imageView, context, item.imgurl)
        }
    }

    /** 绑定基础信息部分 */
    private fun bindInfo(helper: BaseViewHolder, item: IndexGameListVO) {
        bindImage(helper, item)
        bindName(helper, item)
        bindPrice(helper, item)
        bindStatus(helper, item)


        //热搜
        if (item.c_recent_rank.intOrDefault() > 0) {
            helper.setVisible(R.id.text_item_game_hot,true)
            helper.setText(R.id.text_item_game_hot, "${item.c_recent_rank.intOrDefault().toString()}热力值")
        } else if (item.c_rank.intOrDefault() > 0) {
            helper.setVisible(R.id.text_item_game_hot,true)
            helper.setText(R.id.text_item_game_hot, "${item.c_rank.intOrDefault().toString()}热力值")
        } else {
            helper.setGone(R.id.text_item_game_hot,true)
        }

        if (!TextUtils.isEmpty(item.shfs)) {
            helper.setText(R.id.tv_flag_es, item.shfs)
            helper.setVisible(R.id.tv_flag_es, true)
        } else{
            helper.setGone(R.id.tv_flag_es, true)
        }


        //租用时长+保证金
        val durationStr = if(!TextUtils.isEmpty(item.szq)){
            "${item.szq}小时起租/"
        }else{
            ""
        }
        // Builds strings like "2小时起租/押金50" or "2小时起租/免押金". A bzmoney that is empty, or not above
        // 0, is shown as 免押金.
        val paymentStr = if (!TextUtils.isEmpty(item.bzmoney)) {
            "$durationStr${if(item.bzmoney.toDouble() > 0) "押金"+item.bzmoney else "免押金"}"
        }else{
            durationStr+"免押金"
        }

        if (paymentStr.isNotEmpty()) {
            helper.setVisible(R.id.tv_rent_base, true)
            helper.setText(R.id.tv_rent_base, paymentStr)
        }else{
            helper.setGone(R.id.tv_rent_base, true)
        }

        // Items flagged localBrowser have their name dimmed to half opacity.
        if (item.localBrowser){
            helper.getView<TextView>(R.id.text_name).alpha = 0.5f
        }else{
            helper.getView<TextView>(R.id.text_name).alpha = 1.0f
        }


        //CloudSign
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

    }



    init {
        addChildClickViewIds(R.id.ll_root, R.id.tv_do_rent)
    }

    /**
     * One entry per data item: the day string for the first item seen with that day, and "" for
     * later items of the same day. For example, days A, A, B become [A, "", B].
     */
    private val dateLabels = ArrayList<String>()

    /**
     * Rebuilds the labels from scratch before the data is replaced, so the labels and the data
     * keep the same length and order.
     */
    override fun setList(collection: Collection<BrowseMultiItemBean>?) {
        dateLabels.clear()
        if (collection != null) {
            for (bean in collection) {
                val day = bean.rentListBean?.visit_day.stringOrDefault()
                if (dateLabels.isNotEmpty()) {
                    if (dateLabels.contains(day)) {
                        dateLabels.add("")
                    }else{
                        dateLabels.add(day)
                    }
                }else{
                    dateLabels.add(day)
                }
            }
        }
        super.setList(collection)
    }

    /**
     * Appends to the existing labels, so a day that continues from an earlier page gets "" and
     * does not get a second header.
     */
    override fun addData(newData: Collection<BrowseMultiItemBean>) {
        for (bean in newData) {
            val day = bean.rentListBean?.visit_day.stringOrDefault()
            if (dateLabels.isNotEmpty()) {
                if (dateLabels.contains(day)) {
                    dateLabels.add("")
                }else{
                    dateLabels.add(day)
                }
            }else{
                dateLabels.add(day)
            }
        }

        super.addData(newData)
    }

    private fun bindDateHeader(helper: BaseViewHolder, item: BrowseMultiItemBean) {
        val day = item.rentListBean?.visit_day.stringOrDefault()
        // The header shows only when the label at this row's adapter position equals the row's own
        // day, meaning the row is the first of its day. The size check guards against a position
        // beyond the labels.
        if (dateLabels.isNotEmpty() && helper.adapterPosition < dateLabels.size && day == dateLabels[helper.adapterPosition]) {
            helper.setGone(R.id.ll_date, false)
            helper.setText(R.id.tv_rent_date, day)

            // The day box is ticked only when every item of that day is selected. For example, 3
            // items with 2 selected leave it unticked.
            val items = data.filter { it.rentListBean?.visit_day.stringOrDefault() == day }
            val size = items.size
            val selectedItems = items.filter { it.selected }
            val selectedSize = selectedItems.size

            helper.getView<CheckBox>(R.id.cb_choose_date).apply {
                setSize(dp50Px, dp50Px)
                setOnCheckedChangeListener(null) // 清空监听器，释放CheckBox背后的回调
                isChecked = size == selectedSize//根据缓存信息显示勾选状态
                // Sets the flag on every item of that day, then rebinds the whole list so the item
                // boxes and the header reflect the change.
                setOnCheckedChangeListener { buttonView, isChecked ->
                    this@BrowseCollectionAdapter.data.filter { it.rentListBean?.visit_day.stringOrDefault() == day }.forEach {
                        it.selected = isChecked
                    }
                    notifyDataSetChanged()
                    ThinkingDataAutoTrackHelper.trackViewOnClick(buttonView)
                }

                if (editMode) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }else{
            helper.setGone(R.id.ll_date, true)
        }
    }

    /**
     * 绑定单独布局
     */
    override fun convert(holder: BaseViewHolder, item: BrowseMultiItemBean) {
        // bindItem runs first, then the date header is decided for the same row.
        bindItem(holder, item)
        bindDateHeader(holder, item)
    }

    private fun bindItem(helper: BaseViewHolder, item: BrowseMultiItemBean) {
        // When rentListBean is null the item body is skipped, but the date header is still
        // evaluated.
        item.rentListBean?.run {
            bindInfo(helper, this)

            helper.getView<CheckBox>(R.id.cb_choose_item).apply {
                setSize(dp50Px, dp50Px)
                setOnCheckedChangeListener(null) // 清空监听器，释放CheckBox背后的回调
                isChecked = item.selected//根据缓存信息显示勾选状态
                // Writes the bean's own selected flag and rebinds everything, so the day header
                // box recomputes whether all items of its day are selected.
                setOnCheckedChangeListener { buttonView, isChecked ->
                    item.selected = isChecked
                    notifyDataSetChanged()
                    ThinkingDataAutoTrackHelper.trackViewOnClick(buttonView)
                }

                if (editMode) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }
}
