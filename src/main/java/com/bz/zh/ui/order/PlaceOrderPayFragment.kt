/*
 * Shows the payment step of placing an order as a bottom-sheet dialog: the rent amount, the
 * deposit, a countdown, the payment channels the order allows, recharge limits and a pay button.
 * Order data arrives through PlaceOrderNewVM.orderLiveData and is rendered by bindOrderInfo, which
 * also copies the order number, pay method, prepare id and amount into PlaceOrderPayVM.payParams
 * before the user taps pay. Both of those view models are scoped to the activity, so their state
 * is shared with the host, while AlipayMarketTextVM lives only as long as this fragment. Listeners
 * and observers are wired in onViewCreated, and onDestroyView stops the countdown before it
 * releases the binding.
 */
package com.bz.zh.ui.order

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import cn.thinkingdata.android.aop.FragmentTrackHelper
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bz.zh.R
import com.bz.zh.databinding.FragmentPlaceOrderPayBinding
import com.bz.zh.extension.charSequenceOrDefault
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.setOnTriggerClickListener
import com.bz.zh.ui.wallet.AlipayMarketTextVM
import com.app.util.UriRouter
import com.bz.zh.vo.AdsDataVO
import com.bz.zh.vo.OrderSuccessVO

import java.math.BigDecimal

