/*
 * Shows the signed-in user's header (avatar, nickname, balance) and routes taps on the "我的" tab to
 * account, order, wallet and settings pages. Header values are always read from the user cache,
 * and a background sync in userCenterTabVM refreshes it. LiveEventBus and sync observers rebind
 * the header. Lazy load, every resume and the "sync_person_info" event all start that sync, and a
 * successful sync rebinds the header from the cache. Clicks pass through onClick for tracking and
 * are then handled in onLazyClick.
 */
package com.bz.zh.ui.personinfo

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bumptech.glide.Glide
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.databinding.FragmentTabUserCenterBinding
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.getUserCache
import com.bz.zh.extension.ImageLoader
import com.bz.zh.ui.favorite.FavoriteTabDaoDaoActivity
import com.bz.zh.ui.login.AuthLoginCloseHintDialog
import com.bz.zh.ui.main.SettingActivity
import com.bz.zh.ui.main.SettingVM
import com.bz.zh.ui.order.OrderListActivity
import com.bz.zh.ui.rp.RedPacketActivity
import com.bz.zh.ui.wallet.MyWalletActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.app.util.StringUtils
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 我的
 */
class UserCenterTabFragment : BaseLazyFragment<FragmentTabUserCenterBinding>(FragmentTabUserCenterBinding::inflate),
    LazyClickListener {

    private val userCenterTabVM: UserCenterTabVM by viewModels()
    private val settingVM: SettingVM by viewModels()

    /**
     * Instance-level flag, so the auth hint dialog opens at most once for this fragment instance,
     * even across many resumes.
     */
    private var authHintShown = false

    /**
     * 刷新用户头部信息（登录状态变化时调用）
     */
    private fun refreshUserHeader() {
        // Login state is re-read here instead of taken from event payloads, so every caller gets
        // the same branch for the same cache state.
        if (isLoggedIn()) {
            bindLoggedInUser()
        } else {
            showLoggedOutHeader()
        }
    }

    /**
     * 绑定已登录用户信息
     */
    private fun bindLoggedInUser() {
        val userHeadImgUrl = getUserCache().getString("user_photo_img")
        val userName = getUserCache().getString("user_alias")

        ImageLoader.loadImage(binding.headImage, mContext, userHeadImgUrl)
        // A nickname that passes the phone check is shown masked; any other nickname is shown as
        // stored.
        if (StringUtils.isValidPhone(userName)) {
            binding.nicknameText.text = StringUtils.maskPhone(userName)
        } else {
            binding.nicknameText.text = userName
        }

        binding.balanceLayout.visibility = View.VISIBLE
        binding.balanceText.text = getUserCache().getString("user_money")

        val rpNum = getUserCache().getInt("user_rp_num")
        // The badge event carries only whether any red packets exist, e.g. rpNum 3 posts true and
        // rpNum 0 posts false.
        LiveEventBus.get<Boolean>("user_update_user_bar_badge").post(rpNum > 0)
    }

    /**
     * 显示未登录状态的头部信息
     */
    private fun showLoggedOutHeader() {
        // Resets the avatar to the bundled default so a signed-out view keeps no earlier user's
        // photo.
        Glide.with(mContext)
            .load(R.drawable.icon_default_head)
            .into(binding.headImage)
        binding.nicknameText.text = "请登录/注册"
        binding.balanceLayout.visibility = View.GONE
    }

    /**
     * 打开支付密码相关页面（设置或修改）
     */
    private fun openPayPasswordPage() {
        // The cached flag defaults to false, so a user with no stored value is sent to set a
        // password rather than modify one.
        if (getUserCache().get("user_has_pay_password", false) as Boolean) {
            startActivity(Intent(mContext, ModifyPayPasswordActivity::class.java))
        } else {
            startActivity(Intent(mContext, SetPayPasswordActivity::class.java))
        }
    }

    override fun onLazyLoad() {
        // 已登录时拉取最新用户信息
        if (isLoggedIn()) {
            // Cached values are bound at once while the sync runs; the getSyncSuccess observer
            // rebinds them when fresh data arrives.
            userCenterTabVM.syncUserInfoInBackground()
            bindLoggedInUser()
        }
    }

    override fun initEvent() {
        // All these views share this fragment as listener; the per-view dispatch happens by id in
        // onLazyClick.
        binding.personInfoLayout.setOnClickListener(this)
        binding.serviceSettingIcon.setOnClickListener(this)
        binding.customerServiceIcon.setOnClickListener(this)
        binding.payPasswordText.setOnClickListener(this)
        binding.bindZfbText.setOnClickListener(this)
        binding.policyText.setOnClickListener(this)
        binding.idVerifyText.setOnClickListener(this)
        binding.bindPhoneText.setOnClickListener(this)
        binding.redMoneyText.setOnClickListener(this)
        binding.collectionLayout.setOnClickListener(this)
        binding.historyLayout.setOnClickListener(this)
        binding.orderNewAllText.setOnClickListener(this)
        binding.orderRunningText.setOnClickListener(this)
        binding.orderFinishText.setOnClickListener(this)
        binding.orderCancelText.setOnClickListener(this)
        binding.balanceLayout.setOnClickListener(this)

        // 登录状态变化
        LiveEventBus.get("login_state", Boolean::class.java).observe(viewLifecycleOwner) {
            refreshUserHeader()
        }

        // 个人信息更新，刷新头部显示
        LiveEventBus.get("update_main_person_info", Boolean::class.java).observe(viewLifecycleOwner) {
            refreshUserHeader()
        }

        // 通知需要同步用户信息
        LiveEventBus.get("sync_person_info", Boolean::class.java)
            .observe(viewLifecycleOwner) {
                userCenterTabVM.syncUserInfoInBackground()
            }

        // 同步成功后绑定最新数据到 UI
        userCenterTabVM.getSyncSuccess().observe(viewLifecycleOwner) { fetchSuccess ->
            if (fetchSuccess) {
                // A false result leaves the header showing the earlier cached values.
                bindLoggedInUser()
            }
        }
        // 客服未读消息数变更，更新缓存
        LiveEventBus.get("kf_badge", Int::class.java).observe(viewLifecycleOwner) { num ->
            getUserCache().put("user_kf_msg_num", num)
        }
    }

    override fun getScreenAutoTrackerVO(): ScreenAutoTrackerVO {
        return ScreenAutoTrackerVO("乐享-我的",
            "乐享-我的")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Every click is reported with an empty label after the parent's handling; page-specific
        // labels are sent separately via reportPageClick.
        ThinkingDataAutoTrackHelper.trackViewOnClick(v, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLazyClick(v: View?) {
        // Signed-out users can reach only the settings icon; any other tap, including one with a
        // null view, goes to login instead.
        if (!isLoggedIn() && v != binding.serviceSettingIcon) {
            goLogin()
            return
        }
        when (v?.id) {
            R.id.ll_person_info -> {
                userCenterTabVM.reportPageClick("头像昵称")
                startActivity(Intent(mContext, PersonInfoActivity::class.java))
            }
            R.id.layout_mine_history -> {
                userCenterTabVM.reportPageClick("我的足迹")
                // 打开收藏页，跳转到足迹 Tab
                val intent = Intent(mContext, FavoriteTabDaoDaoActivity::class.java)
                // Tab index 1 selects the footprint tab and index 0 the collection tab of the same
                // activity.
                intent.putExtra("tab_index", 1)
                startActivity(intent)
            }
            R.id.layout_mine_collection -> {
                userCenterTabVM.reportPageClick("我的收藏")
                // 打开收藏页，跳转到收藏 Tab
                val intent = Intent(mContext, FavoriteTabDaoDaoActivity::class.java)
                intent.putExtra("tab_index", 0)
                startActivity(intent)
            }
            R.id.layout_balance -> {
                userCenterTabVM.reportPageClick("余额")
                startActivity(Intent(mContext, MyWalletActivity::class.java))
            }
            R.id.text_red_money -> {
                userCenterTabVM.reportPageClick("红包")
                startActivity(Intent(mContext, RedPacketActivity::class.java))
            }
            R.id.im_customer_service -> {
                userCenterTabVM.reportPageClick("客服")
                startActivity(Intent(mContext, CustomerServiceActivity::class.java))
            }
            R.id.tv_order_new_all -> {
                userCenterTabVM.reportPageClick("租号订单-查看全部")
                // 查看全部时订单状态为空
                startActivity(Intent(mContext, OrderListActivity::class.java)
                    .putExtra("order_status", ""))
            }
            R.id.tv_order_running -> {
                userCenterTabVM.reportPageClick("租号订单-进行中")
                startActivity(Intent(mContext, OrderListActivity::class.java)
                    .putExtra("order_status", "0"))
            }
            R.id.tv_order_finish -> {
                userCenterTabVM.reportPageClick("租号订单-已结束")
                startActivity(Intent(mContext, OrderListActivity::class.java)
                    .putExtra("order_status", "2"))
            }
            R.id.tv_order_cancel -> {
                userCenterTabVM.reportPageClick("租号订单-撤单")
                startActivity(Intent(mContext, OrderListActivity::class.java)
                    .putExtra("order_status", "3"))
            }
            R.id.im_service_setting -> {
                userCenterTabVM.reportPageClick("设置")
                startActivity(Intent(mContext, SettingActivity::class.java))
            }
            R.id.text_bind_zfb -> {
                userCenterTabVM.reportPageClick("绑定支付宝")
                // The cast requires the host context to be a BaseAppCompatActivity; any other host
                // throws ClassCastException here.
                settingVM.checkBindingAndNavigate(mContext as BaseAppCompatActivity<*>)
            }
            R.id.text_pay_pwd -> {
                userCenterTabVM.reportPageClick("支付密码")
                openPayPasswordPage()
            }
            R.id.text_policy -> {
                userCenterTabVM.reportPageClick("隐私")
                startActivity(Intent(mContext, PrivacyActivity::class.java))
            }
            R.id.text_id_verify -> {
                userCenterTabVM.reportPageClick("实名认证")
                // An unverified user, or one with no cached flag, gets the notice dialog.
                // Otherwise the verify page opens with event 5 and the cached face token.
                if (!(getUserCache().get("user_verify", false) as Boolean)) {
                    RealNameNoticeDialog.newInstance().showDialog(childFragmentManager)
                } else {
                    val intent = Intent(mContext, RealNameVerifyActivity::class.java)
                    intent.putExtra("event", 5)
                    intent.putExtra("needFaceVerify", getUserCache().getString("user_center_face_token"))
                    startActivity(intent)
                }
            }
            R.id.text_bind_phone -> {
                userCenterTabVM.reportPageClick("手机绑定")
                val phone = getUserCache().get("user_phone", "") as String
                // An empty or missing cached phone means nothing is bound yet, so the bind page
                // opens marked as coming from settings; otherwise the modify page opens.
                if (phone.isEmpty()) {
                    val intent = Intent(mContext, BindPhoneActivity::class.java)
                    intent.putExtra("isFromSetting", true)
                    startActivity(intent)
                } else {
                    startActivity(Intent(mContext, ModifyPhoneActivity::class.java))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Signed-out users get the reset header on each resume, since the sync path only covers
        // signed-in users.
        if (isLoggedIn()) {
            userCenterTabVM.syncUserInfoInBackground()
        } else {
            showLoggedOutHeader()
        }
        // The recharge switch is written to the app cache on every resume, whether or not the user
        // is signed in.
        getAppCache().put("app_recharge_switch", true)

        // The dialog needs the user-cache tip flag set as well as the close-time rule below.
        val userInfoTip = getUserCache().getBoolean("user_bind_phone_tips")
        val lastCloseTime = getAppCache().getLong("app_auth_close_hint_time")

        // 从未关闭过提示，或距上次关闭已超过间隔（毫秒）时才再次显示弹窗
        val shouldShowAuth = lastCloseTime == 0L || (lastCloseTime > 0L
                && System.currentTimeMillis() - lastCloseTime > 60480000L)
        if (!authHintShown && userInfoTip && shouldShowAuth) {
            AuthLoginCloseHintDialog.newInstance().showDialog(childFragmentManager)
            authHintShown = true
        }
    }

}
