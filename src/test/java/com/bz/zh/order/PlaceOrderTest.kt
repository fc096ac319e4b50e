/*
 * Drives an account's order sheet from the detail page to the pay sheet against the in-memory back
 * end. Each test checks part of the flow: the payable total as hours, red packets and the set meal
 * change, the agreement tick, the billing round trip or the face check. orderSheet logs in, opens
 * the detail activity and starts the sheet from the intent its rent button queued; tap and
 * placeOrder then act on that sheet. Assertions read both the views and the rows the server wrote.
 * Totals follow the hourly rent times hours, less the chosen packet, plus the 10.00 deposit and,
 * when ticked, the meal price.
 */
package com.bz.zh.order

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import billing.Billing
import com.bz.zh.R
import com.bz.zh.backend
import com.bz.zh.extension.getAppCache
import com.bz.zh.order.AccountFlow.loginAs
import com.bz.zh.order.AccountFlow.openAccount
import com.bz.zh.order.AccountFlow.passDebounce
import com.bz.zh.order.AccountFlow.start
import com.bz.zh.order.AccountFlow.toast
import com.bz.zh.root
import com.bz.zh.shownTexts
import com.bz.zh.ui.detail.RentDetailActivity
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.order.OrderRedPacketSelectActivity
import com.bz.zh.ui.order.PlaceOrderDialogActivity
import com.bz.zh.ui.order.PlaceOrderNewVM
import com.bz.zh.ui.order.PlaceOrderPayFragment
import com.bz.zh.ui.personinfo.LivenessActivity
import com.bz.zh.ui.web.WebActivity
import com.bz.zh.vo.AdsDataVO
import com.bz.zh.viewWithText
import com.bz.zh.waitUntil
import com.robinhood.ticker.TickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A renter of these tests only, with no packets of their own and nothing in the balance. */
private val mealRenter by lazy {
    // by lazy runs the seed once per process, on the first test that reads mealRenter; a test only
    // touches it to get the row in.
    backend.seed("""{"users": [{"id": "t17b", "jkx_username": "租客t17b", "jkx_usermoney": "0.00", "ss_jkx_usermoney": "0.00", "rent_verify": 1, "close": 0}]}""")
}

@RunWith(RobolectricTestRunner::class)
class PlaceOrderTest {

    /** Logs [uid] in, opens the account's detail sheet from the dialog and taps its rent button. */
    private fun orderSheet(uid: String = "t1", account: String = "600001"): PlaceOrderDialogActivity {
        loginAs(uid)
        // openAccount gives null for an account the server lacks, so the !! stops the test here if
        // the account is not seeded.
        val detail = start<RentDetailActivity>(openAccount(account)!!)
        detail.requireViewById<View>(R.id.ll_rent_now).performClick()
        val sheet = start<PlaceOrderDialogActivity>(shadowOf(detail).nextStartedActivity)
        // The set meal row is filled by its own answer, so the sheet is handed back only once that
        // row shows.
        waitUntil { sheet.requireViewById<View>(R.id.ll_set_meal_content).isShown }
        return sheet
    }

    /**
     * The ticker's text is compared as a string with two decimals, e.g. "15.00".
     */
    private fun PlaceOrderDialogActivity.payable() = requireViewById<TickerView>(R.id.tv_fact_money).text
    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()
    private fun PlaceOrderDialogActivity.click(id: Int) = requireViewById<View>(id).performClick()

    /** Ticks the agreement and places the order; the pay sheet the server's unpaid order opens. */
    private fun PlaceOrderDialogActivity.placeOrder(): View {
        requireViewById<android.widget.CheckBox>(R.id.check_box_xieyi).isChecked = true
        click(R.id.ll_rent)
        // The pay sheet is a dialog fragment added once the server answers; a non-null view means
        // it has been laid out.
        waitUntil { supportFragmentManager.fragments.any { it is PlaceOrderPayFragment && it.view != null } }
        // single() fails if more than one pay sheet was added for the one order.
        return supportFragmentManager.fragments.filterIsInstance<PlaceOrderPayFragment>().single().dialog!!.window!!.decorView
    }

