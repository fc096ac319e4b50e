/*
 * Binds the home list's game account rows, with load-more support, and can draw a row of
 * preference chips in place of an account. convert picks one path per item: an item with a
 * non-empty userPreferences list goes to bindUserPreferences and returns, and any other item is
 * filled by the image, name-and-label, price and rent-status helpers, then by the heat, rent
 * terms, dimmed-name and cloud-badge steps. Holders are reused between items, so most steps set a
 * view's hidden state as well as its shown state. The child click ids registered in init let the
 * hosting list react to taps. The attach and detach hooks pass positions to the optional exposure
 * callback set through setOnExposureListener.
 */
package com.bz.zh.adapter

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bz.zh.R
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.ImageLoader
import com.bz.zh.extension.ViewUtils
import com.bz.zh.ui.main.HomeGameConfig
import com.app.util.SpanUtils
import com.bz.zh.util.exposure.ExposureCallback
import com.bz.zh.vo.IndexGameListVO
import com.bz.zh.vo.UserPreferencesVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.InputStream
import kotlin.random.Random

/**
 * When localImageEnabled is false, every image loads from vo.imgurl and the bundled assets are
 * never opened.
 */
class MainGameAccountListAdapter(
    data: MutableList<IndexGameListVO>,
    private val localImageEnabled: Boolean = true
) : BaseQuickAdapter<IndexGameListVO, BaseViewHolder>(R.layout.item_main_game_list, data),
    LoadMoreModule {

    init {
        addChildClickViewIds(R.id.ll_root)
        addChildClickViewIds(R.id.tv_do_rent)
        // The image, and the preference row's close and confirm, are handled by the lists too.
        addChildClickViewIds(R.id.iv_home_list, R.id.iv_close, R.id.tv_user_preferences_confirm)
    }

    /**
     * While this is null, attach and detach events are dropped.
     */
    private var exposureListener: ExposureCallback<IndexGameListVO>? = null

    private fun bindImage(holder: BaseViewHolder, vo: IndexGameListVO) {
        val target = holder.getView<ImageView>(R.id.iv_home_list)
        // For ids listed in HomeGameConfig.gameIds, the picture comes from the game_image/ assets
        // instead of the network loader.
        if (localImageEnabled && HomeGameConfig.gameIds.contains(vo.gid)) {
            // nextInt(1, 5) gives 1 to 4, so gid "443" maps to one of four numbered files, while
            // ids mapped to a single file ignore the index.
            val index = Random.nextInt(1, 5)
            val name = when (vo.gid) {
                "443" -> "wangzhe$index.webp"
                "446" -> "qiangzhan$index.webp"
                "560" -> "huoying$index.webp"
                "636" -> "qq_feiche.webp"
                "683" -> "heping$index.webp"
                "698" -> "nba.webp"
                "699" -> "sanguosha.webp"
                "709" -> "cf.webp"
                "926" -> "shiming.webp"
                "1028" -> "yuanshen.webp"
                else -> null
            }
            // The name is stored on the item only once, so later binds of the same item keep the
            // same variant rather than rolling a new one on each scroll.
            if (TextUtils.isEmpty(vo.localFileName)) {
                vo.localFileName = name
            }
            // The asset is opened and decoded on the binding call, and use closes the stream once
            // decoding ends.
            val ins: InputStream = context.assets.open(("game_image/") + vo.localFileName)
            ins.use { target.setImageBitmap(BitmapFactory.decodeStream(it)) }
            // Returning here keeps the network loader from replacing the asset bitmap.
            return
        }
        ImageLoader.loadImage(target, context, vo.imgurl, cornerRadius = 0)
    }

    private fun bindNameAndLabel(holder: BaseViewHolder, vo: IndexGameListVO) {
        //名称
        holder.getView<TextView>(R.id.text_name).text = vo.pn
        //标签
        val platform = vo.game_zone_name.stringOrDefault()
        with(holder.getView<TextView>(R.id.text_label)) {
            val platformLabel = StringBuilder()
            // The label follows vo.yx. For "android" or "ios", a zone name containing one of the
            // two checked words becomes a device-prefixed label, and any other zone name is shown
            // as it is. All other yx values combine the zone and server names.
            when {
                "android" == vo.yx -> {
                    when {
                        platform.contains("QQ") -> platformLabel.append("安卓QQ")
                        platform.contains("微信") -> platformLabel.append("安卓微信")
                        else -> platformLabel.append(vo.game_zone_name)
                    }
                    if (platformLabel.toString().isNotEmpty()) {
                        visibility = View.VISIBLE
                        text = platformLabel.toString()
                    } else {
                        visibility = View.GONE
                    }
                }

                "ios" == vo.yx -> {
                    when {
                        platform.contains("QQ") -> platformLabel.append("iOSQQ")
                        platform.contains("微信") -> platformLabel.append("iOS微信")
                        else -> platformLabel.append(vo.game_zone_name)
                    }
                    if (platformLabel.toString().isNotEmpty()) {
                        visibility = View.VISIBLE
                        text = platformLabel.toString()
                    } else {
                        visibility = View.GONE
                    }
                }

                else -> {
                    // A server name equal to the zone is shown once. Otherwise both are shown, so
                    // zone "A" with server "B" gives "A｜B". An empty zone with an empty server
                    // gives an empty label, which hides the view.
                    when (vo.game_server_name) {
                        platform -> platformLabel.append(platform)
                        else -> platformLabel.append("${platform}｜${vo.game_server_name}")
                    }
                    if (platformLabel.toString().isNotEmpty()) {
                        visibility = View.VISIBLE
                        text = platformLabel.toString()
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun bindPrice(holder: BaseViewHolder, vo: IndexGameListVO) {
        with(holder.getView<TextView>(R.id.text_id_price)) {
            // A missing or unparsable coupon price becomes -1.0, which falls back to pmoney and
            // hides the coupon tag. A coupon of 0 still counts, so "0" is shown as "¥ 0.0/时".
            val couponPrice = vo.couponPrice.doubleOrDefault(-1.0)
            val price = when {
                couponPrice >= 0 -> {
                    holder.setGone(R.id.text_coupon, false)
                    couponPrice
                }

                else -> {
                    holder.setGone(R.id.text_coupon, true)
                    vo.pmoney
                }
            }

            val spanUtils = SpanUtils()
            spanUtils.append("¥ ")
            spanUtils.append(price.toString())
            spanUtils.setFontSize(20, true)
            spanUtils.setBold()
            spanUtils.append("/时")
            text = spanUtils.create()
        }
    }

    private fun bindRentStatus(holder: BaseViewHolder, vo: IndexGameListVO) {
        // A maintenance_status of 0 wins over zt, so a row under maintenance shows the maintenance
        // badge whatever its zt is. Otherwise zt -1 shows removed, 0 hides the badge, and any
        // other value shows renting.
        when {
            vo.maintenance_status == 0 -> {
                holder.setVisible(R.id.ll_rentout_status, true)
                    .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_maintenance)
                    .setText(R.id.accountRentStatusLabel, "游戏维护")
            }

            else -> {
                when (vo.zt) {
                    -1 -> {
                        holder.setVisible(R.id.ll_rentout_status, true)
                            .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_removed)
                            .setText(R.id.accountRentStatusLabel, "已下架")
                    }

                    0 -> {
                        holder.setGone(R.id.ll_rentout_status, true)
                    }

                    else -> {
                        holder.setVisible(R.id.ll_rentout_status, true)
                            .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_renting)
                            .setText(R.id.accountRentStatusLabel, "出租中")
                    }
                }
            }
        }
    }

    /** A row with user preferences (itemType 1) draws the preference choices instead of an account. */
    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    /**
     * viewType 1 inflates the preference layout, and every other type uses the adapter's default
     * item layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == 1) createBaseViewHolder(parent, R.layout.item_main_game_user_preferences)
        else super.onCreateDefViewHolder(parent, viewType)

    /** One chip per choice; a tap flips its isSelected, which the confirm button sends. */
    private fun bindUserPreferences(holder: BaseViewHolder, preferences: List<UserPreferencesVO>) {
        val container = holder.getView<ViewGroup>(R.id.flex_user_preferences)
        // A recycled holder may still hold chips from another item, so the container is emptied
        // before new chips are added.
        container.removeAllViews()
        // The choices of all groups are flattened into one flow of chips, with nothing marking
        // where one group ends.
        preferences.flatMap { it.data }.forEach { preference ->
            container.addView(TextView(context).apply {
                text = preference.name
                val pad = ViewUtils.dpToPx(context, 8f)
                setPadding(pad, pad / 2, pad, pad / 2)
                // paint is shared by the first bind and by each tap, so both use the same colour
                // rule.
                fun paint() {
                    setTextColor(ViewUtils.getColorCompat(context, if (preference.isSelected) R.color.color_df_white else R.color.color_df_text))
                    setBackgroundColor(ViewUtils.getColorCompat(context, if (preference.isSelected) R.color.color_df_theme_primary else R.color.color_df_f1f0f6))
                }
                paint()
                setOnClickListener {
                    // The tap changes the UserPreferencesVO held in the list directly. Only this
                    // chip is repainted, and the adapter is not notified.
                    preference.isSelected = !preference.isSelected
                    paint()
                }
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { setMargins(0, 0, pad, pad) }
            })
        }
    }

    override fun convert(holder: BaseViewHolder, item: IndexGameListVO) {
        // A non-empty userPreferences list makes the item a preference row whatever its other
        // fields hold, while an empty list is bound as an account. The return keeps the account
        // binders off this row.
        item.userPreferences?.takeIf { it.isNotEmpty() }?.let {
            bindUserPreferences(holder, it)
            return
        }
        //图片
        bindImage(holder, item)
        //名称和分区标签
        bindNameAndLabel(holder, item)
        //价格
        bindPrice(holder, item)
        //出租状态
        bindRentStatus(holder, item)
        //热力值
        if (item.c_recent_rank.intOrDefault() > 0) {
            holder.setVisible(R.id.text_item_game_hot, true)
            holder.setText(R.id.text_item_game_hot, "${item.c_recent_rank.intOrDefault()}热力值")
        } else if (item.c_rank.intOrDefault() > 0) {
            holder.setVisible(R.id.text_item_game_hot, true)
            holder.setText(R.id.text_item_game_hot, "${item.c_rank.intOrDefault()}热力值")
        } else {
            holder.setGone(R.id.text_item_game_hot, true)
        }

        //显示押金
        val rentBase = buildString {
            // The rent terms join a minimum-hours part taken from szq with a deposit part. For
            // example, szq "2" and bzmoney "50" give "2小时起租/押金50", and a bzmoney of zero, below
            // zero or empty shows the deposit-free text.
            if (!TextUtils.isEmpty(item.szq)) {
                append("${item.szq}小时起租/")
            } else {
                append("")
            }
            if (!TextUtils.isEmpty(item.bzmoney)) {
                if (item.bzmoney.toDouble() > 0) {
                    append("押金${item.bzmoney}")
                } else {
                    append("免押金")
                }
            } else {
                append("免押金")
            }
        }
        if (rentBase.isNotEmpty()) {
            holder.setVisible(R.id.tv_rent_base, true)
                .setText(R.id.tv_rent_base, rentBase)
        } else {
            holder.setGone(R.id.tv_rent_base, true)
        }

        // A browsed item's name is drawn at half opacity, and every other item is reset to full
        // opacity because the holder may have been dimmed before.
        if (item.localBrowser) {
            holder.getView<TextView>(R.id.text_name).alpha = 0.5f
        } else {
            holder.getView<TextView>(R.id.text_name).alpha = 1f
        }

        //云游戏提示
        val cloudLogo = item.quickCloudLogo.stringOrDefault()
        // The cloud badge loads only when quickCloudLogo is non-empty. Otherwise it is hidden.
        if (cloudLogo.isNotEmpty()) {
            holder.setVisible(R.id.iv_cloud_sign, true)
            ImageLoader.loadImage(holder.getView(R.id.iv_cloud_sign), context, cloudLogo)
        } else {
            holder.setGone(R.id.iv_cloud_sign, true)
        }
    }

    fun setOnExposureListener(listener: ExposureCallback<IndexGameListVO>?) {
        exposureListener = listener
    }

    // Keyword filtering is not applied by this adapter.
    fun filterByKeyWords(keyWords: String) {
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no adapter
        // position, and the indices check drops that case.
        val itemPosition = holder.bindingAdapterPosition
        if (itemPosition in data.indices) {
            // Attach passes the item, its position and the view, while detach passes only the
            // position and the view.
            exposureListener?.onItemAttached(data[itemPosition], itemPosition, holder.itemView)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        val itemPosition = holder.bindingAdapterPosition
        if (itemPosition in data.indices) {
            exposureListener?.onItemDetached(itemPosition, holder.itemView)
        }
        // The event is reported before super on detach, while on attach super runs first.
        super.onViewDetachedFromWindow(holder)
    }
}
