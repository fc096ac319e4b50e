/*
 * Tests the mine tab of the main screen against the in-memory back end. It covers the header, the
 * screen each entry opens and the click event it records, the checks before binding Alipay, the
 * bind-phone hint timing and the wallet balance after a recharge. Each test makes a fresh user
 * with loginNewUser, starts MainActivity at the tab with startAtMineTab and edits the user's
 * server row. It then posts sync_person_info so the tab reloads. changeAndSync waits on a new
 * nickname as proof that the reload landed, then sleeps past the click throttle so the next click
 * is not dropped.
 */
package com.bz.zh.personinfo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import backend.Row
import billing.Billing
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.bz.zh.App
import com.bz.zh.backend
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.getUserCache
import com.bz.zh.logInOnDevice
import com.bz.zh.ui.favorite.FavoriteTabDaoDaoActivity
import com.bz.zh.ui.login.AuthLoginCloseHintDialog
import com.bz.zh.ui.login.JVAuthActivity
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.main.SettingActivity
import com.bz.zh.ui.order.OrderListActivity
import com.bz.zh.ui.personinfo.BindAlipayActivity
import com.bz.zh.ui.personinfo.BindPhoneActivity
import com.bz.zh.ui.personinfo.ModifyPayPasswordActivity
import com.bz.zh.ui.personinfo.ModifyPhoneActivity
import com.bz.zh.ui.personinfo.PersonInfoActivity
import com.bz.zh.ui.personinfo.PrivacyActivity
import com.bz.zh.ui.personinfo.RealNameVerifyActivity
import com.bz.zh.ui.personinfo.SetPayPasswordActivity
import com.bz.zh.ui.personinfo.UnBindAlipayActivity
import com.bz.zh.ui.personinfo.UserCenterTabFragment
import com.bz.zh.ui.rp.RedPacketActivity
import com.bz.zh.ui.wallet.MyWalletActivity
import com.bz.zh.ui.wallet.NewRechargeActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.waitUntil
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.atomic.AtomicInteger

private val userIds = AtomicInteger(0)

/** How long a step may take on a busy machine, in ms. */
internal const val WAIT = 20_000L

/**
 * A new user of the back end with [fields], logged in on this device as a login leaves it: the
 * server knows its token, the user cache holds it and the login flag.
 */
internal fun loginNewUser(vararg fields: Pair<String, Any?>): Row {
    // The id joins the last six digits of nanoTime to a counter, e.g. 123456 and 7 give "1234567";
    // within one run the counter alone keeps ids apart.
    val id = "${System.nanoTime() % 1_000_000}${userIds.incrementAndGet()}"
    val user: Row = mutableMapOf("id" to id, "jkx_username" to "租客$id", "jkx_usermoney" to "0.00", "jkx_userphone" to "",
        "rent_verify" to 1, "close" to 0, "_token" to "token-$id")
    user.putAll(fields)
    // The add happens under the backend lock, so it cannot overlap other code that locks on the
    // same object.
    synchronized(backend) { backend.table("users").add(user) }
    // The cache is cleared first so no field of an earlier user carries into this login.
    getUserCache().clear()
    logInOnDevice("token-$id")
    return user
}

/** The screen [activity] asked to open last; it must be a [screen]. */
internal fun started(activity: Activity, screen: Class<*>): Intent {
    val intent = shadowOf(activity).nextStartedActivity
    // A missing intent fails here as a mismatch with the screen's name and not as a null pointer.
    assertEquals(screen.name, intent?.component?.className)
    return intent
}

/** Starts the main screen at the mine tab, as a link to that tab does. */
internal fun startAtMineTab(): Pair<ActivityController<MainActivity>, UserCenterTabFragment> {
    val app = ApplicationProvider.getApplicationContext<App>()
    val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, HomePageTabType.UserCenter)).setup()
    var tab: UserCenterTabFragment? = null
    waitUntil(WAIT) {
        // Only a resumed UserCenterTabFragment is taken.
        tab = controller.get().supportFragmentManager.fragments.filterIsInstance<UserCenterTabFragment>().firstOrNull { it.isResumed }
        tab != null
    }
    return controller to tab!!
}

@RunWith(RobolectricTestRunner::class)
class UserCenterTabTest {

    private lateinit var main: MainActivity
    private lateinit var tab: UserCenterTabFragment

    @Before
    fun clearCaches() {
        // backend is touched first so it is set up before the caches are reset.
        backend
        getUserCache().clear()
        // The close time is reset so a test sees the bind-phone hint only when it sets the time
        // itself.
        getAppCache().put("app_auth_close_hint_time", null)
    }

    private fun openMineTab(): ActivityController<MainActivity> {
        val (controller, shown) = startAtMineTab()
        main = controller.get()
        tab = shown
        return controller
    }