    @Test
    fun rentButtonOpensTheOrderSheet() {
        val sheet = orderSheet()
        // The packets and the set meal come in answers of their own.
        val expected = listOf("测试号 全英雄", "安卓QQ", "4.0", "2", "租3送1", "租5送2", "已选最优-¥3.00", "¥10.0", "¥8.00", "超值红包套餐")
        // At the 2 h least: 2 × 4.0 = 8.00 rent, less the best 3.00 packet, plus the 10.00
        // deposit, gives 15.00.
        waitUntil { shownTexts(sheet.root()).containsAll(expected) && sheet.payable() == "15.00" }
    }

    @Test
    fun hoursStayWithinLeastAndMostAndTheTotalFollows() {
        val sheet = orderSheet()
        sheet.click(R.id.iv_minus)
        // Minus at the 2 h least leaves the hours unchanged and says so in a toast.
        assertEquals("已经是最小租赁时长" to "2", toast() to sheet.text(R.id.tv_rent_hours))
        sheet.click(R.id.iv_plus)
        // 3 h: 12.00 rent reaches the 6.00 packet that needs 12; plus the 10.00 deposit.
        waitUntil { sheet.payable() == "16.00" }
        assertEquals("符合优惠活动租3送1 ,送1小时", sheet.text(R.id.tv_rent_give_hint))
        sheet.click(R.id.iv_plus)
        // 4 h: 16.00 rent, less the same 6.00 packet, plus the 10.00 deposit, gives 20.00.
        waitUntil { sheet.payable() == "20.00" }
        sheet.click(R.id.iv_plus)
        // Plus at the 4 h most does not go past it.
        assertEquals("已经是最大租赁时长" to "4", toast() to sheet.text(R.id.tv_rent_hours))
    }

