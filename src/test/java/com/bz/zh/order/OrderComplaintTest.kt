/*
 * Covers complaints from the order detail page. The tests file a complaint and then follow it into
 * the complaint history and the refund progress. They also check the daily limit on the price-rise
 * hint and the account block's other buttons. Each test copies a seeded order for its own renter,
 * opens the detail page and clicks a view. It then follows the started activity with startNext, or
 * only inspects its intent with nextIntent. Refunds and complaints are added to or read from the
 * backend tables, so the texts on the pages can be compared with the stored rows.
 */
package com.bz.zh.order

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bz.zh.adapter.OrderComplaintMoreAdapter
import com.bz.zh.R
import com.bz.zh.backend
import com.bz.zh.extension.getAppCache
import com.bz.zh.root
import com.bz.zh.shownTexts
import com.bz.zh.ui.order.OrderComplaintActivity
import com.bz.zh.ui.order.OrderComplaintMoreActivity
import com.bz.zh.ui.order.OrderDetailActivity
import com.bz.zh.ui.order.OrderRefundProcessActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.viewWithText
import com.bz.zh.vo.OrderComplaintVO
import com.bz.zh.vo.OrderVO
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.vo.TsJJHintVO
import com.bz.zh.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderComplaintTest {

    @After
    fun close() = closeStarted()

    @Test
    fun complainAfterTheGamesNoticeThenSeeTheHistoryAndRefundProgress() {
        loginRenter("71014")
        copyOrder("880102", "881401", "71014", "refundShow" to 1)
        val page = open("881401")
        page.v<View>(R.id.tv_complaint).performClick()
        // 继续投诉 goes on past the game's notice that comes before the complaint page.
        tapInDialog("继续投诉")
        val complaint = startNext(page) as OrderComplaintActivity
        assertTrue(shownTexts(complaint.root()).contains("订单号：881401\n玛莎拉蒂 M416满级 王牌"))
        firstEditText(complaint.root()).setText("账号密码错误，无法登录")
        viewWithText(complaint.root(), "提交投诉")!!.performClick()
        // Submitting finishes the complaint page and leaves the toast 投诉已提交.
        waitUntil { complaint.isFinishing }
        assertEquals("投诉已提交", toast())

        // Opening the order again fetches it afresh, now titled as under complaint and offering
        // the complaint result.
        val again = open("881401")
        assertEquals("订单投诉中...", again.v<android.widget.TextView>(R.id.text_order_status).text.toString())
        again.v<View>(R.id.tv_complaint_result).performClick()
        val history = startNext(again) as OrderComplaintMoreActivity
        waitUntil { shownTexts(history.root()).contains("账号密码错误，无法登录") }
        assertTrue(shownTexts(history.root()).contains("处理中"))
        // The refund row is added only after the history is open; it is read when 查看退款进度 opens the
        // refund page.
        backend.table("refunds").add(mutableMapOf("_order_id" to "881401", "money" to 19.0,
            "_agree_time" to "2024-05-02 10:00:00", "_done_time" to "2024-05-02 12:00:00"))
        viewWithText(history.root(), "查看退款进度")!!.performClick()
        val refund = startNext(history) as OrderRefundProcessActivity
        waitUntil { shownTexts(refund.root()).contains("¥19.00") }
        // The complaint's time t is taken from the stored row, because the server set it, and it
        // leads the timeline's first line.
        val complained = backend.table("complaints").first { it["_order_id"] == "881401" }["t"]
        // Each timeline line is a time, two spaces and a step: submitted, refund agreed, refund
        // paid.
        assertEquals(listOf("退款进度", "¥19.00", "退款成功", "$complained  提交投诉\n2024-05-02 10:00:00  平台同意退款\n2024-05-02 12:00:00  退款到账"),
            shownTexts(refund.root()))

        // A row bound again to the unhandled complaint shows none of a handled one's result and message.
        val rows = history.binding.recyclerView.adapter as OrderComplaintMoreAdapter
        // addData appends a handled complaint after the one submitted above, so it sits at
        // position 1.
        rows.addData(OrderComplaintVO(ly = "已补时", platDealInfo = OrderComplaintVO.PlatDealInfo("已赔付")))
        val holder = rows.onCreateViewHolder(history.binding.recyclerView, 0)
        // Binding the handled row first fills both texts, so binding position 0 next proves the
        // holder clears them rather than keeping stale ones.
        rows.onBindViewHolder(holder, 1)
        // The lambda reads both views each time it is called, so it sees the state after each
        // bind.
        val texts = { listOf(R.id.complaint_result, R.id.complaint_handle_message).map { holder.getView<TextView>(it).text.toString() } }
        assertEquals(listOf("已赔付", "已补时"), texts())
        rows.onBindViewHolder(holder, 0)
        assertEquals(listOf("", ""), texts())
    }

    @Test
    fun thePriceRiseHintShowsUpToItsCountADay() {
        loginRenter("71015")
        copyOrder("880102", "881501", "71015", "gid" to "443", "gameid" to "443")
        val page = open("881501")
        fun complain() = page.v<View>(R.id.tv_complaint).performClick()
        // Without a hint to count, a game without a limit goes straight to the complaint.
        getAppCache().put("app_ts_jj_hint_vo", null)
        complain()
        assertComplaintOpened(page)

        // Stored today with its count at 0 of 1, the hint shows on the first tap; 取消投诉 starts
        // nothing, and the second tap goes straight to the complaint.
        getAppCache().put("app_ts_jj_hint_vo", TsJJHintVO(System.currentTimeMillis(), 0, 1))
        complain()
        tapInDialog("取消投诉")
        assertEquals(null, shadowOf(page).nextStartedActivity)
        complain()
        assertComplaintOpened(page)

        // Another day starts counting again.
        getAppCache().put("app_ts_jj_hint_vo", TsJJHintVO(System.currentTimeMillis() - 86_400_000L * 2, 1, 1))
        // The entry is two days old with its count used up, so it is reset: the complaint opens
        // and the stored index is 0 again.
        complain()
        assertComplaintOpened(page)
        assertEquals(0, getAppCache().getObject("app_ts_jj_hint_vo", TsJJHintVO::class.java)!!.index)
    }

    @Test
    fun theAccountBlockOpensTheAccountServiceTheChatAndRefundItsProgress() {
        loginRenter("71016")
        copyOrder("880102", "881601", "71016")
        val page = open("881601")
        // The account block opens the account; its guard button is closed.
        page.v<View>(R.id.rl_info).performClick()
        // The account block carries a RenterDetailVO with the rented account's id.
        assertEquals("100011", (nextIntent(page).getSerializableExtra("renterDetailVO") as RenterDetailVO).id)
        page.v<View>(R.id.tv_pwd_repair).performClick()
        waitUntil { toast() == "功能已关闭，请联系客服" }
        page.v<View>(R.id.text_customer_server).performClick()
        assertEquals(CustomerServiceActivity::class.java.name, nextIntent(page).component!!.className)
        page.v<View>(R.id.tv_top_refund_process).performClick()
        // The page asks for this order's refund, which the server does not have.
        startNext(page) as OrderRefundProcessActivity
        waitUntil { toast() == "该订单暂无退款" }
    }

    /**
     * Checks only the intent that was started: that it targets the complaint page and carries this
     * page's order.
     */
    private fun assertComplaintOpened(page: OrderDetailActivity) {
        val next = nextIntent(page)
        assertEquals(OrderComplaintActivity::class.java.name, next.component!!.className)
        assertEquals(page.orderId, (next.getSerializableExtra("order") as OrderVO).id)
    }

    private fun open(orderId: String): OrderDetailActivity {
        val page = start(OrderDetailActivity::class.java, Intent(app, OrderDetailActivity::class.java).putExtra("orderId", orderId))
        waitUntil { page.viewModel.order?.id == orderId }
        return page
    }

    /**
     * Searches depth-first and returns the first EditText found. runCatching turns a child group
     * that holds no EditText into null so the next child is tried. Children that are neither
     * groups nor EditTexts are skipped. If the whole tree has none, firstNotNullOf throws.
     */
    private fun firstEditText(view: View): EditText = view as? EditText
        ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { i -> (view.getChildAt(i) as? ViewGroup ?: view.getChildAt(i) as? EditText)?.let { runCatching { firstEditText(it) }.getOrNull() } }
}
