/*
 * Shows one rentable account, passed in as a serialized RenterDetailVO extra, inside a bottom
 * sheet laid over a full-size window with a transparent background. initView sizes the sheet and
 * title bar from the screen width, binds price, button state and the free-play entry from the
 * extra, and asks the view model for the account description. That description reaches the screen
 * through the account LiveData, which fills the image banner. initEvent wires the order result
 * events from LiveEventBus, the title bar actions and the collect LiveData. Clicks lead either to
 * a collect toggle or to PlaceOrderDialogActivity with the extras this screen received, and every
 * finish plays the popup animation.
 */
package com.bz.zh.ui.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.isVisible
import cn.thinkingdata.android.ThinkingDataIgnoreTrackAppViewScreen
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityRentDetailBinding
import com.bz.zh.event.OrderFailEvent
import com.bz.zh.event.OrderLimitEvent
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.GlideImageLoader
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.PageTracker
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.charSequenceOrDefault
import com.bz.zh.extension.createDisabledGradientDrawable
import com.bz.zh.extension.createPrimaryGradientDrawable
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.lazyIntExtra
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.ui.order.OrderFailDialog
import com.bz.zh.ui.order.OrderLimitHintDialog
import com.bz.zh.ui.order.PlaceOrderDialogActivity
import com.bz.zh.ui.share.RentShareDialog
import com.app.util.StringUtils
import com.bz.zh.vo.AccountDescVO
import com.bz.zh.vo.FreePlayVO
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.banner.BannerNumberIndicator
import com.bz.zh.widget.banner.ImageTitleNumAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jeremyliao.liveeventbus.LiveEventBus
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig

/**
 * 租号玩详情页
 * 展示账号详情相关内容，如：基本信息、账号图片预览、账号描述信息等
 */