    /** Opens the packet list from the red packet row, taps the row of [memo] among its 3 and confirms. */
    private fun PlaceOrderDialogActivity.tap(memo: String) {
        click(R.id.layout_rp)
        val request = shadowOf(this).nextStartedActivity
        val select = start<OrderRedPacketSelectActivity>(request)
        // The list is found by position as the second child of the content root, so a layout
        // change there breaks this lookup.
        val list = (select.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as RecyclerView
        waitUntil { list.childCount == 3 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { viewWithText(it, memo) != null }.performClick()
        viewWithText(select.root(), "确定")!!.performClick()
        // The select page's result is handed back to the sheet by hand, as onActivityResult would
        // receive it.
        shadowOf(this).receiveResult(request, shadowOf(select).resultCode, shadowOf(select).resultIntent)
    }

    @Test
    fun chosenRedPacketSetsThePayableAndNoPacketRemovesIt() {
        val sheet = orderSheet()
        sheet.tap("不设门槛") // the packet without a minimum fee
        // 2 h with the 1.00 packet: 8.00 − 1.00 + 10.00 = 17.00.
        assertEquals("-¥1.00" to "17.00", sheet.text(R.id.tv_red_package) to sheet.payable())
        sheet.tap("不设门槛") // tapping the chosen packet again leaves none chosen
        // No packet: 8.00 + 10.00 = 18.00.
        assertEquals("不使用红包" to "18.00", sheet.text(R.id.tv_red_package) to sheet.payable())
    }

    @Test
    fun packetPickedWithTheSetMealKeepsTheMealAndIsWhatTheServerCharges() {
        mealRenter
        val sheet = orderSheet("t17b")
        sheet.click(R.id.ll_set_meal_check)
        // 2 h with the meal: 8.00 less the meal's best 2.00 packet, plus the 10.00 deposit and the
        // 1.90 meal, gives 17.90.
        waitUntil { sheet.payable() == "17.90" }
        sheet.click(R.id.iv_plus)
        // 3 h: 12.00 rent less the meal's best 4.00 packet, 10.00 deposit, 1.90 meal.
        waitUntil { sheet.payable() == "19.90" }
        sheet.tap("套餐红包") // the meal's packet of 2.00, picked by hand; the list has the meal's packets only
        // 12.00 − 2.00 + 10.00 + 1.90 = 21.90, so the hand-picked packet takes the place of the
        // best 4.00 one and is not added to it.
        assertEquals("-¥2.00" to "21.90", sheet.text(R.id.tv_red_package) to sheet.payable())
        assertTrue(sheet.requireViewById<View>(R.id.ll_set_meal_content).isShown)
        val pay = sheet.placeOrder()
        // The server's total for the new order equals the sheet's payable, so both the packet and
        // the meal reached the request.
        assertEquals(21.9, backend.table("orders").last { it["_uid"] == "t17b" }["_total"] as Double, 0.001)
        // With nothing in the balance, the pay sheet asks for the whole 21.90.
        waitUntil { "账户余额不足，本次需充值21.90元" in shownTexts(pay) }
    }

    @Test
    fun setMealAddsItsPriceAndIsChargedWithTheOrder() {
        val sheet = orderSheet()
        sheet.click(R.id.ll_set_meal_check)
        // The default 15.00 plus the 1.90 meal.
        waitUntil { sheet.payable() == "16.90" }
        val pay = sheet.placeOrder()
        val order = backend.table("orders").last { it["_uid"] == "t1" }
        assertEquals(16.9, order["_total"] as Double, 0.001)
        assertTrue("￥8.00" in shownTexts(pay))
    }

    @Test
    fun orderNeedsTheAgreementTicked() {
        val sheet = orderSheet()
        sheet.click(R.id.ll_rent)
        // The toast is read right after the click, with no wait.
        assertEquals("请勾选同意平台服务协议", toast())
    }

    @Test
    fun payingGoesThroughBillingWhenTheBalanceFallsShort() {
        val sheet = orderSheet("t3", "600003")
        val pay = sheet.placeOrder()
        // The pay ways and the recharge limit come in answers of their own.
        val expected = listOf("￥8.00", "￥10.00", "13.00", "微信支付", "支付宝支付", "账户余额不足，本次需充值13.00元", "单次充值不得超过100元，本月剩余充值额度400.00元")
        waitUntil { shownTexts(pay).containsAll(expected) }
        assertTrue(pay.requireViewById<View>(R.id.cdt_pay).isShown)
        // The sheet's dialog has the action-sheet theme, whose window is white.
        val theme = sheet.supportFragmentManager.fragments.filterIsInstance<PlaceOrderPayFragment>().single().dialog!!.context.theme
        val background = TypedValue().also { theme.resolveAttribute(android.R.attr.windowBackground, it, true) }
        assertEquals(sheet.getColor(R.color.color_df_white), background.data)
        // The order coming again after a pay way without the recharge hints shows them again.
        val orders = ViewModelProvider(sheet)[PlaceOrderNewVM::class.java].orderLiveData
        val order = orders.value!!
        // The order is pushed through the view model's LiveData, so the pay sheet renders again as
        // if the server had sent it; with payMethod 0 the recharge hint hides.
        orders.value = order.copy(payMethod = 0)
        assertFalse(pay.requireViewById<View>(R.id.tv_recharge_str).isShown)
        orders.value = order
        assertTrue(shownTexts(pay).containsAll(expected))
        pay.requireViewById<View>(R.id.ll_do_pay).performClick()
        // Billing reports no payment until setPaid(true), so the first tap ends in this toast and
        // the sheet stays open.
        waitUntil { toast() == "支付未完成" }
        try {
            Billing.setPaid(true)
            // passDebounce comes before the second tap so it is not swallowed as a repeat of the
            // first.
            passDebounce()
            pay.requireViewById<View>(R.id.ll_do_pay).performClick()
            waitUntil { sheet.isFinishing }
        } finally {
            // Billing's paid flag is shared by all tests, so it is reset in finally even if the
            // wait fails.
            Billing.setPaid(false)
        }
        assertEquals("下单成功", toast())
        // After the paid recharge the balance has gone into the order, leaving 0.00.
        assertEquals("0.00", backend.table("users").first { it["id"] == "t3" }["jkx_usermoney"])
    }

    @Test
    fun paySheetOffersHuabeiAndTheAlipayBannerTheHomeTabKept() {
        backend.seed("""{
"users": [{"id": "t19", "jkx_username": "租客t19", "jkx_usermoney": "100.00", "ss_jkx_usermoney": "100.00", "rent_verify": 1, "close": 0}],
"accounts": [{"id": "600019", "gid": "9001", "game_name": "测试游戏", "pn": "测试号 花呗", "pmoney": "4.00", "bzmoney": "0", "zt": 0, "maintenance_status": 1, "yx": "android", "szq": 2, "hzq": 4}],
"pay_settings": [{"_uid": "t19", "recharge": 1, "ali_market_flag": 1, "remind_text": "花呗分期免息", "alipayType": 1, "wxpayType": 1, "huabeiType": 1,
  "aliPayRemindText": "支付宝立减", "alipayText": "支付宝说明", "huaBeiRemindText": "花呗免息", "huabeiText": "花呗说明", "wxPayRemindText": "微信立减", "wxPayText": "微信说明"}]
}""")
        val banner = mutableMapOf<String, Any?>("_place" to "ali_market_banner", "img_path" to "https://pic.rentapp.example/ad/ali.png", "url" to "https://h5.example.com/ali")
        backend.table("ads").add(banner)
        loginAs("t19")
        // The home tab is started first because it stores the Alipay banner in the app cache,
        // where the pay sheet reads it; the 20 s wait allows for its load.
        val home = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, HomePageTabType.Home)).setup()
        try {
            waitUntil(20000) { getAppCache().getObject("app_ali_market_banner", AdsDataVO::class.java)?.url == "https://h5.example.com/ali" }
            val sheet = orderSheet("t19", "600019")
            val pay = sheet.placeOrder()
            waitUntil { pay.requireViewById<View>(R.id.layout_huabei).isShown && pay.requireViewById<View>(R.id.iv_banner).isShown }
            assertTrue("花呗分期" in shownTexts(pay))
            // Each way shows its texts from the pay settings, and the marketing remind replaces the Alipay one.
            waitUntil { pay.requireViewById<TextView>(R.id.tv_ali_remind).text.toString() == "花呗分期免息" }
            assertTrue(shownTexts(pay).containsAll(listOf("花呗分期免息", "支付宝说明", "花呗免息", "花呗说明", "微信立减", "微信说明")))
            pay.requireViewById<View>(R.id.iv_banner).performClick()
            val opened = shadowOf(sheet).nextStartedActivity
            assertEquals(WebActivity::class.java.name to "https://h5.example.com/ali", opened.component!!.className to opened.getStringExtra("url"))
        } finally {
            // The banner row and the home activity are removed in finally so later tests see
            // neither.
            backend.table("ads").remove(banner)
            home.pause().stop().destroy()
        }
    }

