/*
 * Tests the account detail page, RentDetailActivity, in two ways: opened from the account dialog
 * against the seeded back end, or started directly with a hand-built RenterDetailVO extra. The
 * sheet helper builds that direct intent, so each case can set status fields and check how the
 * rent button, prices and free-play entry render. Other cases drive the login-gated actions, the
 * share dialog, the picture banner and the order outcome events posted on LiveEventBus.
 */
package com.bz.zh.order

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.wechat.Wechat
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.bz.zh.R
import com.bz.zh.backend
import com.bz.zh.event.OrderFailEvent
import com.bz.zh.event.OrderLimitEvent
import com.bz.zh.order.AccountFlow.guest
import com.bz.zh.order.AccountFlow.loginAs
import com.bz.zh.order.AccountFlow.openAccount
import com.bz.zh.order.AccountFlow.passDebounce
import com.bz.zh.order.AccountFlow.start
import com.bz.zh.order.AccountFlow.toast
import com.bz.zh.root
import com.bz.zh.shownTexts
import com.bz.zh.ui.detail.RentDetailActivity
import com.bz.zh.ui.login.JVAuthActivity
import com.bz.zh.ui.order.OrderFailDialog
import com.bz.zh.ui.order.OrderLimitHintDialog
import com.bz.zh.ui.order.PlaceOrderDialogActivity
import com.bz.zh.ui.share.RentShareDialog
import com.bz.zh.viewWithText
import com.bz.zh.vo.FreePlayVO
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.waitUntil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.maning.imagebrowserlibrary.MNImageBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RentDetailTest {

    /**
     * A null detail exercises the page's missing-data path; freeTicketHour goes in as its own
     * extra.
     */
    private fun sheet(detail: RenterDetailVO?, freeTicketHour: Int = 0): RentDetailActivity = start(
        Intent(ApplicationProvider.getApplicationContext(), RentDetailActivity::class.java)
            .putExtra("renterDetailVO", detail).putExtra("free_ticket_hour", freeTicketHour)
    )

    private fun RentDetailActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * Label and enabled state are paired so one assert covers both.
     */
    private fun RentDetailActivity.rentButton() = text(R.id.tv_rent_word) to requireViewById<View>(R.id.ll_rent_now).isEnabled

    @Test
    fun accountDialogOpensTheDetailSheet() {
        val intent = openAccount("600001")!!
        assertEquals(RentDetailActivity::class.java.name, intent.component!!.className)
        val sheet = start<RentDetailActivity>(intent)
        val texts = shownTexts(sheet.root())
        listOf("测试号 全英雄", "4.0", "安卓 | 安卓QQ区 | 安卓QQ区", "租3送1", "2小时起租", "押金10.0", "收藏")
            .forEach { assertTrue(it, it in texts) }
        assertEquals("立即租用" to true, sheet.rentButton())
        // The page view carries the page's own properties.
        val view = ThinkingAnalyticsSDK.sharedInstance(sheet, "YOUR_TA_APP_ID").events.last { it.name == "ta_app_view" }.properties
        assertEquals("600001" to "4.0", view.getString("hao_id") to view.getString("pmoney"))
    }

    @Test
    fun unknownAccountIsToldAndOpensNothing() {
        assertNull(openAccount("699999"))
        assertEquals("账号不存在", toast())
    }

    @Test
    fun sheetWithoutDetailIsToldAndCloses() {
        val sheet = sheet(null)
        assertEquals("数据异常，稍后再试！", toast())
        assertTrue(sheet.isFinishing)
    }

    @Test
    fun picturesFillTheBannerAndOpenTheBrowser() {
        val sheet = start<RentDetailActivity>(openAccount("600001")!!)
        val pages = sheet.requireViewById<ViewGroup>(R.id.banner)
        lateinit var list: RecyclerView
        waitUntil {
            // The lookup runs again on each poll, since the view at that position may not be there
            // yet.
            list = (pages.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
            // Both counts are checked because the adapter can hold items before a child view is
            // laid out to click.
            list.adapter?.itemCount ?: 0 > 0 && list.childCount > 0
        }
        list.getChildAt(0).performClick()
        val browser = shadowOf(sheet).nextStartedActivity
        assertEquals(MNImageBrowserActivity::class.java.name, browser.component!!.className)
    }

    @Test
    fun rentButtonFollowsTheAccountStatus() {
        fun detail(zt: Int = 0) = RenterDetailVO(id = "600001", pn = "号", pmoney = 4.0, szq = 1, zt = zt, gameXdzt = 1)
        // gameXdzt 0 disables the button even though the rest of the detail allows renting.
        assertEquals("维护中" to false, sheet(detail().apply { gameXdzt = 0 }).rentButton())
        // A baseline of 5 with the buyer at 3 blocks renting; with the buyer at 5 in the next case
        // the button opens, so meeting the baseline exactly is enough.
        assertEquals("不满足租号限制" to false, sheet(detail().apply { rentBaseline = 5; buyerRentC = 3 }).rentButton())
        assertEquals("立即租用" to true, sheet(detail().apply { rentBaseline = 5; buyerRentC = 5 }).rentButton())
        // A free ticket hour of 2 changes the label and keeps the button enabled.
        assertEquals("0元秒杀" to true, sheet(detail(), freeTicketHour = 2).rentButton())
        // zt 1 with both bespeak flags set offers booking; with only bespakAllow set in the next
        // case the button is disabled, so both fields are read.
        assertEquals("立即预约" to true, sheet(detail(1).apply { bespeakAllow = 1; bespeak_allow = 1 }).rentButton())
        assertEquals("出租中" to false, sheet(detail(1).apply { bespeakAllow = 1 }).rentButton())
        val free = sheet(detail().apply { freePlayVO = FreePlayVO(freePlayStutus = 3, freePlayId = "f1", isReg = 1) })
        assertEquals("新人免单", free.text(R.id.tv_rent_free_play))
    }

    @Test
    fun priceShowsTheCouponPriceWhenThereIsOneAndNoDepositSaysSo() {
        val coupon = sheet(RenterDetailVO(id = "600001", pmoney = 4.0, couponPrice = 3.5, zt = 0, gameXdzt = 1))
        assertEquals("预估券后¥3.5/时", coupon.text(R.id.tv_rent_coupon_price))
        val texts = shownTexts(coupon.root())
        // With a coupon price, the plain hourly price stays shown beside it; without one, the next
        // page hides both.
        assertTrue(texts.toString(), "3.5" in texts && "¥4.0/时" in texts)
        val plain = sheet(RenterDetailVO(id = "600001", pmoney = 4.0, zt = 0, gameXdzt = 1))
        assertFalse(plain.requireViewById<View>(R.id.tv_rent_coupon_price).isShown)
        assertFalse("¥4.0/时" in shownTexts(plain.root()))
        // This detail gives no deposit, and the page says so.
        assertTrue("免押金" in shownTexts(plain.root()))
    }

    @Test
    fun collectNeedsLoginThenAddsAndRemovesTheFavorite() {
        guest()
        val guest = start<RentDetailActivity>(openAccount("600001")!!)
        guest.requireViewById<View>(R.id.lav_collect).performClick()
        assertEquals("请登录后进行收藏操作", toast())
        // A guest's tap both toasts and opens the login page.
        assertEquals(JVAuthActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)

        loginAs()
        val sheet = start<RentDetailActivity>(openAccount("600001")!!)
        // The server's collects table is read, so the asserts check what was stored and not only
        // the label.
        fun collected() = backend.table("collects").any { it["_uid"] == "t1" && it["actId"] == "600001" }
        sheet.requireViewById<View>(R.id.lav_collect).performClick()
        waitUntil { sheet.text(R.id.tv_collect) == "已收藏" }
        assertTrue(collected())
        // passDebounce comes before the second tap so it is not taken as a repeat of the first.
        passDebounce()
        sheet.requireViewById<View>(R.id.lav_collect).performClick()
        waitUntil { sheet.text(R.id.tv_collect) == "收藏" }
        assertFalse(collected())
    }

    @Test
    fun shareSendsTheAccountThroughTheShareSdk() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A package installed under that name makes the share dialog find the app present.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val sheet = start<RentDetailActivity>(openAccount("600001")!!)
        // The share icon is the title bar's third child; the drawable check makes sure it was set
        // before the click.
        val share = sheet.requireViewById<ViewGroup>(R.id.titleBar).getChildAt(2) as ImageView
        assertTrue(share.drawable != null)
        share.performClick()
        // executePendingTransactions adds the share dialog fragment now instead of on a later
        // loop.
        sheet.supportFragmentManager.executePendingTransactions()
        val dialog = sheet.supportFragmentManager.fragments.filterIsInstance<RentShareDialog>().single()
        viewWithText(dialog.dialog!!.window!!.decorView, "微信好友")!!.performClick()
        // The last recorded share holds the platform and params from this tap.
        val (platform, params) = JShareInterface.shares.last()
        assertEquals(listOf(Wechat.Name, "测试号 全英雄", "测试游戏 | 安卓QQ区 | 安卓QQ区 ¥4.0/时"), listOf(platform, params.title, params.text))
    }

    @Test
    fun rentNowAndFreePlayNeedLoginThenOpenTheOrderSheet() {
        guest()
        val free = RenterDetailVO(id = "600001", pmoney = 4.0, zt = 0, gameXdzt = 1, freePlayVO = FreePlayVO(3, "f1", 0))
        val guest = sheet(free)
        guest.requireViewById<View>(R.id.ll_rent_now).performClick()
        assertEquals(JVAuthActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)

        loginAs()
        // With the same free-play detail and a logged-in user, rent now opens the order sheet
        // carrying the detail itself.
        val sheet = sheet(free, freeTicketHour = 0)
        sheet.requireViewById<View>(R.id.ll_rent_now).performClick()
        val rent = shadowOf(sheet).nextStartedActivity
        assertEquals(PlaceOrderDialogActivity::class.java.name, rent.component!!.className)
        assertEquals("600001", (rent.getSerializableExtra("renterDetailVO") as RenterDetailVO).id)
        passDebounce()
        sheet.requireViewById<View>(R.id.tv_rent_free_play).performClick()
        // The free-play entry passes its free play id on to the page it opens.
        assertEquals("f1", shadowOf(sheet).nextStartedActivity.getStringExtra("freePlayId"))
    }

    @Test
    fun orderOutcomeClosesTheSheetOrTellsWhy() {
        val sheet = sheet(RenterDetailVO(id = "600001", pmoney = 4.0, zt = 0, gameXdzt = 1))
        LiveEventBus.get<OrderFailEvent>("order_failed_in_rent_detail").post(OrderFailEvent("账号已出租"))
        LiveEventBus.get<OrderLimitEvent>("order_failed_limit_in_rent_detail").post(OrderLimitEvent(2, "今日下单已达上限"))
        // Waits for at least 4 fragments, the count reached once both posted dialogs are added.
        waitUntil { sheet.supportFragmentManager.fragments.size >= 4 }
        val dialogs = sheet.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        assertTrue(dialogs.any { it is OrderFailDialog } && dialogs.any { it is OrderLimitHintDialog })
        // The limit event was posted last, so its dialog is the last DialogFragment and carries
        // the limit text.
        assertTrue("今日下单已达上限" in shownTexts(dialogs.last().dialog!!.window!!.decorView))
        LiveEventBus.get<Boolean>("order_success_in_rent_detail").post(true)
        // The success event finishes the page even with the failure dialogs still shown.
        waitUntil { sheet.isFinishing }
    }
}