@ThinkingDataIgnoreTrackAppViewScreen
class RentDetailActivity :
    BaseAppCompatActivity<ActivityRentDetailBinding>(ActivityRentDetailBinding::inflate),
    LazyClickListener {

    private val viewModel: RentDetailVM by viewModels()

    // 账号信息
    private var accountDesc: AccountDescVO? = null

    // 账号基础信息（延迟初始化，只在访问时初始化）
    private val renterDetail: RenterDetailVO? by lazy { intent.getSerializableExtra("renterDetailVO") as? RenterDetailVO }

    // 钻石ID
    private val diamondId by lazyIntExtra("diamondId")

    // 是否来源于双区列表
    private val fromDoubleZone by lazyIntExtra("from_double_zone")

    // 免费券小时数，大于0时展示0元秒杀
    private val freeTicketHour by lazyIntExtra("free_ticket_hour")

    // 埋点追踪参数
    private val hifoTrk by lazyStringExtra("_HIFO_TRK_")

    // 是否推荐，1-是
    private val isRecommend by lazyIntExtra("is_recommend")

    // 续租的订单ID（来自订单详情的我要续租），有值时下单为续租
    private val orderId by lazyStringExtra("orderId")

    // 免费游玩ID（用于创建订单）
    private var freePlayId: String? = ""

    /**
     * The image area and the sheet's peek height are 70% of the screen width, and slideHeight is
     * the rest of one screen width less the status bar. With a 1080 px wide screen and a 72 px
     * status bar, imageHeight is 756 and slideHeight is 1080 - 756 - 72 = 252. lastY starts at
     * imageHeight and is rewritten by every onSlide call, so the state callback reads the sheet
     * position from the most recent slide.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        var imageHeight: Int =  (ViewUtils.screenWidth() * 0.70).toInt()
        var slideHeight = ViewUtils.screenWidth() - (ViewUtils.screenWidth() * 0.70).toInt() - ViewUtils.getStatusBarHeight()
        var lastY = imageHeight

        // 设置头部安全区域的高度
        val params = binding.titleBar.layoutParams
        // The title bar height includes the status bar height because setStatusBarStyle always
        // requests full screen, so the bar reaches up under the status bar.
        params.height = ViewUtils.dpToPx(this, 56f) + ViewUtils.getStatusBarHeight()
        binding.titleBar.layoutParams = params

        // The sheet starts collapsed at peekHeight, showing the image-height portion.
        // skipCollapsed makes a hide from the expanded state go straight to hidden instead of
        // stopping at collapsed, and the hidden state finishes the activity below.
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.rootBottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.peekHeight = imageHeight
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish()
                }

                // Every state except an ongoing drag checks lastY, and the screen closes when the
                // last slide position lies more than 200 dp beyond imageHeight.
                if (newState != BottomSheetBehavior.STATE_DRAGGING) {
                    if (lastY - ViewUtils.dpToPx(this@RentDetailActivity, 200f) > imageHeight) {
                        finish()
                    }
                }
            }

            // Example with slideHeight 252 and titleHeight 240: offset 0.5 gives slideDistance
            // 126, and 252 - 126 = 126 is at most 240. So titleFraction = (240 - 126) / 240 =
            // 0.475, below 1, and the flag stays visible while lastY becomes 126.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val slideDistance: Float
                if (slideOffset > 0) {
                    slideDistance = slideHeight * slideOffset
                    val titleHeight = ViewUtils.dpToPx(this@RentDetailActivity, 56f) + ViewUtils.getStatusBarHeight()
                    // With titleHeight > 0, titleFraction reaches 1 only when slideHeight - slideDistance <= 0.
                    // That means the title bar shows only at full expansion (slideOffset 1), and
                    // the top flag shows everywhere else.
                    if (slideHeight - slideDistance <= titleHeight) {
                        val titleFraction = (titleHeight - (slideHeight - slideDistance)) / titleHeight
                        if (titleFraction >= 1) {
                            binding.titleBar.visibility = View.VISIBLE
                            binding.imageTopFlag.visibility = View.GONE
                        } else {
                            binding.titleBar.visibility = View.INVISIBLE
                            binding.imageTopFlag.visibility = View.VISIBLE
                        }
                    } else {
                        binding.titleBar.visibility = View.INVISIBLE
                        binding.imageTopFlag.visibility = View.VISIBLE
                    }
                } else {
                    binding.titleBar.visibility = View.INVISIBLE
                    binding.imageTopFlag.visibility = View.VISIBLE
                    // For a negative offset, slideDistance is negative, so lastY grows above slideHeight,
                    // up to 2 * slideHeight at offset -1.
                    slideDistance = slideHeight * slideOffset
                }
                // lastY keeps the remaining distance truncated to whole pixels: slideHeight at
                // offset 0 and 0 at offset 1.
                lastY = (slideHeight - slideDistance).toInt()
            }
        })


        binding.titleBar.setTitle("账号详情")

        // The extra is read lazily and cast with as?, so a missing extra and one of another type
        // both land in the run branch, which shows a toast and finishes without binding anything.
        // The view model is initialised before the description request, and the response is
        // written into the account LiveData that initEvent observes.
        renterDetail?.let {
            viewModel.init(it, hifoTrk, isRecommend)
            viewModel.getAccountDesc(getUserToken(), it.id.stringOrDefault()).observe(this) { response ->
                response.data?.let { desc -> viewModel.getAccountLiveData().value = desc }
            }
            bindRenterDetail(it)
            // Seeds the collect icon and text from the incoming isCollect value before any toggle.
            setCollectState(it.isCollect == 1)
            AnalyticsTracker.trackPageView(this)
        } ?: run {
            showToastIfNotEmpty("数据异常，稍后再试！")
            finish()
        }
    }

    /**
     * Page-view properties come from renterDetail, with default fallbacks when it is null. tags
     * turns the pipe-separated accountTag into a comma list, so "a|b|c" is sent as "a,b,c".
     * is_recommend is true only for the value 1.
     */
    override fun getScreenAutoTrackerVO(): ScreenAutoTrackerVO =
        ScreenAutoTrackerVO(
            "租号玩-货架详情", "租号玩-货架详情", hashMapOf(
                "hao_id" to renterDetail?.id.charSequenceOrDefault(),
                "huser_id" to renterDetail?.hzUserid.charSequenceOrDefault(),
                "game_type" to "手游",
                "game_id" to renterDetail?.gid.charSequenceOrDefault(),
                "game_name" to renterDetail?.gameName.charSequenceOrDefault(),
                "hao_status" to renterDetail?.haoZtMap.charSequenceOrDefault(),
                "is_recommend" to (isRecommend == 1),
                "pool_id" to StringUtils.decodeHaoPool(hifoTrk),
                "hot_rank" to renterDetail?.cRank.intOrDefault(),
                "pmoney" to renterDetail?.pmoney.doubleOrDefault(),
                "pn" to renterDetail?.pn.charSequenceOrDefault(),
                "tags" to renterDetail?.accountTag.stringOrDefault().replace("|", ",")
            )
        )


    /**
     * The three LiveEventBus observers are bound to this activity's lifecycle. The key strings
     * must match the ones used where the order results are posted.
     */
    override fun initEvent() {
        LiveEventBus.get("order_success_in_rent_detail", Boolean::class.java)
            .observe(this) {
                onOrderSucceeded(it)
            }

        LiveEventBus.get("order_failed_in_rent_detail", OrderFailEvent::class.java)
            .observe(this) {
                onOrderFailed(it)
            }

        LiveEventBus.get("order_failed_limit_in_rent_detail", OrderLimitEvent::class.java)
            .observe(this) {
                onOrderLimitFailed(it)
            }

        PageTracker.trackPage(this, "rent_detail_page")

        binding.titleBar.setOnBackClickListener {
            // Taps on the back and share actions are ignored while the title bar's alpha is 0.
            if (binding.titleBar.alpha == 0f) return@setOnBackClickListener
            finish()
        }

        binding.titleBar.setOnRightClickListener {
            if (binding.titleBar.alpha == 0f) return@setOnRightClickListener
            viewModel.trackEvent(
                "share_goods",
                renterDetail,
                hifoTrk,
                isRecommend,
                "分享货架"
            )
            // accountDesc stays null until the description request has delivered, so a share made
            // before that builds its VO without it.
            val dialog = RentShareDialog.newInstance(
                shareVO = viewModel.buildShareVO(accountDesc, renterDetail)
            )
            dialog.showDialog(supportFragmentManager)
        }
        binding.lavCollect.setOnClickListener(this)
        binding.tvRentFreePlay.setOnClickListener(this)
        binding.llRentNow.setOnClickListener(this)

        viewModel.getCollectLiveData().observe(this) { collected ->
            onCollectChanged(collected)
        }

        viewModel.getAccountLiveData().observe(this) {
            onAccountDescLoaded(it)
        }
    }

    /**
     * 订单创建成功回调
     */
    private fun onOrderSucceeded(isSuccess: Boolean?) {
        // Closes the detail sheet, and the finish override adds the popup animation.
        finish()
    }

    /**
     * 订单创建失败回调
     */
    private fun onOrderFailed(event: OrderFailEvent) {
        // Skips the dialog once the activity is finishing, so no dialog fragment is added to a
        // closing activity.
        if (isFinishing) return

        val dialog = OrderFailDialog.newInstance(
            event
        )
        dialog.showDialog(supportFragmentManager)
    }

    /**
     * 订单创建失败回调（被限制了）
     */
    private fun onOrderLimitFailed(event: OrderLimitEvent?) {
        if (isFinishing) return

        val dialog = OrderLimitHintDialog.newInstance(
            event?.code!!, event.message!!
        )
        dialog.showDialog(supportFragmentManager)
    }

    /**
     * Keeps the loaded description for later share requests and rebuilds the banner from its
     * pictures. A null value clears accountDesc and builds an empty banner.
     */
    private fun onAccountDescLoaded(accountDescVO: AccountDescVO?) {
        accountDesc = accountDescVO
        initBanner(accountDescVO)
    }

    private fun onCollectChanged(collected: Boolean) {
        setCollectState(collected)
    }

    /**
     * Button state follows a fixed precedence: maintenance (gameXdzt 0) first, then the rent
     * baseline, then the account status zt. For example, rentBaseline 5 with buyerRentC 3 disables
     * the button with the limit text even when zt is 0. A baseline of 0 or less never applies.
     */
    private fun bindRenterDetail(detail: RenterDetailVO) {
        // 券后价
        val couponPrice = detail.couponPrice.doubleOrDefault(-1.0)
        if (couponPrice >= 0f) {
            binding.tvRentCouponPrice.isVisible = true
            binding.tvRentCouponPrice.text = "预估券后¥${couponPrice}/时"
        } else {
            binding.tvRentCouponPrice.isVisible = false
        }

        if (detail.gameXdzt == 0) {
            setBuyEnabled(false)
            binding.tvRentWord.text = "维护中"
        } else if (detail.rentBaseline.intOrDefault() > 0 && detail.buyerRentC.intOrDefault() < detail.rentBaseline.intOrDefault()) {
            setBuyEnabled(false)
            binding.tvRentWord.text = "不满足租号限制"
        } else {
            // 按钮状态
            when (detail.zt) {
                // 可用
                0 -> {
                    setBuyEnabled(true)
                    binding.tvRentWord.text = "立即租用"
                    // A free ticket replaces the button text and hides the coupon label, even when
                    // the block above had shown it.
                    if (freeTicketHour > 0) {
                        binding.tvRentWord.text = "0元秒杀"
                        binding.tvRentCouponPrice.isVisible = false
                    }
                }
                // 锁定（使用中）
                1 -> {
                    // Booking needs both bespakAllow and bespeak_allow set to 1 and a category
                    // other than 1. Otherwise the locked account is disabled.
                    if (detail.bespeakAllow == 1 && detail.bespeak_allow == 1 && detail.categoryid != 1) {
                        setBuyEnabled(true)
                        binding.tvRentWord.text = "立即预约"
                    } else {
                        setBuyEnabled(false)
                        binding.tvRentWord.text = "出租中"
                    }
                    // The renter's own order of the account, handed on from its detail, is renewed.
                    if (orderId.isNotEmpty()) {
                        setBuyEnabled(true)
                        binding.tvRentWord.text = "立即续租"
                    }
                }

                else -> {
                    // Any other status disables the button and sets no text here, so tvRentWord
                    // keeps its layout text.
                    setBuyEnabled(false)
                }
            }
        }

        // 绑定免费畅玩
        bindFreePlay(detail.freePlayVO)

        // 新人免单
        detail.actReturnHb?.let {
            val orderNum = it.order.intOrDefault()
            val amount = it.c.charSequenceOrDefault()
            val condition = it.g.charSequenceOrDefault()

            // 新人免单展示条件，目前不做展示
            if (orderNum > 0 && (amount.isNotEmpty() || condition.isNotEmpty())) {
            }
        }

        binding.tvService.text = detail.shfs
        // szq 2 gives 2小时起租. A positive deposit shows its raw value after 押金, and anything else
        // shows 免押金.
        binding.tvQzTime.text = "${detail.szq}小时起租"
        binding.tvYjStr.text =
            if (detail.bzmoney.doubleOrDefault() > 0) "押金${detail.bzmoney}" else "免押金"
    }

    /**
     * Only status 3 shows the free-play button and records freePlayId. Any other status, or no
     * data, hides the button and leaves freePlayId as it was, which starts empty. isReg 1 labels
     * the button 新人免单, and any other value labels it 免费玩. Only visibility is set here, while
     * enabled state and alpha come from setBuyEnabled.
     */
    private fun bindFreePlay(freePlay: FreePlayVO?) {
        if (freePlay != null && freePlay.freePlayStutus > 0) {
            if (freePlay.freePlayStutus == 3) {
                //可领取
                binding.tvRentFreePlay.isVisible = true
                freePlayId = freePlay.freePlayId

                //0：老用户，1：新用户
                val isRegStr = if (freePlay.isReg == 1) "新人免单" else "免费玩"
                binding.tvRentFreePlay.text = isRegStr
            } else {
                //不可领取
                binding.tvRentFreePlay.isVisible = false
            }
        } else {
            binding.tvRentFreePlay.isVisible = false
        }
    }

    override fun setStatusBarStyle(
        fullScreen: Boolean,
        statusBarTextStyleDark: Boolean,
        statusBarColor: Int
    ) {
        // The flags are ignored: full screen with dark status bar text is always requested.
        super.setStatusBarStyle(true, true, statusBarColor)
    }

    /**
     * The free-play button follows the buy button. Disabling buying also dims it to half alpha and
     * disables it, even when bindFreePlay has made it visible.
     */
    private fun setBuyEnabled(enable: Boolean) {
        if (enable) {
            binding.llRentNow.isEnabled = true
            binding.llRentNow.background =
                this.createPrimaryGradientDrawable()
            binding.tvRentFreePlay.alpha = 1f
            binding.tvRentFreePlay.isEnabled = true
        } else {
            binding.llRentNow.isEnabled = false
            binding.llRentNow.background =
                this.createDisabledGradientDrawable()
            binding.tvRentFreePlay.alpha = 0.5f
            binding.tvRentFreePlay.isEnabled = false
        }
    }

    /**
     * Entries without jkx_pic are dropped, so a list of [a, null, c] yields two pages, and a tap
     * on position 1 previews c. A null account gives an empty banner. User swipes on the inner
     * ViewPager2 are turned off.
     */
    private fun initBanner(account: AccountDescVO?) {
        val bannerDataList = ArrayList<String>()
        account?.accountPicList?.forEach {
            it.jkx_pic?.let { url ->
                bannerDataList.add(url)
            }
        }

        val adapter = ImageTitleNumAdapter(this, bannerDataList)
        binding.banner.setIntercept(false)
        binding.banner.viewPager2.isUserInputEnabled = false
        binding.banner.setAdapter(adapter)
        binding.banner.setIndicator(BannerNumberIndicator(this))
        binding.banner.setOnBannerListener { _, position ->
            showImagePreview(bannerDataList, position)
        }
    }

    /**
     * 打开账号图片预览
     *
     * @param bannerDataList 图片地址列表
     * @param position 当前图片位置
     */
    private fun showImagePreview(bannerDataList: ArrayList<String>, position: Int) {
        // Opens a full-screen portrait browser at the tapped index over the same URL list the
        // banner shows. Images load through Glide with a custom progress layout, and the banner
        // view is passed to show().
        val config = MNImageBrowser.with(this).apply {
            setImageEngine(GlideImageLoader())
            setImageList(bannerDataList)
            setCurrentPosition(position)
            setFullScreenMode(true)
            setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
            setIndicatorHide(true)
            setCustomProgressViewLayoutID(R.layout.layout_image_preview_progress)
        }
        config.show(binding.banner)
    }

    /**
     * Every finish path, including the hidden sheet and an order success, gets the popup exit
     * animation after super.finish().
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_popup_in, R.anim.anim_popup_out)
    }

    /**
     * Writes the state back into renterDetail, so the next collect tap sends the current state to
     * toggleCollect. An order opened later also carries that state in the renterDetailVO extra.
     */
    private fun setCollectState(isCollect: Boolean) {
        if (isCollect) {
            binding.tvCollect.text = "已收藏"
            binding.lavCollect.setImageResource(R.mipmap.rent_detail_collection_select)
            renterDetail?.isCollect = 1
        } else {
            binding.tvCollect.text = "收藏"
            binding.lavCollect.setImageResource(R.mipmap.rent_detail_collection_normal)
            renterDetail?.isCollect = 0
        }
    }

    /**
     * Swipe-back is off, and the sheet's own drag-to-hide closes the screen.
     */
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }


    /**
     * The window background is cleared and the window fills the screen with bottom gravity, so
     * only the bottom sheet draws content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    }

    override fun onDestroy() {
        binding.banner.destroy()
        super.onDestroy()
    }

    /**
     * Each target requires login and otherwise sends the user to login with this page as the
     * source. The collect branch sends the current isCollect state, the id and the price as text.
     * The icon changes only when the collect LiveData observed in initEvent emits.
     */
    override fun onLazyClick(v: View?) {
        when (v?.id) {
            R.id.lav_collect -> {
                // 收藏/取消收藏
                if (!isLoggedIn()) {
                    showToastIfNotEmpty("请登录后进行收藏操作")
                    goLogin("rent_detail_page")
                } else {
                    viewModel.toggleCollect(
                        renterDetail?.isCollect == 1,
                        renterDetail?.id, renterDetail?.pmoney.doubleOrDefault().toString()
                    )
                    viewModel.trackEvent(
                        "collect_hao",
                        renterDetail,
                        hifoTrk,
                        isRecommend,
                        "收藏货架"
                    )
                }
            }

            R.id.tv_rent_free_play -> {
                if (isLoggedIn()) {
                    // The free-play order passes freePlayId but neither free_ticket_hour nor
                    // orderId, and it adds the popup transition.
                    val intent = Intent(this, PlaceOrderDialogActivity::class.java)
                    intent.putExtra("renterDetailVO", renterDetail)
                    intent.putExtra("pageFrom", "rent_detail_page")
                    intent.putExtra("diamondId", diamondId)
                    intent.putExtra("freePlayId", freePlayId)
                    intent.putExtra("from_double_zone", fromDoubleZone)
                    intent.putExtra("_HIFO_TRK_", hifoTrk)
                    startActivity(intent)
                    overridePendingTransition(R.anim.anim_popup_in, R.anim.anim_popup_out)
                } else {
                    goLogin("rent_detail_page")
                }
            }

            R.id.ll_rent_now -> {
                if (isLoggedIn()) {
                    // The regular order passes free_ticket_hour and orderId but no freePlayId, and
                    // it starts without a custom transition.
                    val intent = Intent(this, PlaceOrderDialogActivity::class.java)
                    intent.putExtra("renterDetailVO", renterDetail)
                    intent.putExtra("pageFrom", "rent_detail_page")
                    intent.putExtra("diamondId", diamondId)
                    intent.putExtra("from_double_zone", fromDoubleZone)
                    intent.putExtra("free_ticket_hour", freeTicketHour)
                    intent.putExtra("_HIFO_TRK_", hifoTrk)
                    intent.putExtra("orderId", orderId)
                    startActivity(intent)
                } else {
                    goLogin("rent_detail_page")
                }
            }
        }
    }

    /**
     * lavCollect, tvRentFreePlay and llRentNow register this listener in initEvent. Each click
     * goes through LazyClickListener's own onClick before being reported to ThinkingData's click
     * tracking.
     */
    override fun onClick(v: View?) {
        super<LazyClickListener>.onClick(v)
        ThinkingDataAutoTrackHelper.trackViewOnClick(v, "")
    }
}
