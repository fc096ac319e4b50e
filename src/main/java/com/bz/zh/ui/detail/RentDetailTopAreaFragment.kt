/*
 * Fills the top summary area of a rent detail screen from the RenterDetailVO held by the
 * activity-scoped RentDetailVM. The detail must already have been passed to RentDetailVM.init,
 * because nothing is bound when getRenterDetail returns null. initEvent first sets up the
 * horizontal give-tag list. It then binds the label, platform icon and zone line, title, heat
 * value, price with an optional struck-through original price, and the give tags sorted by rent.
 */
package com.bz.zh.ui.detail

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.R
import com.bz.zh.adapter.OrderRentGiveTagAdapter
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentRentDetailTopAreaBinding
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.toBooleanOrFalse
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.widget.recyclerview.HorizontalSpaceDecoration

class RentDetailTopAreaFragment : BaseFragment<FragmentRentDetailTopAreaBinding>(FragmentRentDetailTopAreaBinding::inflate) {
    /**
     * activityViewModels shares one instance with the host activity and its other fragments, so
     * this reads whatever detail the activity stored.
     */
    private val viewModel by activityViewModels<RentDetailVM>()

    override fun initData() {
        viewModel.getRenterDetail()?.let {
            toBooleanOrFalse(it.isRegression)
        }
    }

    override fun initEvent() {
        // The layout manager and spacing decoration are set before the null check, so the list is
        // configured even when no detail exists.
        binding.recyclerViewRentGive.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.recyclerViewRentGive.addItemDecoration(
            HorizontalSpaceDecoration(
                itemSpace = ViewUtils.getDimension(mContext, R.dimen.dp4).toInt()
            )
        )
        viewModel.getRenterDetail()?.let {
            val rightTag = it.ulLabel.stringOrDefault()
            // An empty label uses GONE rather than INVISIBLE, so it takes no space in the layout.
            if (rightTag.isNotEmpty()) {
                binding.tvRightLabel.visibility = View.VISIBLE
                binding.tvRightLabel.text = rightTag
            } else {
                binding.tvRightLabel.visibility = View.GONE
            }

            // The match is exact and case-sensitive: only "android" and "ios" pick their branches,
            // and every other value, including null, falls to the PC icon and prefix.
            when (it.yx) {
                "android" -> {
                    binding.imgAccountType.setImageResource(R.drawable.icon_detail_android)
                    // The zone line is "<platform> | <zone> | <server>" and prefers
                    // game_server_name_new. TextUtils.isEmpty treats null as empty, so a null or
                    // "" new name with gameServerName "S1" ends in " | S1".
                    if (!TextUtils.isEmpty(it.game_server_name_new)) {
                        binding.tvDeviceZone.text =
                            "安卓" + " | " + it.gameZoneName + " | " + it.game_server_name_new
                    } else {
                        binding.tvDeviceZone.text =
                            "安卓" + " | " + it.gameZoneName + " | " + it.gameServerName
                    }
                }
                "ios" -> {
                    binding.imgAccountType.setImageResource(R.drawable.icon_detail_ios)
                    if (!TextUtils.isEmpty(it.game_server_name_new)) {
                        binding.tvDeviceZone.text =
                            "IOS" + " | " + it.gameZoneName + " | " + it.game_server_name_new
                    } else {
                        binding.tvDeviceZone.text =
                            "IOS" + " | " + it.gameZoneName + " | " + it.gameServerName
                    }
                }
                else -> {
                    binding.imgAccountType.setImageResource(R.drawable.icon_detail_pc)
                    if (!TextUtils.isEmpty(it.game_server_name_new)) {
                        binding.tvDeviceZone.text =
                            "PC" + " | " + it.gameZoneName + " | " + it.game_server_name_new
                    } else {
                        binding.tvDeviceZone.text =
                            "PC" + " | " + it.gameZoneName + " | " + it.gameServerName
                    }
                }
            }
            binding.tvTitle.text = it.pn
            binding.tvPrice.text = it.pmoney.toString()
            binding.tvHot.text = "热力值" + it.cRank

            // -1.0 is the default given to doubleOrDefault, so only a negative result counts as
            // "no coupon". A coupon of 0 still shows, with the price text "0.0".
            val couponPrice = it.couponPrice.doubleOrDefault(-1.0)
            if (couponPrice >= 0) {
                // Assigning flags replaces all of the paint's flags with just strike-through and
                // anti-alias. Example: pmoney 5 and couponPrice "3.5" show "3.5" as the price and
                // a struck "¥5/时".
                binding.tvCouponPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                binding.tvCouponPrice.visibility = View.VISIBLE
                binding.tvCouponPrice.text = "¥${it.pmoney}/时"
                binding.tvPrice.text = couponPrice.toString()
            } else {
                binding.tvPrice.text = it.pmoney.toString()
                binding.tvCouponPrice.visibility = View.GONE
            }

            val giveList = it.haoRentGiveList
            if (giveList.isNullOrEmpty()) {
                // INVISIBLE keeps the list's space reserved, so the surrounding layout does not
                // shift when there are no give tags.
                binding.recyclerViewRentGive.visibility = View.INVISIBLE
            } else {
                binding.recyclerViewRentGive.visibility = View.VISIBLE
                // sortWith reorders the detail's own list in place, ascending by rent, so the VO
                // kept in the view model is reordered too.
                giveList.sortWith(compareBy { give -> give.rent })
                val giveAdapter = OrderRentGiveTagAdapter(giveList)
                binding.recyclerViewRentGive.adapter = giveAdapter
            }
        }
    }
}