    /** Changes [user] on the server and lets the tab sync, as pages do through sync_person_info. */
    private fun changeAndSync(user: Row, vararg fields: Pair<String, Any?>) {
        val marker = "同步${userIds.incrementAndGet()}"
        user.putAll(fields)
        // A fresh nickname per call lets the wait below tell this sync's answer from any earlier
        // one.
        user["jkx_username"] = marker
        LiveEventBus.get<Boolean>("sync_person_info").post(true)
        waitUntil(WAIT) { tab.binding.nicknameText.text.toString() == marker }
        // The menu takes one click per view in 600 ms.
        Thread.sleep(650)
    }

    private fun lastClickPart(): String =
        ThinkingAnalyticsSDK.sharedInstance(main, "YOUR_TA_APP_ID").events.last { it.name == "df_page_click" }.properties.getString("click_part")

    @Test
    fun headerShowsTheSyncedProfileWithAPhoneNameMasked() {
        val user = loginNewUser("jkx_username" to "13912345678", "jkx_usermoney" to "12.50")
        val controller = openMineTab()
        // A nickname that is a phone number shows with its middle digits masked.
        waitUntil(WAIT) { tab.binding.nicknameText.text.toString() == "139****5678" }
        assertEquals("12.50", tab.binding.balanceText.text.toString())
        assertEquals(View.VISIBLE, tab.binding.balanceLayout.visibility)

        user["jkx_usermoney"] = "30.00"
        user["jkx_username"] = "小明"
        LiveEventBus.get<Boolean>("sync_person_info").post(true)
        waitUntil(WAIT) { tab.binding.nicknameText.text.toString() == "小明" }
        assertEquals("30.00", tab.binding.balanceText.text.toString())
        user["jkx_usermoney"] = "31.00"
        // Pause then resume reloads the profile with no sync event, which the balance moving from
        // 30.00 to 31.00 shows.
        controller.pause().resume()
        waitUntil(WAIT) { tab.binding.balanceText.text.toString() == "31.00" }
    }

    @Test
    fun aGuestSeesTheLoginPromptAndEveryEntryButSettingsAsksForLogin() {
        openMineTab()
        val b = tab.binding
        assertEquals("请登录/注册", b.nicknameText.text.toString())
        assertEquals(View.GONE, b.balanceLayout.visibility)
        for (entry in listOf(b.personInfoLayout, b.collectionLayout, b.historyLayout, b.redMoneyText, b.customerServiceIcon,
            b.orderNewAllText, b.orderRunningText, b.orderFinishText, b.orderCancelText, b.payPasswordText, b.bindZfbText,
            b.policyText, b.idVerifyText, b.bindPhoneText)) {
            entry.performClick()
            // started takes each intent off the queue, so the next entry is checked only against
            // its own.
            started(main, JVAuthActivity::class.java)
        }
        b.serviceSettingIcon.performClick()
        // Settings is the one entry that opens without login.
        started(main, SettingActivity::class.java)
    }

    @Test
    fun eachEntryTracksItsClickAndOpensItsScreen() {
        val user = loginNewUser("jkx_userphone" to "13900001111")
        openMineTab()
        // A first sync brings the tab's copy of the user up to date before any entry is clicked.
        changeAndSync(user)
        val b = tab.binding
        fun opens(entry: View, part: String, screen: Class<*>, extra: Pair<String, Any>? = null) {
            entry.performClick()
            val intent = started(main, screen)
            // The extra is compared with part as the message, so a failing entry is named.
            extra?.let { assertEquals(part, it.second, intent.extras!!.get(it.first)) }
            assertEquals(part, lastClickPart())
        }
        opens(b.personInfoLayout, "头像昵称", PersonInfoActivity::class.java)
        opens(b.collectionLayout, "我的收藏", FavoriteTabDaoDaoActivity::class.java, "tab_index" to 0)
        opens(b.historyLayout, "我的足迹", FavoriteTabDaoDaoActivity::class.java, "tab_index" to 1)
        opens(b.balanceLayout, "余额", MyWalletActivity::class.java)
        opens(b.redMoneyText, "红包", RedPacketActivity::class.java)
        opens(b.customerServiceIcon, "客服", CustomerServiceActivity::class.java)
        opens(b.orderNewAllText, "租号订单-查看全部", OrderListActivity::class.java, "order_status" to "")
        opens(b.orderRunningText, "租号订单-进行中", OrderListActivity::class.java, "order_status" to "0")
        opens(b.orderFinishText, "租号订单-已结束", OrderListActivity::class.java, "order_status" to "2")
        opens(b.orderCancelText, "租号订单-撤单", OrderListActivity::class.java, "order_status" to "3")
        opens(b.serviceSettingIcon, "设置", SettingActivity::class.java)
        opens(b.policyText, "隐私", PrivacyActivity::class.java)
        opens(b.payPasswordText, "支付密码", SetPayPasswordActivity::class.java)
        opens(b.bindPhoneText, "手机绑定", ModifyPhoneActivity::class.java)
        b.idVerifyText.performClick()
        // With no card on the server, real name opens a notice dialog in the tab and no screen,
        // which the empty intent queue confirms.
        waitUntil(WAIT) { tab.childFragmentManager.findFragmentByTag("RealNameNoticeDialog") != null }
        assertNull(shadowOf(main).nextStartedActivity)

        // The other side of each choice, once the server says so.
        changeAndSync(user, "jkx_userjymm" to "246810", "jkx_userphone" to "", "jkx_usercard" to "110101199001011234",
            "user_center_face_token" to "face-1")
        opens(b.payPasswordText, "支付密码", ModifyPayPasswordActivity::class.java)
        opens(b.bindPhoneText, "手机绑定", BindPhoneActivity::class.java, "isFromSetting" to true)
        opens(b.idVerifyText, "实名认证", RealNameVerifyActivity::class.java, "needFaceVerify" to "face-1")
    }

