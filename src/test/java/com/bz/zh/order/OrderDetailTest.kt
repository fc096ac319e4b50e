/*
 * Checks what OrderDetailActivity shows for orders in each state and what its buttons do. It
 * covers the account and money fields, the status titles and visible blocks, the payable sum, the
 * countdown and renewal. Pages open through open, which waits in awaitOrder until the view model
 * holds the order and the title has left its placeholder. Texts are read through the text
 * extension. The renewal test first reads renewalSeed to seed its own renter and account. It then
 * follows the page through the rent detail, the order sheet and the pay fragment, and finally
 * compares the balance and the order's end in the backend tables.
 */
package com.bz.zh.order

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bz.zh.R
import com.bz.zh.backend
import com.bz.zh.shownTexts
import com.bz.zh.ui.detail.RentDetailActivity
import com.bz.zh.ui.order.OrderDetailActivity
import com.bz.zh.ui.order.PlaceOrderDialogActivity
import com.bz.zh.ui.order.PlaceOrderPayFragment
import com.bz.zh.waitUntil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robinhood.ticker.TickerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A renter of these tests only, and the account of theirs that a running order rents. */
private val renewalSeed by lazy {
    // Being lazy, the seed runs on the first read only; t17's balance of 20.00 and h17's pmoney of
    // 3.00 leave 14.00 after the two hours paid below.
    backend.seed(
        """{
"users": [{"id": "t17", "jkx_username": "租客t17", "jkx_usermoney": "20.00", "ss_jkx_usermoney": "20.00", "rent_verify": 1, "close": 0}],
"accounts": [{"id": "h17", "gid": "9017", "game_name": "续租游戏", "pn": "续租测试号", "pmoney": "3.00", "bzmoney": "10", "zt": 1, "maintenance_status": 1, "yx": "android", "game_zone_name": "安卓QQ区", "game_server_name": "安卓QQ区", "szq": 2, "hzq": 6}]
}"""
    )
}