class PlaceOrderPayFragment : DialogFragment() {
    companion object {
        /**
         * Takes no arguments bundle; everything shown comes from the activity-scoped view models.
         */
        fun create(): PlaceOrderPayFragment {
            return PlaceOrderPayFragment()
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentPlaceOrderPayBinding? = null
    private val binding get() = _binding!!
    /**
     * Set in onAttach, so it is ready before any view code runs; Glide loads the banner with it.
     */
    protected lateinit var mContext: Context

    private val placeOrderNewVm by activityViewModels<PlaceOrderNewVM>()
    private val placeOrderPayVm by activityViewModels<PlaceOrderPayVM>()
    private val alipayMarketTextVm by viewModels<AlipayMarketTextVM>()

    /**
     * Called once from onViewCreated; calling it again would add a second set of observers and
     * listeners and start another fetchLimit request.
     */
    fun bindEvents() {
        initEvent()
    }

    private fun initEvent() {
        binding.ivClose.setOnClickListener {
            dismiss()
            ThinkingDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Every order emission rebinds the whole order section, including restarting the
        // countdown.
        placeOrderNewVm.orderLiveData.observe(viewLifecycleOwner) {
            bindOrderInfo(it)
        }
        placeOrderNewVm.payWayLiveData.observe(viewLifecycleOwner) {
            updateMarketBanner(it)
        }

        // The limits go onto the shared PlaceOrderPayVM. The tip shows the single-recharge cap and
        // the month's remaining quota, and is hidden when the request fails or carries no
        // rechargeMoneyLimit. It is only ever hidden here, never made visible, so it shows only if
        // the layout starts it visible.
        placeOrderPayVm.fetchLimit(uid = placeOrderPayVm.uid, gid = placeOrderPayVm.renterDetail.gid).observe(viewLifecycleOwner){
            if(it.isSuccess){
                placeOrderPayVm.orderLimit = it.data?.orderLimit
                it.data?.rechargeMoneyLimit?.let { rechargeMoneyLimit->
                    placeOrderPayVm.rechargeLimit = rechargeMoneyLimit
                    binding.tvRechargeLayerLessTip.text = "单次充值不得超过${rechargeMoneyLimit.moneyDay}元，本月剩余充值额度${rechargeMoneyLimit.moneyMonthLess}元"
                    } ?: run{
                    binding.tvRechargeLayerLessTip.isVisible = false
                }
            }else{
                binding.tvRechargeLayerLessTip.isVisible = false
            }
        }
        binding.llDoPay.setOnTriggerClickListener {
            // The cast requires the host activity to be PlaceOrderDialogActivity; any other host
            // throws ClassCastException.
            placeOrderPayVm.pay(requireActivity() as PlaceOrderDialogActivity)
        }
        // Channel codes passed to selectPayWay are 1 for WeChat, 0 for Alipay and 2 for Huabei.
        // Each handler sets its own check icon and clears the other two, so exactly one shows
        // checked after any tap.
        binding.layoutPayWay.layoutWx.setOnTriggerClickListener {
            placeOrderPayVm.selectPayWay(1)
            binding.layoutPayWay.ivWxCheck.setImageResource(R.drawable.icon_checked)
            binding.layoutPayWay.ivAliCheck.setImageResource(R.drawable.icon_unchecked)
            binding.layoutPayWay.ivHuabeiCheck.setImageResource(R.drawable.icon_unchecked)
        }
        binding.layoutPayWay.layoutAli.setOnTriggerClickListener {
            placeOrderPayVm.selectPayWay(0)
            binding.layoutPayWay.ivAliCheck.setImageResource(R.drawable.icon_checked)
            binding.layoutPayWay.ivWxCheck.setImageResource(R.drawable.icon_unchecked)
            binding.layoutPayWay.ivHuabeiCheck.setImageResource(R.drawable.icon_unchecked)
        }
        binding.layoutPayWay.layoutHuabei.setOnTriggerClickListener {
            placeOrderPayVm.selectPayWay(2)
            binding.layoutPayWay.ivHuabeiCheck.setImageResource(R.drawable.icon_checked)
            binding.layoutPayWay.ivAliCheck.setImageResource(R.drawable.icon_unchecked)
            binding.layoutPayWay.ivWxCheck.setImageResource(R.drawable.icon_unchecked)
        }

        // Flips the pay-tips panel between shown and hidden on each tap.
        binding.layoutPayWay.tvToggleTip.setOnTriggerClickListener {
            if (binding.layoutPayWay.llPayTips.isVisible) {
                binding.layoutPayWay.llPayTips.isVisible = false
            } else {
                binding.layoutPayWay.llPayTips.isVisible = true
            }
        }

        // Overwrites any Alipay remind text set by showPayOptions; whichever write comes later
        // wins. Visibility is not touched here.
        alipayMarketTextVm.remindLiveData.observe(viewLifecycleOwner) {
            binding.layoutPayWay.tvAliRemind.text = it
        }
    }

    /**
     * 绑定订单信息
     */
    private fun bindOrderInfo(orderSuccessVO: OrderSuccessVO?) {
        // Rent is pmoney times renterHours, rounded half-up to two places: pmoney 12.5 for 3 hours
        // gives 37.5, shown as "￥37.50". The value comes from renterDetail and orderDetail, not
        // from the emitted order.
        binding.tvOrderPayMoney.text = "￥" + BigDecimal(placeOrderPayVm.renterDetail.pmoney.doubleOrDefault() * placeOrderPayVm.orderDetail.renterHours).setScale(2, BigDecimal.ROUND_HALF_UP)
        // A deposit-free order shows zero; otherwise bzmoney is rounded half-up to two decimals.
        if(placeOrderPayVm.isDepositFree()){
            binding.tvOrderDeposit.text = "￥0.00"
        }else{
            binding.tvOrderDeposit.text = "￥" + placeOrderPayVm.renterDetail.run { BigDecimal(bzmoney).setScale(2, BigDecimal.ROUND_HALF_UP) }
        }
        showPayOptions(orderSuccessVO)

        // deadLine is in seconds; multiplying by 1000L gives milliseconds as a Long, so 900
        // becomes 900000. stop() comes first so a countdown started by an earlier emission does
        // not keep running. On finish, true is posted to loadingLiveData.
        val deadLine = orderSuccessVO?.deadLine.intOrDefault()
        if (deadLine > 0) {
            binding.cdtPay.isVisible = true
            binding.cdtPay.stop()
            binding.cdtPay.start(deadLine * 1000L) {
                placeOrderPayVm.loadingLiveData.postValue(true)
            }
        } else {
            binding.cdtPay.isVisible = false
        }
        // Stored on the shared view model, so these values outlive this view.
        placeOrderPayVm.payParams.needPayMoney = orderSuccessVO?.need_pay_money.charSequenceOrDefault()
        placeOrderPayVm.payParams.orderNo = orderSuccessVO?.orderNo
        placeOrderPayVm.payParams.payMethod = orderSuccessVO?.payMethod
        placeOrderPayVm.payParams.prepareId = orderSuccessVO?.prepareId
        binding.tvPayMoney.text = orderSuccessVO?.need_pay_money

        // Both hints show again for each order; the pay method below hides what it lacks.
        binding.tvRechargeStr.isVisible = true
        binding.tvReturnHint.isVisible = true
        // Branches on payMethod: 1 needs a recharge of the stated amount; 3 hides the recharge
        // line and picks the refund hint by payAccount; 2 depends on payAccount as below. Any
        // other value, including what intOrDefault yields for null, hides both lines.
        when (orderSuccessVO?.payMethod.intOrDefault()) {
            1 -> {
                binding.tvRechargeStr.text = "账户余额不足，本次需充值${orderSuccessVO?.need_pay_money}元"
                binding.tvReturnHint.text = "充值或有延迟，3分钟后未到账请联系客服；\n如未下单成功，本次充值金额将会全部转入账户余额"
            }
            3 -> {
                binding.tvRechargeStr.isVisible = false
                binding.tvReturnHint.text = if (orderSuccessVO?.payAccount.intOrDefault() != 1) "如未下单成功，本次充值金额将会全部转入账户余额" else "若下单失败，资金将原路退回至支付账户"
            }
            2 -> {
                if (orderSuccessVO?.payAccount.intOrDefault() == 1) {
                    // With recharge enabled the line is hidden, but its text is still set on the
                    // next line.
                    if (placeOrderNewVm.isRechargeEnabled) {
                        binding.tvRechargeStr.isVisible = false
                    }
                    binding.tvRechargeStr.text = "账户余额不足，请选择第三方支付"
                    binding.tvReturnHint.text = "若下单失败，资金将原路退回至支付账户"
                } else {
                    binding.tvRechargeStr.isVisible = false
                    binding.tvReturnHint.text = "如未下单成功，本次充值金额将会全部转入账户余额"
                }
            }
            else -> {
                binding.tvRechargeStr.isVisible = false
                binding.tvReturnHint.isVisible = false
            }
        }
    }

    /**
     * 根据支付方式标记更新支付提示和营销横幅
     */
    private fun updateMarketBanner(payWayMarketFlag: Int?) {
        // Flag 1 opens the tips, hides the toggle and may show a cached banner. Flag 3 collapses
        // the tips behind the toggle and hides the banner. Any other value, including null, opens
        // the tips and hides the banner.
        when (payWayMarketFlag) {
            1 -> {
                binding.layoutPayWay.tvToggleTip.isVisible = false
                binding.layoutPayWay.llPayTips.isVisible = true
                // When the cache key is absent, the banner keeps whatever visibility it already
                // had.
                if (getAppCache().hasKey("app_ali_market_banner")) {
                    val bannerData = getAppCache().getObject("app_ali_market_banner", AdsDataVO::class.java)
                    if (bannerData != null) {
                        binding.ivBanner.isVisible = true
                        Glide.with(mContext).load(bannerData.img_path)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivBanner)

                        // The tap routes the banner's url through UriRouter, along with the shared
                        // trackInfo.
                        binding.ivBanner.setOnClickListener {
                            UriRouter.handleUri(
                                requireActivity(),
                                bannerData.url,
                                placeOrderPayVm.trackInfo
                            )
                        }
                    } else {
                        binding.ivBanner.isVisible = false
                    }
                }
            }
            3 -> {
                binding.layoutPayWay.tvToggleTip.isVisible = true
                binding.layoutPayWay.llPayTips.isVisible = false
                binding.ivBanner.isVisible = false
            }
            else -> {
                binding.layoutPayWay.tvToggleTip.isVisible = false
                binding.layoutPayWay.llPayTips.isVisible = true
                binding.ivBanner.isVisible = false
            }
        }
    }

    /**
     * 根据订单配置显示支付选项
     */
    private fun showPayOptions(orderSuccessVO: OrderSuccessVO?) {
        // A channel whose type flag is 0 is hidden. Otherwise its remind and label views are shown
        // only when their text is non-empty. Visibility moves one way only: a layout hidden by a 0
        // flag is not shown again by a later order, and remind or label views are never hidden
        // here.
        if (orderSuccessVO?.alipayType.intOrDefault() == 0) {
            binding.layoutPayWay.layoutAli.isVisible = false
        } else {
            var text = orderSuccessVO?.aliPayRemindText.charSequenceOrDefault()
            if (text.isNotEmpty()) {
                binding.layoutPayWay.tvAliRemind.isVisible = true
                binding.layoutPayWay.tvAliRemind.text = text
            }
            text = orderSuccessVO?.alipayText.charSequenceOrDefault()
            if (text.isNotEmpty()) {
                binding.layoutPayWay.tvAliText.isVisible = true
                binding.layoutPayWay.tvAliText.text = text
            }

            // Reports the market event with a fixed code only when aliMarketFlag is 1 and the
            // Alipay channel is enabled.
            if( orderSuccessVO?.aliMarketFlag.intOrDefault()==1){
                alipayMarketTextVm.reportMarket("208")
            }
        }
        if (orderSuccessVO?.huabeiType.intOrDefault() == 0) {
            binding.layoutPayWay.layoutHuabei.isVisible = false
        } else {
            var text = orderSuccessVO?.huaBeiRemindText.charSequenceOrDefault()
            if (text.isNotEmpty()) {
                binding.layoutPayWay.tvHuabeiRemind.isVisible = true
                binding.layoutPayWay.tvHuabeiRemind.text = text
            }
            text = orderSuccessVO?.huabeiText.charSequenceOrDefault()
            if (text.isNotEmpty()) {
                binding.layoutPayWay.tvHuabeiText.isVisible = true
                binding.layoutPayWay.tvHuabeiText.text = text
            }
        }
        //微信支付管控
         if (orderSuccessVO?.wxpayType.intOrDefault() == 0) {
            binding.layoutPayWay.layoutWx.isVisible = false
        } else {
            var text = orderSuccessVO?.wxPayRemindText.charSequenceOrDefault()
            if (text.isNotEmpty()) {
                binding.layoutPayWay.tvWxRemind.isVisible = true
                binding.layoutPayWay.tvWxRemind.text = text
            }
            text = orderSuccessVO?.wxPayText.charSequenceOrDefault()
            if (text.isNotEmpty()) {
                binding.layoutPayWay.tvWxText.isVisible = true
                binding.layoutPayWay.tvWxText.text = text
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, so it is set here and not in onStart.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlaceOrderPayBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The countdown is reached through binding, so it must be stopped before _binding is cleared.
     */
    override fun onDestroyView() {
        binding.cdtPay.stop()
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window exist by onStart, so window settings take effect here.
        configureDialog()
    }

    /**
     * Makes a full-width, content-height sheet pinned to the bottom, with a transparent background
     * and bars, laid out behind the system bars. Tapping outside does not dismiss it; ivClose
     * does.
     */
    fun configureDialog() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            // attributes is reassigned so the window applies the changed size and gravity.
            attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding runs here because the observers need viewLifecycleOwner, which exists only once
        // the view is created.
        bindEvents()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * This hook and the ones below forward lifecycle and visibility changes to ThinkingData's
     * fragment tracking, after the superclass call.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