    @Test
    fun bindAlipayAsksForRealNamePhoneAndPayPasswordFirst() {
        val user = loginNewUser()
        openMineTab()
        fun step(toast: String?, screen: Class<*>): Intent {
            tab.binding.bindZfbText.performClick()
            // Idling the main looper runs the click's posted work before the toast is read.
            shadowOf(Looper.getMainLooper()).idle()
            toast?.let { assertEquals(it, ShadowToast.getTextOfLatestToast()) }
            return started(main, screen)
        }
        changeAndSync(user)
        // The checks run in a fixed order: real name, then phone, then pay password; each step
        // fills only the field the last toast asked for.
        step("请先实名认证", RealNameVerifyActivity::class.java)
        changeAndSync(user, "jkx_usercard" to "110101199001011234")
        step("请先绑定手机号", BindPhoneActivity::class.java)
        changeAndSync(user, "jkx_userphone" to "13900002222")
        step("请先设置支付密码", SetPayPasswordActivity::class.java)
        changeAndSync(user, "jkx_userjymm" to "246810")
        step(null, BindAlipayActivity::class.java)
        changeAndSync(user, "alipayNum" to "zuke@example.com")
        // With an Alipay account on the server, the entry opens the unbind screen with that
        // account as an extra.
        assertEquals("zuke@example.com", step(null, UnBindAlipayActivity::class.java).getStringExtra("alipay_account"))
    }

    @Test
    fun bindPhoneHintShowsOnceWhenItsCloseIsLongEnoughAgo() {
        val user = loginNewUser()
        val controller = openMineTab()
        changeAndSync(user, "bindPhoneTip" to 1)
        fun hint() = tab.childFragmentManager.findFragmentByTag("AuthLoginCloseHintDialog") as AuthLoginCloseHintDialog?

        getAppCache().put("app_auth_close_hint_time", System.currentTimeMillis() - 3_600_000L)
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(hint())

        // Closed 61,000,000 ms ago, about 17 hours: the hint is shown.
        getAppCache().put("app_auth_close_hint_time", System.currentTimeMillis() - 61_000_000L)
        controller.pause().resume()
        waitUntil(WAIT) { hint()?.dialog?.isShowing == true }
        hint()!!.dismiss()
        // With no close time stored and the hint dismissed once, resuming shows no hint.
        getAppCache().put("app_auth_close_hint_time", null)
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(hint())
    }

    @Test
    fun walletShowsTheServerBalanceAndARechargeCountsOncePaid() {
        val user = loginNewUser("jkx_usermoney" to "8.00")
        openMineTab()
        waitUntil(WAIT) { tab.binding.balanceText.text.toString() == "8.00" }
        tab.binding.balanceLayout.performClick()
        // The wallet is started from the intent the balance entry queued, so it gets the same
        // extras.
        val walletController = Robolectric.buildActivity(MyWalletActivity::class.java, started(main, MyWalletActivity::class.java)).setup()
        val wallet = walletController.get()
        waitUntil(WAIT) { wallet.binding.amountText.text.toString() == "8.00" }
        wallet.binding.rechargeButton.performClick()
        val recharge = Robolectric.buildActivity(NewRechargeActivity::class.java, started(wallet, NewRechargeActivity::class.java)).setup().get()
        recharge.binding.moneyInput.setText("10")
        recharge.binding.rechargeButton.performClick()
        // Billing is unpaid by default, so the first recharge ends in this toast, with the page
        // still open and the server balance unchanged.
        waitUntil(WAIT) { ShadowToast.getTextOfLatestToast() == "支付未完成" }
        assertFalse(recharge.isFinishing)
        assertEquals("8.00", user["jkx_usermoney"])

        // Waits past the 600 ms click throttle so the second tap is handled.
        Thread.sleep(650)
        Billing.setPaid(true)
        try {
            recharge.binding.rechargeButton.performClick()
            waitUntil(WAIT) { recharge.isFinishing }
        } finally {
            // The paid flag is shared by all tests, so it is reset even if the wait fails.
            Billing.setPaid(false)
        }
        // 10 recharged onto 8.00 gives 18.00 on the server row itself.
        assertEquals("18.00", user["jkx_usermoney"])
        // The tab's balance follows by itself; the wallet is paused and resumed before its check.
        waitUntil(WAIT) { tab.binding.balanceText.text.toString() == "18.00" }
        walletController.pause().resume()
        waitUntil(WAIT) { wallet.binding.amountText.text.toString() == "18.00" }
    }
}