@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {

    @After
    fun close() = closeStarted()

    @Test
    fun runningPasswordOrderShowsAccountMoneyTimeAndCopies() {
        // With no argument the renter is the one that owns seeded order 880102.
        loginRenter()
        val page = open("880102")
        assertEquals("订单进行中...", page.text(R.id.text_order_status))
        assertEquals("pubg8821", page.text(R.id.tv_account))
        assertEquals("Pw8821x", page.text(R.id.tv_password))
        assertEquals(View.GONE, page.v<View>(R.id.ll_unlock_code).visibility)
        // The payable sum is rent plus deposit less the packet: 16.00 + 5.00 − 2.00 = 19.00.
        assertEquals(listOf("16.00元", "5.00元", "2.00元", "19.00元"),
            listOf(R.id.tv_order_money, R.id.tv_yajin_money, R.id.tv_rp_money, R.id.tv_pay_money).map { page.text(it) })
        // The text starting with 02: means two to three hours remain before the seeded end.
        waitUntil { page.text(R.id.text_order_remain_time).startsWith("剩余时间: 02:") }

        page.v<View>(R.id.tv_account_copy).performClick()
        assertEquals("pubg8821", clip())
        waitUntil { toast() == "复制成功" }
        page.v<View>(R.id.tv_password_copy).performClick()
        assertEquals("Pw8821x", clip())
    }

    @Test
    fun statusTitlesAndTheAccountBlockFollowTheOrder() {
        loginRenter("71007")
        copyOrder("880101", "880701", "71007")
        copyOrder("880103", "880702", "71007")
        // orderStatus 5 gives the cancelled title.
        copyOrder("880104", "880703", "71007", "orderStatus" to 5)
        // orderStatus 1 together with a tsList entry gives the title for an order under complaint.
        copyOrder("880102", "880704", "71007", "orderStatus" to 1, "tsList" to listOf(mapOf("lx" to "账号问题")))
        // verify 1 with isGuard 0 gives the title for a rejected cancel on a running order.
        copyOrder("880102", "880705", "71007", "verify" to 1, "isGuard" to 0)
        // orderStart 0 gives the title for a booked order that has not started, with a countdown
        // to its start.
        copyOrder("880102", "880706", "71007", "orderStart" to 0)
        // Each assertion message names the order and the view's resource entry, so a failure shows
        // which block was wrong.
        fun check(id: String, title: String, shown: List<Int>, hidden: List<Int>) {
            val page = open(id)
            assertEquals(id, title, page.text(R.id.text_order_status))
            shown.forEach { assertEquals("$id shows ${page.resources.getResourceEntryName(it)}", View.VISIBLE, page.v<View>(it).visibility) }
            hidden.forEach { assertEquals("$id hides ${page.resources.getResourceEntryName(it)}", View.GONE, page.v<View>(it).visibility) }
        }
        // A quick-login order shows its unlock code and the one-key login, a password order its account.
        check("880701", "订单进行中...", listOf(R.id.ll_unlock_code, R.id.tv_auto_login, R.id.ll_bottom_action, R.id.tv_order_ing_des),
            listOf(R.id.ll_account_pwd, R.id.tv_pwd_repair))
        assertEquals("352417", open("880701").text(R.id.tv_unlock_code))
        check("880705", "撤单被驳回，订单进行中", listOf(R.id.ll_account_pwd, R.id.tv_complaint), listOf(R.id.ll_unlock_code, R.id.tv_pwd_repair))
        // A finished order drops the countdown, the bottom actions and the complaint button.
        check("880702", "订单已完成", listOf(), listOf(R.id.ll_bottom_action, R.id.tv_order_ing_des, R.id.tv_complaint, R.id.text_order_remain_time))
        check("880703", "订单已撤单", listOf(), listOf(R.id.ll_bottom_action, R.id.tv_order_ing_des, R.id.tv_complaint))
        check("880704", "订单投诉中...", listOf(R.id.tv_complaint_result), listOf(R.id.ll_bottom_action, R.id.tv_auto_login, R.id.tv_complaint))
        val pending = open("880706")
        assertEquals("订单已完成(预约未开始)...", pending.text(R.id.text_order_status))
        waitUntil { pending.text(R.id.text_order_remain_time).startsWith("距离订单开始剩余时间: ") }
    }

    @Test
    fun payableIsRentPlusDepositLessPacketToTwoPlaces() {
        loginRenter("71008")
        // 10.005 + 0 − 0 is expected to show as 10.01.
        copyOrder("880102", "880801", "71008", "pm" to 10.005, "bzmoney" to 0.0, "hongbaoUseMoney" to 0.0)
        // 12.3 + 20.0 − 3.15 = 29.15, and since the deposit is not zero its line is shown.
        copyOrder("880102", "880802", "71008", "pm" to 12.3, "bzmoney" to 20.0, "hongbaoUseMoney" to 3.15)
        // 8.0 + 0.0 − 8.0 = 0.00, with no deposit line.
        copyOrder("880102", "880803", "71008", "pm" to 8.0, "bzmoney" to 0.0, "hongbaoUseMoney" to 8.0)
        assertEquals("10.01元", open("880801").text(R.id.tv_pay_money))
        val withDeposit = open("880802")
        assertEquals("29.15元", withDeposit.text(R.id.tv_pay_money))
        assertEquals(View.VISIBLE, withDeposit.v<View>(R.id.yajin_line).visibility)
        val free = open("880803")
        assertEquals("0.00元", free.text(R.id.tv_pay_money))
        assertEquals(View.GONE, free.v<View>(R.id.yajin_line).visibility)
    }

    @Test
    fun countdownRefetchesTheOrderAtZero() {
        loginRenter("71009")
        // The order ends 2.5 s from now, so the countdown opens below ten seconds.
        copyOrder("880102", "880901", "71009", "_end_ms" to System.currentTimeMillis() + 2500)
        val page = open("880901")
        assertTrue(page.text(R.id.text_order_remain_time).startsWith("剩余时间: 00:00:0"))
        // At zero the page asks again; the server has ended the order by then.
        waitUntil(15000) { page.text(R.id.text_order_status) == "订单已完成" }
        assertEquals(View.GONE, page.v<View>(R.id.text_order_remain_time).visibility)

        // A page left before zero tells of no order change then.
        copyOrder("880102", "880902", "71009", "_end_ms" to System.currentTimeMillis() + 2500)
        // Built through its controller so the test can pause, stop and destroy the page before the
        // countdown ends.
        val left = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent(app, OrderDetailActivity::class.java).putExtra("orderId", "880902")).setup()
        left.get().awaitOrder("880902")
        waitUntil { left.get().text(R.id.text_order_remain_time).startsWith("剩余时间: 00:00:0") }
        left.pause().stop().destroy()
        var changes = 0
        val changed = Observer<Boolean> { changes++ }
        // The observer is registered after the page is destroyed, so any post it counts would come
        // from a countdown left running.
        LiveEventBus.get<Boolean>("order_state_change").observeForever(changed)
        // Idling the main looper 5 s runs it past the 2.5 s end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        LiveEventBus.get<Boolean>("order_state_change").removeObserver(changed)
        assertEquals(0, changes)
    }

    @Test
    fun reletRenewsTheRunningOrderThroughTheDetailOrderAndPaySheets() {
        // Reading the lazy value runs the seed before t17 logs in.
        renewalSeed
        loginRenter("t17")
        // actId h17 ties the copied order to the seeded account, whose price the sheet uses.
        copyOrder("880102", "o17", "t17", "actId" to "h17")
        val order = backend.table("orders").first { it["id"] == "o17" }
        // The end is taken before renewing, to compare with the end after.
        val end = order["_end_ms"] as Long
        val page = open("o17")
        val shownEnd = page.text(R.id.tv_order_end_time)
        // The relet button may become visible only after the page has loaded, so the test waits
        // for it.
        waitUntil { page.v<View>(R.id.text_order_relet).visibility == View.VISIBLE }
        page.v<View>(R.id.text_order_relet).performClick()
        // The detail sheet of the rented account goes on to renew it.
        val detail = startNext(page) as RentDetailActivity
        assertEquals("立即续租" to true, detail.v<TextView>(R.id.tv_rent_word).text.toString() to detail.v<View>(R.id.ll_rent_now).isEnabled)
        detail.v<View>(R.id.ll_rent_now).performClick()
        // A renewal starts at 1 hour and takes no packet and no deposit.
        val sheet = startNext(detail) as PlaceOrderDialogActivity
        waitUntil { sheet.v<TextView>(R.id.tv_red_package).text.toString() == "续租暂不支持使用红包" }
        // One hour at 3.00 an hour costs 3.00.
        assertEquals(listOf("1", "3.00"), listOf(sheet.v<TextView>(R.id.tv_rent_hours).text.toString(), sheet.v<TickerView>(R.id.tv_fact_money).text))
        assertEquals(View.GONE, sheet.v<View>(R.id.layout_deposit).visibility)
        // The plus button makes it two hours: 2 × 3.00 = 6.00.
        sheet.v<View>(R.id.iv_plus).performClick()
        assertEquals("6.00", sheet.v<TickerView>(R.id.tv_fact_money).text)
        // The agreement box is checked before 立即租 is clicked.
        sheet.v<CheckBox>(R.id.check_box_xieyi).isChecked = true
        sheet.v<View>(R.id.ll_rent).performClick()
        waitUntil { sheet.supportFragmentManager.fragments.any { it is PlaceOrderPayFragment && it.view != null } }
        // The pay fragment's texts live in its dialog's window, not the sheet's view tree, so they
        // are read from its decor view.
        val pay = sheet.supportFragmentManager.fragments.filterIsInstance<PlaceOrderPayFragment>().single().dialog!!.window!!.decorView
        waitUntil { shownTexts(pay).containsAll(listOf("￥6.00", "￥0.00", "0.00")) }
        pay.requireViewById<View>(R.id.ll_do_pay).performClick()
        waitUntil { sheet.isFinishing && detail.isFinishing }
        assertEquals("下单成功", toast())
        // The balance paid the 2 hours, and the order ends 2 hours later.
        assertEquals("14.00", backend.table("users").first { it["id"] == "t17" }["jkx_usermoney"])
        assertEquals(end + 2 * 3_600_000L, order["_end_ms"])
        val later = open("o17").text(R.id.tv_order_end_time)
        // The shown end time must equal the order's etimer field.
        assertEquals(order["etimer"], later)
        // This compares the texts as strings, which orders them by time only while both keep one
        // fixed-width format.
        assertTrue(later > shownEnd)
    }

    /**
     * Callers get the page only once awaitOrder has seen the order loaded.
     */
    private fun open(orderId: String): OrderDetailActivity {
        val page = start(OrderDetailActivity::class.java, Intent(app, OrderDetailActivity::class.java).putExtra("orderId", orderId))
        page.awaitOrder(orderId)
        return page
    }

    /** Waits until the page shows [orderId]; until then its skeleton stands in for the content. */
    private fun OrderDetailActivity.awaitOrder(orderId: String) =
        waitUntil { viewModel.order?.id == orderId && text(R.id.text_order_status) != "订单详情" }

    private fun OrderDetailActivity.text(id: Int) = v<TextView>(id).text.toString()

    /**
     * Reads the first item of the primary clip; the !! throws if nothing was copied.
     */
    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
}