    @Test
    fun faceCheckComesFirstWhenTheServerAsksAndCancelledOrdersAreNoticed() {
        val sheet = orderSheet("t2")
        // The cancel notice is shown as the sheet opens, before any tap, from what the server
        // holds for t2.
        assertEquals("您已撤单1次，频繁撤单将限制下单", sheet.text(R.id.tv_order_cancel_remind))
        sheet.requireViewById<android.widget.CheckBox>(R.id.check_box_xieyi).isChecked = true
        sheet.click(R.id.ll_rent)
        var face: android.content.Intent? = null
        // For t2 the server asks for a face check, so the liveness page is started before any pay
        // sheet.
        waitUntil { shadowOf(sheet).nextStartedActivity?.also { face = it } != null }
        assertEquals(LivenessActivity::class.java.name to "fv-t2", face!!.component!!.className to face!!.getStringExtra("verify_id"))
        // Once the camera is allowed, the check is completed on the page and the order goes on.
        shadowOf(sheet.application).grantPermissions(android.Manifest.permission.CAMERA)
        val check = start<LivenessActivity>(face!!)
        viewWithText(check.root(), "完成认证")!!.performClick()
        // The check's result is fed back by hand, after which the sheet goes on to the order.
        shadowOf(sheet).receiveResult(face, shadowOf(check).resultCode, shadowOf(check).resultIntent)
        waitUntil { sheet.supportFragmentManager.fragments.any { it is PlaceOrderPayFragment && it.view != null } }
        val pay = sheet.supportFragmentManager.fragments.filterIsInstance<PlaceOrderPayFragment>().single().dialog!!.window!!.decorView
        val order = backend.table("orders").last { it["_uid"] == "t2" }
        // 18.0 = 8.00 rent for 2 h + 10.00 deposit, with no packet taken off.
        assertEquals("600001" to 18.0, order["actId"] to order["_total"])
        assertTrue(shownTexts(pay).containsAll(listOf("￥8.00", "￥10.00")))
    }
}
