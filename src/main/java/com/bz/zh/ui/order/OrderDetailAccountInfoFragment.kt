/*
 * Shows one order's account, payment and time details and switches the page's look as the order
 * moves between states. initEvent observes orderLiveData from the activity-scoped OrderDetailVM.
 * Each emitted order goes through onOrderStatusChanged, which picks a state binder from
 * orderStatus and orderStart, sets the host's title, restarts the remaining-time countdown and
 * then fills the fields every state shares. The complaint button runs a limit check through
 * OrderComplaintLimitVM. Depending on the response and a per-day hint record in the app cache, it
 * opens OrderComplaintActivity directly or first shows one or two confirm dialogs. Title and
 * countdown text reach the host only when it is an OrderDetailActivity.
 */
package com.bz.zh.ui.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentOrderDetailAccountInfoBinding
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.longOrZero
import com.bz.zh.extension.setOnTriggerClickListener
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.ImageLoader
import com.bz.zh.net.ApiResponse
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.app.util.DateUtils
import com.app.util.SpanUtils
import com.bz.zh.vo.OrderLimitVO
import com.bz.zh.vo.OrderVO
import com.bz.zh.vo.TsJJHintVO
import com.jeremyliao.liveeventbus.LiveEventBus
import java.math.BigDecimal

class OrderDetailAccountInfoFragment :
    BaseFragment<FragmentOrderDetailAccountInfoBinding>(FragmentOrderDetailAccountInfoBinding::inflate) {

    /**
     * Shared with the host activity, so order, orderId, repairing, autoLoginPending and the
     * loading and assist flags are the activity's state, not this fragment's.
     */
    private val orderDetailVm: OrderDetailVM by activityViewModels()
    /**
     * Scoped to this fragment; only the complaint limit check uses it.
     */
    private val complaintLimitVm: OrderComplaintLimitVM by viewModels()


    /**
     * Resolved from mContext on the first copy and then reused by all five copy handlers.
     */
    val clipboardManager: ClipboardManager by lazy {
        mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }



    /**
     * Fills the fields that do not depend on state. onOrderStatusChanged calls it after the state
     * binder and the countdown, and the two write to different views.
     */
    private fun bindOrderDetail(order: OrderVO) {
        ImageLoader.loadImage(
            binding.ivAccountLogo,
            mContext,
            order.imgurl,
            8
        )

        val sb = SpanUtils()
        // The title gets a flag image and a space before pn only for yx "android" or "ios"; any
        // other yx, null included, shows pn alone.
        if (order.yx == "android") {
            sb.appendImage(R.drawable.icon_list_flag_android, 2)
            sb.append(" ")
        } else if (order.yx == "ios") {
            sb.appendImage(R.drawable.icon_list_flag_ios, 2)
            sb.append(" ")
        }
        sb.append(order.pn.stringOrDefault())

        binding.tvAccountTitle.text = sb.create()
        binding.textRentTime.text = "${order.rentHours}小时"
        binding.tvAccountTag.text = order.gameZoneName.stringOrDefault()

        // pm and hongbaoUseMoney are read with !!, so both must be non-null by the time an order
        // reaches this method. Amounts show two decimals, e.g. 12.5 becomes "12.50元".
        val rent = order.pm!!
        binding.textOrderMoney.text = "¥${String.format("%.2f", rent)}元"
        binding.tvOrderMoney.text = "${String.format("%.2f", rent)}元"
        binding.tvRpMoney.text= "${String.format("%.2f", order.hongbaoUseMoney!!)}元"




        binding.tvRoleName.text = "角色名：${order.jsm.stringOrDefault()}"

        // The bond row is shown and added to the paid total only when bzmoney, read through
        // doubleOrDefault, is above zero; otherwise the row is hidden and the total leaves it out.
        if (order.bzmoney.doubleOrDefault() > 0.0) {
            binding.yajinLine.visibility = View.VISIBLE
            binding.tvYajinMoney.text = "${String.format("%.2f", order.bzmoney)}元"
            updatePayAmount(true, order)
        } else {
            binding.yajinLine.visibility = View.GONE
            binding.tvYajinMoney.text = "0.00"
            updatePayAmount(false, order)
        }



        binding.tvOrderId.text = order.id
        // The listeners are set again on each emitted order and replace the earlier ones. The copy
        // reads the view's text at click time.
        binding.tvOrderIdCopy.setOnClickListener {
            copyOrderId(it)
        }

        binding.tvOrderHid.text = order.actId
        binding.textOrderHidCopy.setOnClickListener {
            copyActId(it)
        }

        // One stimer value fills both pay time and start time. A null stimer or etimer leaves
        // those views showing what they had before.
        order.stimer?.let {
            val timeStr = DateUtils.formatDateString(it, "yyyy-MM-dd HH:mm:ss")
            binding.tvOrderPayTime.text = timeStr
            binding.tvOrderStartTime.text = timeStr
        }

        order.etimer?.let {
            binding.tvOrderEndTime.text = DateUtils.formatDateString(it, "yyyy-MM-dd HH:mm:ss")
        }

        // 密码和快速
        if (order.shfs==3){
            // shfs 3 is the same value that picks the unlock-code branch in bindInProgressOrder;
            // every other shfs gets the second label.
            binding.tvAlWay.text="快速上号"
        }else{
            binding.tvAlWay.text="明文密码"
        }
    }

    /**
     * Copies the text currently shown in tvOrderId, set from order.id in bindOrderDetail.
     */
    private fun copyOrderId(v: View) {
        // All copies use the same ClipData label "zhw". The clip is set, then the toast shows,
        // then the click is tracked.
        val clipData = ClipData.newPlainText("zhw", binding.tvOrderId.text)
        clipboardManager.setPrimaryClip(clipData)
        showToastIfNotEmpty("复制成功")
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Copies what tvOrderHid shows, filled from actId in bindOrderDetail.
     */
    private fun copyActId(v: View) {
        val clipData = ClipData.newPlainText("zhw", binding.tvOrderHid.text)
        clipboardManager.setPrimaryClip(clipData)
        showToastIfNotEmpty("复制成功")
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Used for finished and for not-yet-started orders; llAccountPwd visibility is left as it
     * was.
     */
    private fun showFinishedAccount(order: OrderVO) {
        binding.tvComplaint.visibility = View.GONE
        binding.llUnlockCode.visibility = View.GONE
        // Goes through stringOrDefault, whereas the in-progress password branch assigns zh and mm
        // as they are.
        binding.tvAccount.text = order.zh.stringOrDefault()
        binding.tvPassword.text = order.mm.stringOrDefault()
    }

    /**
     * Reached only for orderStatus 0 with orderStart 1, and it is the only binder that makes
     * tvComplaint visible.
     */
    private fun bindInProgressOrder(order: OrderVO) {
        binding.tvComplaint.visibility = View.VISIBLE

        if (order.shfs == 3) {
            // 快速上号
            orderDetailVm.loadingLiveData.postValue(true)
            binding.llUnlockCode.visibility = View.VISIBLE
            binding.tvUnlockCode.text = order.unlockCode.stringOrDefault()

            binding.tvUnlockCopy.setOnClickListener {
                copyUnlockCode(it)
            }

            // gameid and id are read with !!; autoLogin equal to 1 becomes the boolean argument.
            orderDetailVm.checkAndUploadToolsLog(
                mContext,
                order.gameid!!,
                order.autoLogin == 1,
                order.id!!
            )

            orderDetailVm.requestShHelpImages(order.gid, order.actId)

        } else {
            //  密码模式
            binding.llUnlockCode.visibility = View.GONE
            // Shown only on this branch after initView hid it; no other binder in this file hides
            // it again.
            binding.llAccountPwd.visibility = View.VISIBLE
            binding.tvAccount.text = order.zh
            binding.tvPassword.text = order.mm

            binding.tvAccountCopy.setOnClickListener {
                copyAccount(it)
            }
            binding.tvPasswordCopy.setOnClickListener {
                copyPassword(it)
            }

            // isGuard 1 shows tvPwdRepair, but its click only toasts; a recall state of -100 hides it
            // again.
            if (order.isGuard == 1) {
                binding.tvPwdRepair.visibility = View.VISIBLE
                binding.tvPwdRepair.setOnClickListener {
                    showFeatureClosedToast(it)
                }
            } else {
                binding.tvPwdRepair.visibility = View.GONE
            }
        }
    }

    /**
     * Copies tvUnlockCode as it stands, which this branch set from unlockCode.
     */
    private fun copyUnlockCode(v: View) {
        val clipData = ClipData.newPlainText("zhw", binding.tvUnlockCode.text)
        clipboardManager.setPrimaryClip(clipData)
        showToastIfNotEmpty("复制成功")
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Copies tvAccount as it stands, set from zh by whichever binder ran last.
     */
    private fun copyAccount(v: View) {
        val clipData = ClipData.newPlainText("zhw", binding.tvAccount.text)
        clipboardManager.setPrimaryClip(clipData)
        showToastIfNotEmpty("复制成功")
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Copies what tvPassword shows, which the binds set from mm.
     */
    private fun copyPassword(v: View) {
        val clipData = ClipData.newPlainText("zhw", binding.tvPassword.text)
        clipboardManager.setPrimaryClip(clipData)
        showToastIfNotEmpty("复制成功")
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Only shows the toast and tracks the click; nothing about the order changes.
     */
    private fun showFeatureClosedToast(v: View) {
        showToastIfNotEmpty("功能已关闭，请联系客服")
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Makes the same view changes as bindComplainingOrder, and also clears the vm loading flag
     * that the unlock-code branch may have set on an earlier emission.
     */
    private fun bindCancelledOrder(order: OrderVO) {
        binding.tvComplaint.visibility = View.GONE
        binding.llUnlockCode.visibility = View.GONE
        orderDetailVm.loadingLiveData.postValue(false)
        binding.tvAccount.text = order.zh.stringOrDefault()
        binding.tvPassword.text = order.mm.stringOrDefault()
    }

    private fun bindComplainingOrder(order: OrderVO) {
        binding.tvComplaint.visibility = View.GONE
        binding.llUnlockCode.visibility = View.GONE
        orderDetailVm.loadingLiveData.postValue(false)
        binding.tvAccount.text = order.zh.stringOrDefault()
        binding.tvPassword.text = order.mm.stringOrDefault()
    }

    /**
     * Example: pm 100.0, bzmoney 50.0 included, hongbaoUseMoney 20.0 give 150.0 - 20.0 = 130.0,
     * shown as "130.00元". With hongbaoUseMoney not above zero, the total is shown unchanged.
     * BigDecimal(double) takes the double's exact binary value, and HALF_UP rounding applies to
     * that.
     */
    private fun updatePayAmount(includeBond: Boolean, order: OrderVO) {
        val rent = order.pm!!
        val bond = if (includeBond) order.bzmoney.doubleOrDefault() else 0.0
        val total = rent + bond
        val hongBaoMoney = order.hongbaoUseMoney.doubleOrDefault()
        if (hongBaoMoney > 0.0) {
            binding.tvPayMoney.text = BigDecimal(total - hongBaoMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元"
        } else {
            binding.tvPayMoney.text = BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元"
        }

    }

    /**
     * At most one timer at a time: startCountdown cancels the previous timer before it makes a new
     * one, and onDestroyView cancels the last.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onDestroyView() {
        // The countdown ends with the page; a new view gets the order again and starts it anew.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    /**
     * remainTime is in seconds, read through longOrZero. A zero or negative value hides the host's
     * remaining-time text and starts no new timer.
     */
    private fun startCountdown(order: OrderVO) {
        val remainSeconds = longOrZero(order.remainTime)
        if (remainSeconds <= 0L) {
            setRemainTimeVisible(false)
            return
        }
        setRemainTimeVisible(true)

        // Both flags are fixed when the timer is built. For any other state the row is shown, but
        // ticks write no text.
        val isConsultableActive = order.orderStatus == 0 && order.orderStart == 1

        val isPreOrderPending = order.orderStatus == 0 && order.orderStart == 0


        countDownTimer?.cancel()
        // Runs for remainSeconds × 1000 ms and ticks every 1000 ms, so 90 seconds gives about 90
        // ticks.
        countDownTimer = object : CountDownTimer(remainSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000

                // Example: 3725 s gives hours 1, minutes 125 / 60 = 2 and secs 5, shown as
                // "01:02:05". Hours of 10 or more print as they are, e.g. "100:00:00".
                val hours = (seconds / 3600).toInt()
                val minutes = ((seconds % 3600) / 60).toInt()
                val secs = (seconds % 60).toInt()

                val hh = if (hours < 0) "00" else if (hours in 0..9) "0$hours" else hours.toString()
                val mm = if (minutes < 0) "00" else if (minutes in 0..9) "0$minutes" else minutes.toString()
                val ss = if (secs < 0) "00" else if (secs in 0..9) "0$secs" else secs.toString()

                if (isConsultableActive) {
                    updateRemainTimeText("剩余时间: $hh:$mm:$ss")
                } else if (isPreOrderPending) {
                    updateRemainTimeText("距离订单开始剩余时间: $hh:$mm:$ss")
                }
            }

            // Announces the state change on the "order_state_change" bus and refetches by the vm's
            // orderId. The new emission comes back through onOrderStatusChanged and restarts the
            // countdown from the fresh remainTime.
            override fun onFinish() {

                LiveEventBus.get<Boolean>("order_state_change").post(true)
                orderDetailVm.fetchOrderDetail(orderDetailVm.orderId)
            }
        }.start()
    }

    /**
     * The local copy of activity is checked once. A null host, or one of another type, drops the
     * text without error.
     */
    private fun updateRemainTimeText(text: String) {
        val activity = activity
        if (activity is OrderDetailActivity) {
            activity.setTextOrderRemainTimeString(text)
        }
    }

    /**
     * Same host check as updateRemainTimeText; the title reaches only an OrderDetailActivity.
     */
    private fun updateTitle(text: String) {
        val activity = activity

        if (activity is OrderDetailActivity) {
            activity.setTextTitleString(text)
        }
    }

    /**
     * tvPwdRepair and llAccountPwd start hidden; only the in-progress password branch shows them.
     */
    override fun initView() {
        hideInitialViews()
    }

    private fun hideInitialViews() {
        binding.tvPwdRepair.visibility = View.GONE
        binding.llAccountPwd.visibility = View.GONE
    }


    /**
     * Public, unlike the other host helpers; it does nothing when the fragment is not attached to
     * an OrderDetailActivity.
     */
    fun setRemainTimeVisible(visible: Boolean) {
        val activity = activity
        if (activity is OrderDetailActivity) {
            activity.setTextOrderRemainTimeVisible(visible)
        }
    }

    /**
     * Example: orderStatus 0 with orderStart 1 and verify 1 gets the "rejected cancel, in
     * progress" title and the in-progress binding. Status 0 with orderStart 0 gets the finished
     * binding. A status outside 0, 1, 2, 3 and 5 matches no branch and leaves title and state
     * views as they were.
     */
    private fun onOrderStatusChanged(order: OrderVO) {
        when (order.orderStatus) {
            0 -> {
                // 进行中/预约未开始
                orderDetailVm.assistLiveData.postValue(true)
                if (order.orderStart == 1) {
                    updateTitle(
                        if (order.verify == 1) {
                            "撤单被驳回，订单进行中"
                        } else {
                            "订单进行中..."
                        }
                    )
                    bindInProgressOrder(order)
                } else if (order.orderStart == 0) {
                    showFinishedAccount(order)
                    updateTitle("订单已完成(预约未开始)...")
                }
            }

            1 -> {
                // 投诉中
                orderDetailVm.assistLiveData.postValue(false)

                bindComplainingOrder(order)
                updateTitle("订单投诉中...")
            }

            2 -> {
                // 已完成
                orderDetailVm.assistLiveData.postValue(false)

                showFinishedAccount(order)
                updateTitle("订单已完成")
            }

            3, 5 -> {
                // 已撤单
                orderDetailVm.assistLiveData.postValue(false)

                bindCancelledOrder(order)
                updateTitle("订单已撤单")
            }
        }


        // These run for every status, including those the when does not match, so countdown and
        // shared fields always follow the latest order.
        startCountdown(order)
        bindOrderDetail(order)

        // A null tsList goes through intOrDefault. The result entry appears only for a non-empty
        // list, and its listener then captures this emission's order.
        if (order.tsList?.size.intOrDefault() > 0) {
            binding.tvComplaintResult.visibility = View.VISIBLE
            binding.tvComplaintResult.setOnClickListener {
                openComplaintMore(order, it)
            }
        } else {
            binding.tvComplaintResult.visibility = View.GONE
        }
    }

    /**
     * Sends the vm's orderId rather than order.id; hasRefundProcess is true only when refundShow
     * reads as 1.
     */
    private fun openComplaintMore(order: OrderVO, v: View) {
        val intent = Intent(mContext, OrderComplaintMoreActivity::class.java)
        intent.putExtra("orderId", orderDetailVm.orderId)
        intent.putExtra("hasRefundProcess", order.refundShow.intOrDefault() == 1)
        intent.putExtra("appeal_timeout", order.appealTimeOut)
        startActivity(intent)
    }

    /**
     * Only -100 is acted on. The next order emission can show tvPwdRepair again through
     * bindInProgressOrder.
     */
    private fun onRecallStateChanged(state: Int?) {
        if (state == -100) {
            binding.tvPwdRepair.visibility = View.GONE
        }
    }

    /**
     * The three cancel handlers only dismiss their dialog; held as fields, the same instance is
     * reused for each dialog.
     */
    private val cancelLeaveOrderHelper = { dialog: CommonTipBtn2Dialog ->
        dialog.dismissDialog()
    }

    private val cancelLevel2Complaint = { dialog: CommonTipBtn2Dialog ->
        dialog.dismissDialog()
    }

    private val cancelLevel3Complaint = { dialog: CommonTipBtn2Dialog ->
        dialog.dismissDialog()
    }

    /**
     * Returns a new handler that captures this order. Putting the whole OrderVO in the Intent
     * needs a type that Intent extras accept.
     */
    private fun continueComplaintLevel3(order: OrderVO) = { dialog: CommonTipBtn2Dialog ->
        dialog.dismissDialog()
        // 跳转投诉页
        val intent = Intent(mContext, OrderComplaintActivity::class.java)
        intent.putExtra("order", order)
        startActivity(intent)
    }

    /**
     * Order of checks: repairing shows the vm's gameName as a toast if it is non-null; otherwise
     * autoLoginPending asks first; otherwise the limit check runs at once. The click is tracked on
     * every path, even before the dialog is answered.
     */
    private fun onComplainClick(v: View) {
        if (orderDetailVm.repairing) {
            orderDetailVm.gameName?.let { showToastIfNotEmpty(it) }
        } else if (orderDetailVm.autoLoginPending) {
            val dialog = CommonTipBtn2Dialog.newInstance()
            dialog.setContentText("离开此页面可能会造成号主协助失败，是否离开？")
            dialog.setLeftButton("离开") {
                it.dismissDialog()
                val order = orderDetailVm.order
                // The vm's order is null until the first load finishes, so the user only gets a
                // toast here.
                if (order == null) {
                    showToastIfNotEmpty("等待订单加载完成，暂无法投诉")
                } else {
                    // Set through value on the main thread; handleOrderLimitResponse clears it
                    // first thing.
                    loadingLiveData.value = true
                    // Each click observes a LiveData returned by checkComplaintLimit, tied to
                    // viewLifecycleOwner so the observer ends with the view; id is read with !!.
                    complaintLimitVm.checkComplaintLimit(order.gid, order.id!!)
                        .observe(viewLifecycleOwner, Observer { resp ->
                            handleOrderLimitResponse(resp, order)
                        })
                }
            }
            dialog.setRightButton("取消", cancelLeaveOrderHelper)
            dialog.showDialog(childFragmentManager)
        } else {
            val order = orderDetailVm.order
            if (order == null) {
                showToastIfNotEmpty("等待订单加载完成，暂无法投诉")
            } else {
                loadingLiveData.value = true
                complaintLimitVm.checkComplaintLimit(order.gid, order.id!!)
                    .observe(viewLifecycleOwner, Observer { resp ->
                        handleOrderLimitResponse(resp, order)
                    })
            }
        }
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Example with a cached record of count 2, index 0 and a timestamp from today: the first
     * success shows the Level3 dialog and saves index 1, the second does the same and saves 2, and
     * the third opens the complaint page directly. On a new day index resets to 0 and the page
     * opens at once.
     */
    private fun handleOrderLimitResponse(
        resp: ApiResponse<OrderLimitVO>,
        order: OrderVO
    ) {
        loadingLiveData.value = false
        if (resp.isSuccess) {
            // With no cached record the page opens and nothing is written, so this method never
            // creates the record.
            val jjHintVO: TsJJHintVO? = getAppCache().getObject("app_ts_jj_hint_vo", TsJJHintVO::class.java)
            if (jjHintVO == null) {
                // 直接跳转
                val intent = Intent(mContext, OrderComplaintActivity::class.java)
                intent.putExtra("order", order)
                startActivity(intent)
            } else {
                // 缓存存在，进行次数与频率判断
                if (DateUtils.isSameDay(
                        jjHintVO.timestamp,
                        System.currentTimeMillis()
                    )
                ) {
                    if (jjHintVO.index.intOrDefault() < jjHintVO.count) {
                        // 弹 Level3 弹窗
                        val dialog2 = CommonTipBtn2Dialog.newInstance()
                        dialog2.setContentText("投诉后优惠价格即将上涨，无法再次享受哦")
                        // The complaint page opens only if the user picks continue in this dialog;
                        // the index is raised as soon as the dialog shows.
                        dialog2.setLeftButton("继续投诉", continueComplaintLevel3(order))
                        dialog2.setRightButton("取消投诉", cancelLevel3Complaint)
                        dialog2.showDialog(childFragmentManager)
                        jjHintVO.index = jjHintVO.index?.let { it + 1 }
                    } else {
                        // 次数耗尽，直接跳转
                        val intent = Intent(mContext, OrderComplaintActivity::class.java)
                        intent.putExtra("order", order)
                        startActivity(intent)
                    }
                } else {
                    // 不是今天，清零重来
                    jjHintVO.index = 0
                    val intent = Intent(mContext, OrderComplaintActivity::class.java)
                    intent.putExtra("order", order)
                    startActivity(intent)
                }
                // 写回缓存
                jjHintVO.timestamp = System.currentTimeMillis()
                getAppCache().put("app_ts_jj_hint_vo", jjHintVO)
            }
        } else {
            // 失败
            if (resp.data?.is_tip.intOrDefault() == 1) {
                // 弹窗提示
                // Level 2
                val dialog = CommonTipBtn2Dialog.newInstance()
                // Failure path: an is_tip of 1 on resp.data shows the server message with continue
                // and cancel; any other value only toasts the message.
                dialog.setContentText(resp.message)
                dialog.setLeftButton("继续投诉") {
                    it.dismissDialog()
                    run {
                        // Repeats the success path's cache check, so continuing here can lead
                        // straight into the Level3 dialog as a second prompt.
                        val jjHintVO: TsJJHintVO? = getAppCache().getObject("app_ts_jj_hint_vo", TsJJHintVO::class.java)
                        if (jjHintVO == null) {
                            // 直接跳转
                            val intent = Intent(mContext, OrderComplaintActivity::class.java)
                            intent.putExtra("order", order)
                            startActivity(intent)
                        } else {
                            // 缓存存在，进行次数与频率判断
                            if (DateUtils.isSameDay(
                                    jjHintVO.timestamp,
                                    System.currentTimeMillis()
                                )
                            ) {
                                if (jjHintVO.index.intOrDefault() < jjHintVO.count) {
                                    // 弹 Level3 弹窗
                                    val dialog2 = CommonTipBtn2Dialog.newInstance()
                                    dialog2.setContentText("投诉后优惠价格即将上涨，无法再次享受哦")
                                    dialog2.setLeftButton("继续投诉", continueComplaintLevel3(order))
                                    dialog2.setRightButton("取消投诉", cancelLevel3Complaint)
                                    dialog2.showDialog(childFragmentManager)
                                    jjHintVO.index = jjHintVO.index?.let { it + 1 }
                                } else {
                                    // 次数耗尽，直接跳转
                                    val intent = Intent(mContext, OrderComplaintActivity::class.java)
                                    intent.putExtra("order", order)
                                    startActivity(intent)
                                }
                            } else {
                                // 不是今天，清零重来
                                jjHintVO.index = 0
                                val intent = Intent(mContext, OrderComplaintActivity::class.java)
                                intent.putExtra("order", order)
                                startActivity(intent)
                            }
                            // 写回缓存
                            jjHintVO.timestamp = System.currentTimeMillis()
                            getAppCache().put("app_ts_jj_hint_vo", jjHintVO)
                        }
                    }
                }
                dialog.setRightButton("取消投诉", cancelLevel2Complaint)
                dialog.showDialog(childFragmentManager)
            } else {
                showToastIfNotEmpty(resp.message)
            }
        }
    }

    override fun initEvent() {
        // Tied to viewLifecycleOwner, so each order emission after the view exists rebinds the
        // whole page.
        orderDetailVm.orderLiveData.observe(viewLifecycleOwner) {
            onOrderStatusChanged(it)
        }



        // Only the value -100 on this bus changes anything, by hiding tvPwdRepair until the next
        // in-progress emission.
        LiveEventBus.get("order_recall_detail_state",
            Int::class.java
        ).observe(viewLifecycleOwner) {
            onRecallStateChanged(it)
        }

        binding.tvComplaint.setOnClickListener {
            onComplainClick(it)
        }

        // Before the order loads, actId is null and goes through stringOrDefault for the dialog.
        binding.rlInfo.setOnTriggerClickListener {
            val dialog =
                AccountDetailDialog.newInstance(
                    orderDetailVm.order?.actId.stringOrDefault(),
                    source = "order_detail",
                    fromOrderDetail = true
                )
            dialog.showDialog(childFragmentManager)
        }
    }
}
