/*
 * Shows and edits an hourly rental order inside PlaceOrderDialogActivity, sharing all pricing
 * state with that activity through the activity-scoped PlaceOrderNewVM and its localControlVO.
 * initView binds the rental details, sets the starting hours and asks the view model for the best
 * red packet. Every hour change or set-meal toggle asks again, and each loaded packet flows
 * through applyRedPacket, which writes the discount and payable amount to localControlVO and into
 * tvFactMoney. The order button reads its amount back from tvFactMoney, so that text must be
 * current when the button is pressed. Identity checks, permission prompts and red-packet selection
 * are separate activity launches whose results resume the order or update the same shared state.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.graphics.Paint
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bz.zh.App
import com.bz.zh.R
import com.bz.zh.adapter.OrderRentGiveTagAdapter
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentPlaceOrderBinding
import com.bz.zh.net.ApiResponse
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.ui.personinfo.LivenessActivity
import com.bz.zh.ui.web.WebActivity
import com.app.util.SpanUtils
import com.app.util.NotificationUtils
import com.bz.zh.vo.FaceVerifyVO
import com.bz.zh.vo.OrderLimitVO
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.vo.RenterHongBaoVO
import com.bz.zh.widget.recyclerview.HorizontalSpaceDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.robinhood.ticker.TickerUtils
import java.math.BigDecimal
import kotlinx.coroutines.launch
import com.bz.zh.extension.openAppDetailsSettings
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.getUserCache
import com.bz.zh.extension.setOnTriggerClickListener
import com.bz.zh.extension.toBooleanOrFalse
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.ImageLoader

class PlaceOrderFragment : BaseFragment<FragmentPlaceOrderBinding>(FragmentPlaceOrderBinding::inflate) {
    /**
     * Activity-scoped, so the host activity and this fragment read and write the same
     * renterDetailVO, localControlVO and saved red-packet values.
     */
    val placeOrderVM: PlaceOrderNewVM by activityViewModels()
    /**
     * Fragment-scoped; used here only to fetch the order-limit notice for the game id.
     */
    private val complaintLimitVM: OrderComplaintLimitVM by viewModels()
    /**
     * The result launchers are fields so that they are registered while the fragment is being
     * created, which the Activity Result API requires before the fragment starts.
     */
    private val livenessLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onLivenessResult(result) }
    private val faceVerifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onFaceVerifyResult(result) }
    private val permissionSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onPermissionSettingsResult(result) }
    private val permissionRequestLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result -> onPermissionResult(result) }

    /**
     * Results from the red-packet picker go to onRedPacketSelected, which acts only on result code
     * 1002.
     */
    private val redPacketSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onRedPacketSelected(it) }

    override fun initEvent() {
        binding.run {
            // Both buttons move the hours by one within leastHours..mostHours, then reload the
            // best red packet so the price is recomputed.
            layoutRentH.ivMinus.setOnClickListener { onMinusHoursClick() }
            layoutRentH.ivPlus.setOnClickListener { onPlusHoursClick() }
            //立即下单
            binding.llRent.setOnTriggerClickListener {
                // The agreement box must be ticked before any of the order checks run.
                if (binding.checkBoxXieyi.isChecked.not()) {
                    showToastIfNotEmpty("请勾选同意平台服务协议")
                    return@setOnTriggerClickListener
                }
                val info = placeOrderVM.renterDetailVO
                // The order amount is parsed back from tvFactMoney's text. That text must
                // therefore always be a plain decimal string such as "13.50" or "0.00", or the
                // BigDecimal constructor throws.
                placeOrderVM.checkVboxTypeWithRent(requireActivity(), info) {
                    // When the account's system field is "ios", the user must confirm in a dialog
                    // before the same placeOrder call runs. The cancel button does nothing.
                    if ("ios" == info.yx.stringOrDefault()) {
                        CommonTipBtn2Dialog.newInstance().apply {
                            setContentText("该账号为苹果系统账号，与您的手机系统不符，租用错误系统的账号将导致无法正常游戏。\r\n是否继续租用?")
                            setLeftButton("继续租用", {
                                it.dismissDialog()
                                // Both paths set isBreakSendRandomRP on the application instance
                                // right before placeOrder. Both cast the host to
                                // PlaceOrderDialogActivity, so this fragment must be hosted by
                                // that activity.
                                App.instance.isBreakSendRandomRP = true
                                placeOrderVM.placeOrder(this@PlaceOrderFragment.requireActivity() as PlaceOrderDialogActivity, BigDecimal(tvFactMoney.text).toDouble())
                            })
                            setRightButton("取消", {})
                        }.showDialog(childFragmentManager)
                    } else {
                        App.instance.isBreakSendRandomRP = true
                        placeOrderVM.placeOrder(requireActivity() as PlaceOrderDialogActivity, BigDecimal(tvFactMoney.text).toDouble())
                    }
                }

            }
            // The view model emits a verify id when identity verification is needed. The liveness
            // screen's result comes back through livenessLauncher to onLivenessResult.
            placeOrderVM.verifyIdLiveData.observe(viewLifecycleOwner) {
                launchLiveness(it)
            }
            // This is the same flow for face verification, with the id and name taken from
            // FaceVerifyVO.
            placeOrderVM.faceVerifyLiveData.observe(viewLifecycleOwner) {
                launchFaceVerify(it)
            }
            //设置点击事件
            tvAgreement.setOnClickListener { onProtocolClick() }
            layoutRp.setOnClickListener { onRedPacketClick() }
            layoutSetMeal.llSetMealCheck.setOnClickListener { onSetMealToggleClick() }
            // Every checked change fires this listener, including changes made in code by
            // onSetMealToggleClick or the set-meal dialog. It updates isSelectSetMeal and reloads
            // the best red packet.
            layoutSetMeal.cbSetMeal.setOnCheckedChangeListener { _, isChecked -> onSetMealCheckedChanged(isChecked) }
            layoutSetMeal.llSetMealContent.setOnClickListener { onSetMealDetailClick() }
            // Both observers only open prompts. Their results return through
            // permissionSettingsLauncher and permissionRequestLauncher.
            placeOrderVM.overlayPermissionLiveData.observe(viewLifecycleOwner) { showFloatPermissionTip(it) }

            placeOrderVM.requestPermissionLiveData.observe(viewLifecycleOwner) { requestPermissions(it) }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onProtocolClick() {
        WebActivity.start(mContext, ViewUtils.getString(mContext, R.string.platform_server_protocol))
    }

    private fun onRedPacketClick() {
        binding.run {
            // The arrow is visible only after a red-packet result allowed packets, so taps are
            // ignored when packets are unsupported or when red packets are not supported for
            // renewals.
            if (ivRpArrow.isVisible) {
                // defaultMoney is the hourly price times the hours, without the channel discount,
                // rounded half-up to two places. For example, 5.0 per hour for 3 hours sends 15.0.
                val money = BigDecimal(placeOrderVM.renterDetailVO.pmoney.doubleOrDefault() * placeOrderVM.localControlVO.renterHours)
                redPacketSelectLauncher.launch(
                    Intent(
                        mContext, OrderRedPacketSelectActivity::class.java
                    ).apply {
                        // The current packet id lets the picker know the current choice. It is
                        // null when no packet data has been applied yet.
                        putExtra("redPacketId", placeOrderVM.localControlVO.renterHongBaoVO?.redPacket?.id)
                        putExtra("renterHaoId", placeOrderVM.renterDetailVO.id)
                        putExtra("defaultMoney", money.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble())
                        putExtra("isEnv", placeOrderVM.localControlVO.isSelectSetMeal)
                        putExtra("envInfo", placeOrderVM.localControlVO.envInfoVO)
                        putExtra("from_double_zone", placeOrderVM.fromDoubleZone)
                    })
            }
        }
    }

    private fun onSetMealToggleClick() {
        binding.run {
            // Flipping the checkbox fires its change listener, which does the state update and the
            // reload.
            layoutSetMeal.cbSetMeal.isChecked = !layoutSetMeal.cbSetMeal.isChecked
        }
    }

    private fun onSetMealCheckedChanged(isChecked: Boolean) {
        // The price is not changed here directly. It is recalculated when bestRedPacketLiveData
        // delivers the new packet and applyRedPacket runs.
        placeOrderVM.localControlVO.isSelectSetMeal = isChecked
        placeOrderVM.loadBestRedPacket()
    }

    private fun onSetMealDetailClick() {
        val rpd = placeOrderVM.localControlVO.renterHongBaoVO
        // Nothing opens unless the current packet data has envInfo with child entries.
        rpd?.envInfo?.child?.let {
            val dialog = PlaceOrderRpSetMealDialog.newInstance(rpd.envInfo?.name, it)
            dialog.setOnConfirmListener {
                // Confirming selects the set meal. Setting isChecked fires
                // onSetMealCheckedChanged, and so reloads the packet, only if the box was
                // unchecked.
                placeOrderVM.localControlVO.isSelectSetMeal = true
                binding.layoutSetMeal.cbSetMeal.isChecked = true
            }
            dialog.showDialog(childFragmentManager)
        }
    }
    private fun showFloatPermissionTip(isFirst: Boolean?) {
        // The prompt appears only while overlay permission is missing.
        if (!NotificationUtils.hasOverlayPermission(mContext)) {
            CommonTipBtn2Dialog.newInstance().apply {
                setContentText("为方便下载资源，请打开悬浮窗或显示在其它应用的上层权限")
                setLeftButton("取消", {})
                setRightButton("同意") {
                    it.dismissDialog()
                    showToastIfNotEmpty("当前无权限，请授权")
                    // Opens the system overlay settings through permissionSettingsLauncher, so
                    // returning from them triggers onPermissionSettingsResult.
                    NotificationUtils.openOverlaySettings(permissionSettingsLauncher, this@PlaceOrderFragment.requireActivity().packageName)
                }
            }.showDialog(requireActivity().supportFragmentManager)
        }
    }
    private fun requestPermissions(requested: Boolean?) {
        // Requests whatever set NotificationUtils.requiredPermissions returns. The answers arrive
        // in onPermissionResult.
        permissionRequestLauncher.launch(NotificationUtils.requiredPermissions())
    }
    private fun onRedPacketLoaded(loaded: Pair<Boolean, RenterHongBaoVO?>) {
        binding.run {
            // A false first value greys out the red-packet text and hides the arrow, which
            // disables onRedPacketClick.
            if (loaded.first) {
                val rpd = loaded.second
                if (rpd != null) {
                    // maxMoney and envHBSelect are kept on the view model so that
                    // onRedPacketSelected can copy them onto a packet chosen in the picker.
                    placeOrderVM.savedMaxMoney = rpd.maxMoney
                    placeOrderVM.savedEnvHBSelect = rpd.envHBSelect
                    // bestHongBaoVO is the reference that applyRedPacket compares a manual choice
                    // against when it decides whether to label that choice as the best.
                    placeOrderVM.localControlVO.bestHongBaoVO = rpd.redPacket
                    // auto and isEnv are both true here, so the label always reads as the best
                    // choice and the set-meal description is rebuilt.
                    applyRedPacket(true, rpd, true)
                }
            } else {
                ivRpArrow.visibility = View.GONE
                tvRedPackage.setTextColor(ViewUtils.getColorCompat(mContext, R.color.coilor_df_a4a3ae))
                tvRedPackage.text = "续租暂不支持使用红包"
            }
        }
    }
    private fun onOrderLimitLoaded(response: ApiResponse<OrderLimitVO>) {
        binding.run {
            // The limit notice is shown only when the request failed, is_tip resolves to 0 and the
            // message is non-empty. Every other case hides it.
            if (!response.isSuccess) {
                if (response.data?.is_tip.intOrDefault() == 0) {
                    //动态显示下单限制文案
                    val content = response.message.stringOrDefault()
                    if (content.isNotEmpty()) {
                        tvOrderCancelRemind.visibility = View.VISIBLE
                        tvOrderCancelRemind.text = content
                    } else {
                        tvOrderCancelRemind.visibility = View.GONE
                    }
                } else {
                    tvOrderCancelRemind.visibility = View.GONE
                }
            } else {
                tvOrderCancelRemind.visibility = View.GONE
            }
        }
    }
    private fun onLivenessResult(result: ActivityResult) {
        // These launches treat result code 1001 as passed. Any other code leaves the order unsent.
        if (result.resultCode == 1001) {
            continuePlaceOrder()
        }
    }
    private fun onFaceVerifyResult(result: ActivityResult) {
        if (result.resultCode == 1001) {
            continuePlaceOrder()
        }
    }
    /**
     * Fills the header and deposit. It must run before updateRentHours, because it sorts
     * haoRentGiveList by rent and the tier-hint loop reads the list in that order.
     */
    private fun bindRenterDetail(info: RenterDetailVO) {
        binding.run {
            tvGameTitle.setText(info.pn)
            if (TextUtils.isEmpty(info.shfs)) {
                tvFlagEs.visibility = View.GONE
            } else {
                tvFlagEs.visibility = View.VISIBLE
                tvFlagEs.setText(info.shfs)
            }

            tvItemTagInfo.text = buildPlatformLabel(info)
            tvYajinMoney.text = info.pmoney.toString()
            ImageLoader.loadImage(imageOrderGame, mContext, info.imgurl2, 10)
            val list = placeOrderVM.renterDetailVO.haoRentGiveList
            if (list.isNullOrEmpty()) {
                rlRentGive.visibility = View.GONE
            } else {
                rlRentGive.visibility = View.VISIBLE
                // Sorts the view model's own list in place, so later reads see the tiers in
                // ascending order of rent.
                list.sortWith(compareBy { it.rent })
                val orderRentGiveTagAdapter = OrderRentGiveTagAdapter(list)
                recyclerViewRentGive.addItemDecoration(
                    HorizontalSpaceDecoration(0, ViewUtils.getDimension(mContext, R.dimen.dp4).toInt()) // 4dp间距
                )
                recyclerViewRentGive.adapter = orderRentGiveTagAdapter
            }
            // The deposit applies only to new orders with a positive bzmoney. Otherwise
            // rentYaJinMoney is forced to 0.0, so applyRedPacket adds nothing for it.
            if (!placeOrderVM.isRenewal && info.bzmoney > 0.0) {
                layoutDeposit.visibility = View.VISIBLE
                placeOrderVM.localControlVO.rentYaJinMoney = info.bzmoney
                tvRentItemAmount.text = "¥" + placeOrderVM.localControlVO.rentYaJinMoney.toString()
            } else {
                layoutDeposit.visibility = View.GONE
                placeOrderVM.localControlVO.rentYaJinMoney = 0.0
            }
            // This stays hidden until applyRedPacket finds set-meal info on a packet.
            layoutSetMeal.llSetMealContent.visibility = View.GONE
        }
    }
    private fun showNextUseHint(defaultSRMoney: Double) {
        // The hint is written only when both nextUse values are positive; otherwise the current
        // text stays. For example, rentFee 20 and balance 3 with a rent of 15 gives a prompt to
        // spend 5.00 more for 3 off at 20.
        placeOrderVM.localControlVO.renterHongBaoVO.apply {
            val minRent = this?.nextUse?.rentFee.doubleOrDefault()
            val reduceRent = this?.nextUse?.balance.doubleOrDefault()
            if (minRent > 0 && reduceRent > 0) {
                val reduceRentCal = BigDecimal(minRent - defaultSRMoney).setScale(2, BigDecimal.ROUND_HALF_UP)
                binding.tvRedPackage.text = "再买" + reduceRentCal + "元，立享满" + minRent + "减" + reduceRent + "元"
            }
        }
    }
    private fun onRedPacketSelected(result: ActivityResult) {
        // A picked packet gets the saved maxMoney and envHBSelect copied in, and canUserHb forced
        // true. It is applied with auto and isEnv false, so its label is compared against
        // bestHongBaoVO and the set-meal description is left unchanged.
        if (result.resultCode == 1002) {
            val rpd = result.data?.getSerializableExtra("data") as RenterHongBaoVO
            rpd.maxMoney = placeOrderVM.savedMaxMoney
            rpd.envHBSelect = placeOrderVM.savedEnvHBSelect
            rpd.canUserHb = true
            applyRedPacket(false, rpd, false)
        }
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        // Each entry is handled on its own. A granted one shows a success toast; a denied one
        // shows a warning and opens the app details settings.
        for (entry in result.entries) {
            val (_, isGranted) = entry
            if (isGranted) {
                showToastIfNotEmpty("授权成功")
            } else {
                showToastIfNotEmpty("请授权检测权限，会影响下单体验")
                mContext.openAppDetailsSettings()
            }
        }
    }

    private fun onPermissionSettingsResult(result: ActivityResult) {
        // The result code is not read. Overlay permission is checked again directly, and the view
        // model continues only when it is now granted.
        if (NotificationUtils.hasOverlayPermission(mContext)) {
            placeOrderVM.onOverlayPermissionGranted(requireActivity(), placeOrderVM.renterDetailVO)
        }
    }
    /**
     * Computes the discount and payable total from the current hours, deposit and packet. It
     * stores rentHongBaoMoney and rentFactMoney in localControlVO and renders the total into
     * tvFactMoney.
     */
    private fun applyRedPacket(auto: Boolean, rpd: RenterHongBaoVO, isEnv: Boolean) {
        binding.run {
            var defaultSRMoney = 0.0
            var defaultSRBalance = 0.0
            val defaultYJMoney = placeOrderVM.localControlVO.rentYaJinMoney
            var renterMoney = calculateRentTotal()
            // When packets are not allowed, there is no discount, the total is rent plus deposit,
            // and the hidden arrow blocks the picker.
            if (!toBooleanOrFalse(rpd.canUserHb)) {
                ivRpArrow.visibility = View.GONE
                placeOrderVM.localControlVO.rentHongBaoMoney = 0.0
                placeOrderVM.localControlVO.rentFactMoney = renterMoney + defaultYJMoney
                tvRedPackage.setTextColor(ViewUtils.getColorCompat(mContext, R.color.coilor_df_a4a3ae))
                tvRedPackage.text = "该货架暂不支持使用红包"
            } else {
                ivRpArrow.visibility = View.VISIBLE
                placeOrderVM.localControlVO.renterHongBaoVO = rpd
                placeOrderVM.localControlVO.envInfoVO = rpd.envInfo
                // This is a provisional value. Every branch below overwrites it, with the deposit
                // included.
                placeOrderVM.localControlVO.rentFactMoney = renterMoney
                if (placeOrderVM.localControlVO.renterHongBaoVO != null && placeOrderVM.localControlVO.renterHongBaoVO?.count.intOrDefault() > 0) {
                    // A packet is usable only if its rent_fee threshold is at most the rent, and
                    // the discount is capped at the rent. With rent 15 and deposit 10, a balance
                    // of 4 gives discount 4 and total 21, while a balance of 20 gives discount 15
                    // and total 10.
                    if (placeOrderVM.localControlVO.renterHongBaoVO?.redPacket != null
                        && placeOrderVM.localControlVO.renterHongBaoVO?.redPacket?.rent_fee.doubleOrDefault() <= renterMoney
                    ) {
                        defaultSRBalance = placeOrderVM.localControlVO.renterHongBaoVO?.redPacket?.balance.doubleOrDefault()
                        if (defaultSRBalance <= renterMoney) {
                            placeOrderVM.localControlVO.rentHongBaoMoney = defaultSRBalance
                            placeOrderVM.localControlVO.rentFactMoney = renterMoney - placeOrderVM.localControlVO.rentHongBaoMoney + defaultYJMoney
                        } else {
                            placeOrderVM.localControlVO.rentHongBaoMoney = renterMoney
                            placeOrderVM.localControlVO.rentFactMoney = defaultYJMoney
                        }
                        val rentHongBaoMoney = BigDecimal(placeOrderVM.localControlVO.rentHongBaoMoney).setScale(2, BigDecimal.ROUND_HALF_UP)
                        // Automatic results are always labelled best. A manual choice is labelled
                        // best only if its balance is at least that of bestHongBaoVO.
                        if (auto) {
                            tvRedPackage.text = Html.fromHtml("已选最优<font color=\"#8037FB\">-¥" + rentHongBaoMoney + "</font>")
                        } else {
                            val bestHongBaoVO = placeOrderVM.localControlVO.bestHongBaoVO
                            if (bestHongBaoVO != null) {
                                if (defaultSRBalance >= bestHongBaoVO.balance) {
                                    tvRedPackage.text =
                                        Html.fromHtml("已选最优<font color=\"#8037FB\">-¥" + rentHongBaoMoney + "</font>")
                                } else {
                                    tvRedPackage.text = "-¥" + rentHongBaoMoney
                                }
                            } else {
                                tvRedPackage.text = "-¥" + rentHongBaoMoney
                            }
                        }
                        updateOutTime(placeOrderVM.localControlVO.renterHongBaoVO?.redPacket?.outtime)
                    } else if (placeOrderVM.localControlVO.renterHongBaoVO?.nextUse != null) {
                        defaultSRMoney = renterMoney
                        placeOrderVM.localControlVO.rentHongBaoMoney = 0.0
                        placeOrderVM.localControlVO.rentFactMoney = defaultYJMoney + renterMoney
                        showNextUseHint(defaultSRMoney)
                    } else {
                        placeOrderVM.localControlVO.rentHongBaoMoney = 0.0
                        placeOrderVM.localControlVO.rentFactMoney = defaultYJMoney + renterMoney
                        tvRedPackage.text = "不使用红包"
                    }
                } else {
                    // This branch covers a zero count or no packet data: there is no discount, and
                    // the text is changed only by the nextUse hint.
                    if (placeOrderVM.localControlVO.renterHongBaoVO?.nextUse != null) {
                        defaultSRMoney = renterMoney
                        placeOrderVM.localControlVO.rentHongBaoMoney = 0.0
                        placeOrderVM.localControlVO.rentFactMoney = defaultYJMoney + renterMoney
                        showNextUseHint(defaultSRMoney)
                    } else {
                        placeOrderVM.localControlVO.rentHongBaoMoney = 0.0
                        placeOrderVM.localControlVO.rentFactMoney = defaultYJMoney + renterMoney
                    }
                }
                // The set-meal block appears only when the applied packet carries envInfo.
                if (placeOrderVM.localControlVO.envInfoVO != null) {
                    layoutSetMeal.llSetMealContent.visibility = View.VISIBLE
                    placeOrderVM.localControlVO.envInfoVO?.let {
                        if (it.name != null) {
                            layoutSetMeal.tvSetMealName.visibility = View.VISIBLE
                            layoutSetMeal.tvSetMealName.text = it.name
                        } else {
                            layoutSetMeal.tvSetMealName.visibility = View.GONE
                        }
                        if (isEnv) {
                            // With the set meal chosen and selectType 1, the shown reduction is
                            // min(maxMoney, rentHongBaoMoney); for example, maxMoney 3 against a
                            // discount of 4 shows 3.00. Unchosen with envHBSelect, it is
                            // min(envHBSelect balance, rent). Otherwise maxMoney is shown as the
                            // next order's reduction.
                            if (placeOrderVM.localControlVO.isSelectSetMeal && placeOrderVM.localControlVO.renterHongBaoVO?.selectType == 1) {
                                defaultSRMoney =
                                    if (placeOrderVM.localControlVO.renterHongBaoVO?.maxMoney.doubleOrDefault() > placeOrderVM.localControlVO.rentHongBaoMoney) placeOrderVM.localControlVO.rentHongBaoMoney else placeOrderVM.localControlVO.renterHongBaoVO?.maxMoney.doubleOrDefault()
                                layoutSetMeal.tvSetMealDesc.text = Html.fromHtml("送价值<font color=\"#FF5050\">" + it.total_money.stringOrDefault() + "</font>红包，本单可减<font color=\"#FF5050\">" + BigDecimal(defaultSRMoney).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元")
                            } else if (!placeOrderVM.localControlVO.isSelectSetMeal && placeOrderVM.localControlVO.renterHongBaoVO?.envHBSelect != null) {
                                defaultSRMoney =
                                    if (placeOrderVM.localControlVO.renterHongBaoVO?.envHBSelect?.balance.doubleOrDefault() > renterMoney) renterMoney else placeOrderVM.localControlVO.renterHongBaoVO?.envHBSelect?.balance.doubleOrDefault()
                                layoutSetMeal.tvSetMealDesc.text = Html.fromHtml("送价值<font color=\"#FF5050\">" + it.total_money.stringOrDefault() + "</font>红包，本单可减<font color=\"#FF5050\">" + BigDecimal(defaultSRMoney).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元")
                            } else {
                                layoutSetMeal.tvSetMealDesc.text = Html.fromHtml("送价值<font color=\"#FF5050\">" + it.total_money.stringOrDefault() + "</font>红包，下一单可减<font color=\"#FF5050\">" + placeOrderVM.localControlVO.renterHongBaoVO?.maxMoney.doubleOrDefault() + "</font>元")
                            }
                        }
                        layoutSetMeal.tvSetMealRedPacketNum.text = "内含" + it.total_num + "张红包，点击查看详情"
                        layoutSetMeal.tvSetMealPrice.text = it.price.doubleOrDefault().toString() + "元"
                        layoutSetMeal.tvSetMealOriginalPrice.text = it.total_money + "元"
                        // Draws the original set-meal value struck through.
                        layoutSetMeal.tvSetMealOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        if (placeOrderVM.localControlVO.isSelectSetMeal) {
                            // The set-meal price is added to the total only while it is selected.
                            // For example, 21 plus a price of 2 gives 23.00.
                            placeOrderVM.localControlVO.rentFactMoney += it.price.doubleOrDefault()
                        }
                    }
                } else {
                    layoutSetMeal.llSetMealContent.visibility = View.GONE
                }
            }
            // Formats the total as a plain two-decimal string, for example 13.5 becomes "13.50",
            // which is the form the order button parses.
            tvFactMoney.text = BigDecimal(placeOrderVM.localControlVO.rentFactMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }
    private fun updateRentHours(hour: Int) {
        binding.run {
            // leastHours comes from szq for new orders and is 1 for renewals; mostHours comes from
            // hzq. The requested hour is raised to leastHours but not capped at mostHours;
            // onPlusHoursClick enforces the upper bound.
            if (!placeOrderVM.isRenewal) {
                placeOrderVM.localControlVO.leastHours = placeOrderVM.renterDetailVO.szq.intOrDefault()
            } else {
                placeOrderVM.localControlVO.leastHours = 1
            }
            placeOrderVM.localControlVO.mostHours = placeOrderVM.renterDetailVO.hzq.intOrDefault()
            placeOrderVM.localControlVO.renterHours = hour
            if (placeOrderVM.localControlVO.renterHours <= placeOrderVM.localControlVO.leastHours) {
                placeOrderVM.localControlVO.renterHours = placeOrderVM.localControlVO.leastHours
            }
            val list = placeOrderVM.renterDetailVO.haoRentGiveList
            layoutRentH.tvRentGiveHint.visibility = View.GONE
            var maxCouponHour = 0
            list?.let {
                var content = ""
                // Shows the tier with the largest give among those with rent at most the hours. A
                // tier needing exactly one more hour produces the upsell hint only while no tier
                // has qualified yet. With tiers (3 rent, 1 give) and (5, 2), 4 hours shows the
                // 1-hour gift, and 2 hours shows the one-more-hour hint.
                for (tier in list) {
                    if (tier.rent <= placeOrderVM.localControlVO.renterHours && tier.give > maxCouponHour) {
                        content = "符合优惠活动" + tier.remark + " ,送" + tier.give + "小时"
                        maxCouponHour = tier.give
                    } else if (tier.rent == placeOrderVM.localControlVO.renterHours + 1) {
                        if (maxCouponHour == 0) {
                            content = "再多一小时，即可享受该账号" + tier.remark + "活动"
                        }
                    }
                }
                if (content.isNotEmpty()) {
                    layoutRentH.tvRentGiveHint.text = content
                    layoutRentH.tvRentGiveHint.visibility = View.VISIBLE
                }
            }
            layoutRentH.tvRentHours.text = placeOrderVM.localControlVO.renterHours.toString()
            // Both amounts are reset to the rent without deposit or discount. applyRedPacket
            // replaces tvFactMoney once the next packet result arrives.
            textOrderMoney.text = "¥" + BigDecimal(calculateRentTotal()).setScale(2, BigDecimal.ROUND_HALF_UP)
            tvFactMoney.text = BigDecimal(calculateRentTotal()).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            val ss = SpanUtils()
            ss.append("租用${placeOrderVM.localControlVO.renterHours}小时合计:")
            ss.append("¥")
            ss.setBold()
            ss.append(BigDecimal(calculateRentTotal()).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
            ss.setFontSize(18, true)
            ss.setBold()
            textOrderMoneyTotal.text = ss.create()
        }
    }

    private fun updateOutTime(time: String?) {
    }

    private fun continuePlaceOrder() {
        // Runs after a passed liveness or face check. The loading flag is raised before
        // resumePlaceOrder and lowered after it, inside lifecycleScope, which is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch {
            loadingLiveData.value = true
            placeOrderVM.resumePlaceOrder(requireActivity() as PlaceOrderDialogActivity)
            loadingLiveData.value = false
        }
    }

    private fun buildPlatformLabel(info: RenterDetailVO): String {
        val label = StringBuilder()
        // For example, "ios" with a server name containing "QQ" gives "iOSQQ". Unrecognised values
        // add nothing, so the label can be empty.
        if ("android" == info.yx) {
            label.append("安卓")
        } else if ("ios" == info.yx) {
            label.append("iOS")
        }
        if (info.gameServerName.stringOrDefault().contains("QQ")) {
            label.append("QQ")
        } else if (info.gameServerName.stringOrDefault().contains("微信")) {
            label.append("微信")
        }
        return label.toString()
    }

    /**
     * 计算当前价格
     */
    private fun calculateRentTotal(): Double {
        // The channel discount is per hour and applies only when add_discount is positive. For
        // example, 5.0 per hour times 3 hours, minus 0.5 times 3, gives 13.5.
        val basePrice = placeOrderVM.renterDetailVO.pmoney.doubleOrDefault() * placeOrderVM.localControlVO.renterHours
        val channel = placeOrderVM.renterDetailVO.channelDiscount
        val channelDiscount = if (channel != null && channel.add_discount > 0) {
            channel.add_discount * placeOrderVM.localControlVO.renterHours
        } else {
            0.0
        }
        return basePrice - channelDiscount
    }
    private fun onMinusHoursClick() {
        // This is the lower-bound guard; updateRentHours would also raise a smaller value back to
        // leastHours.
        if (placeOrderVM.localControlVO.renterHours > placeOrderVM.localControlVO.leastHours) {
            updateRentHours(placeOrderVM.localControlVO.renterHours - 1)
            placeOrderVM.loadBestRedPacket()
        } else {
            showToastIfNotEmpty("已经是最小租赁时长")
        }
    }

    private fun onPlusHoursClick() {
        // This is the only place the upper bound mostHours is enforced.
        if (placeOrderVM.localControlVO.renterHours < placeOrderVM.localControlVO.mostHours) {
            updateRentHours(placeOrderVM.localControlVO.renterHours + 1)
            placeOrderVM.loadBestRedPacket()
        } else {
            showToastIfNotEmpty("已经是最大租赁时长")
        }
    }

    private fun launchLiveness(verifyId: String) {
        val intent = Intent(mContext, LivenessActivity::class.java)
        intent.putExtra("verify_id", verifyId)
        // Reads the real name from the user cache, defaulting to an empty string.
        intent.putExtra("userName", getUserCache().get("user_real_name", "") as String)
        livenessLauncher.launch(intent)
    }

    private fun launchFaceVerify(info: FaceVerifyVO) {
        val intent = Intent(mContext, LivenessActivity::class.java)
        intent.putExtra("verify_id", info.verifyId)
        intent.putExtra("userName", info.rname ?: "")
        // Differs from launchLiveness only in the name source and the type extra 4. Its result
        // goes to onFaceVerifyResult, which continues the order the same way.
        intent.putExtra("type", 4)
        faceVerifyLauncher.launch(intent)
    }

    override fun initView() {
        binding.run {
            // Limits the ticker on tvFactMoney to number characters, so the payable amount
            // animates digit by digit.
            tvFactMoney.setCharacterLists(TickerUtils.provideNumberList())
            val manager = FlexboxLayoutManager(mContext).apply {
                justifyContent = JustifyContent.FLEX_END
            }
            recyclerViewRentGive.layoutManager = manager
            val info = placeOrderVM.renterDetailVO
            bindRenterDetail(info)
            // Free-rent and seckill orders skip hour selection and red packets. The payable shows
            // "0.00", and no packet observer is registered.
            if (placeOrderVM.isFreeRent || placeOrderVM.isSeckill) {
                llContent.visibility = View.GONE
                layoutRentH.tvRentGiveHint.visibility = View.GONE
                tvFactMoney.text = "0.00"
                if (placeOrderVM.isSeckill) {
                    tvRent.text = "0元秒杀"
                }
            } else {
                llContent.visibility = View.VISIBLE
                // Starts at 1 hour, which updateRentHours raises to leastHours. The observer is
                // registered before loadBestRedPacket, so the first result reaches
                // onRedPacketLoaded.
                updateRentHours(1)
                placeOrderVM.bestRedPacketLiveData.observe(viewLifecycleOwner) { onRedPacketLoaded(it) }
                placeOrderVM.loadBestRedPacket()
            }
            complaintLimitVM.getOrderLimit(info.gid).observe(viewLifecycleOwner) { onOrderLimitLoaded(it) }
            // Both figures are produced on each view creation. The count is random in the range
            // 130000 up to but not including 170000, and the saving comes from randomSaveMoney.
            val buyPersonNum = 130000 + (Math.random() * 40000)
            val saveMoney = placeOrderVM.randomSaveMoney(7f, 2f, 1)
            layoutSetMeal.tvSetMealUsers.text = "当前套餐今日已有${buyPersonNum.toInt()}人使用，人均节省${saveMoney}元"
            val actReturnHb = info.actReturnHb
            if (actReturnHb != null) {
                val order = actReturnHb.order.intOrDefault()
                val c = actReturnHb.c.stringOrDefault()
                val g = actReturnHb.g.stringOrDefault()
                // The return-red-packet text is shown only when order is positive and both c and g
                // are non-empty.
                if (order > 0 && c.isNotEmpty() && g.isNotEmpty()) {
                    tvRentGive.visibility = View.VISIBLE
                    tvRentGive.text = "下单满${c}元送${g}元"
                } else {
                    tvRentGive.visibility = View.GONE
                }
            } else {
                tvRentGive.visibility = View.GONE
            }
            // Page data is loaded last, after all observers above are registered.
            placeOrderVM.loadPageData()
        }
    }

}
