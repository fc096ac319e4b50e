package com.bz.zh.order

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bz.zh.R
import com.bz.zh.ui.order.OrderDetailActivity
import com.bz.zh.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {

    @After
    fun close() = closeStarted()

    @Test
    fun runningPasswordOrderShowsAccountMoneyTimeAndCopies() {
        loginRenter()
        val page = open("880102")
        assertEquals("订单进行中...", page.text(R.id.text_order_status))
        assertEquals("pubg8821", page.text(R.id.tv_account))
        assertEquals("Pw8821x", page.text(R.id.tv_password))
        assertEquals(View.GONE, page.v<View>(R.id.ll_unlock_code).visibility)
        assertEquals(listOf("16.00元", "5.00元", "2.00元", "19.00元"),
            listOf(R.id.tv_order_money, R.id.tv_yajin_money, R.id.tv_rp_money, R.id.tv_pay_money).map { page.text(it) })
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
        copyOrder("880104", "880703", "71007", "orderStatus" to 5)
        copyOrder("880102", "880704", "71007", "orderStatus" to 1, "tsList" to listOf(mapOf("lx" to "账号问题")))
        copyOrder("880102", "880705", "71007", "verify" to 1, "isGuard" to 0)
        copyOrder("880102", "880706", "71007", "orderStart" to 0)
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
        copyOrder("880102", "880801", "71008", "pm" to 10.005, "bzmoney" to 0.0, "hongbaoUseMoney" to 0.0)
        copyOrder("880102", "880802", "71008", "pm" to 12.3, "bzmoney" to 20.0, "hongbaoUseMoney" to 3.15)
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
        copyOrder("880102", "880901", "71009", "_end_ms" to System.currentTimeMillis() + 2500)
        val page = open("880901")
        assertTrue(page.text(R.id.text_order_remain_time).startsWith("剩余时间: 00:00:0"))
        // At zero the page asks again; the server has ended the order by then.
        waitUntil(15000) { page.text(R.id.text_order_status) == "订单已完成" }
        assertEquals(View.GONE, page.v<View>(R.id.text_order_remain_time).visibility)
    }

    private fun open(orderId: String): OrderDetailActivity {
        val page = start(OrderDetailActivity::class.java, Intent(app, OrderDetailActivity::class.java).putExtra("orderId", orderId))
        waitUntil { page.viewModel.order?.id == orderId && page.text(R.id.text_order_status) != "订单详情" }
        return page
    }

    private fun OrderDetailActivity.text(id: Int) = v<TextView>(id).text.toString()

    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
}
