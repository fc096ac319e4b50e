/*
 * Checks the order list: how it is reached from the mine tab, paging on scroll, refreshing on a
 * pull, and the actions on its rows. Orders are read from the list adapter's data, keeping only
 * items of itemType 0, so the leading rows for often-hired accounts do not count. Shown rows are
 * found by searching the RecyclerView's children for the order id text. A click is judged by the
 * intent it starts, through nextIntent. pull fakes a drag with raw touch events.
 */
package com.bz.zh.order

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.R
import com.bz.zh.backend
import com.bz.zh.root
import com.bz.zh.shownTexts
import com.bz.zh.ui.detail.RentDetailActivity
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.order.OrderComplaintActivity
import com.bz.zh.ui.order.OrderDetailActivity
import com.bz.zh.ui.order.OrderListActivity
import com.bz.zh.viewWithText
import com.bz.zh.vo.OrderVO
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderListTest {

    @After
    fun close() = closeStarted()

    @Test
    fun mineTabShowsRunningOrdersAndARowOpensItsDetail() {
        loginRenter()
        // The intent opens the main page on its user-center tab, where the 进行中 entry leads to the
        // list.
        val main = start(MainActivity::class.java, MainActivity.createIntent(app, HomePageTabType.UserCenter))
        waitUntil { viewWithText(main.root(), "进行中") != null }
        viewWithText(main.root(), "进行中")!!.performClick()
        val list = startNext(main) as OrderListActivity
        waitUntil { ids(list).isNotEmpty() }
        assertEquals(setOf("880101", "880102"), ids(list).toSet())
        // 快速上号 marks the quick-login order among the running ones.
        assertTrue(shownTexts(list.root()).contains("快速上号"))

        row(list, "880102").findViewById<View>(R.id.ll_item_root)!!.performClick()
        val detail = nextIntent(list)
        assertEquals(OrderDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("880102", detail.getStringExtra("orderId"))
    }

    @Test
    fun allOrdersPageOnScrollAndRefreshOnPull() {
        loginRenter("71005")
        (1..12).forEach { copyOrder(if (it == 1) "880104" else "880103", "8805${10 + it}", "71005", "_pay_ms" to 1000L * (100 - it)) }
        val list = start(OrderListActivity::class.java, android.content.Intent(app, OrderListActivity::class.java).putExtra("order_status", ""))
        waitUntil { ids(list).isNotEmpty() }
        // The often-hired accounts lead the first page, then ten orders.
        assertEquals(10, orders(list).size)
        (viewWithText(list.root(), "租过11次")!!.parent as View).performClick()
        assertEquals("100003", (nextIntent(list).getSerializableExtra("renterDetailVO") as RenterDetailVO).id)

        val recycler = list.v<RecyclerView>(R.id.recyclerViewOrder)
        // Scrolling to the last item loads the next page, bringing the total to 12.
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        waitUntil { orders(list).size == 12 }

        // The new order is paid now, so it sorts first once the list reloads.
        copyOrder("880101", "880599", "71005", "_pay_ms" to System.currentTimeMillis())
        recycler.scrollToPosition(0)
        // The pull only refreshes from the top, so the test waits until the list can't scroll up
        // any further.
        waitUntil { !recycler.canScrollVertically(-1) }
        pull(list.v(R.id.refreshLayout))
        waitUntil { orders(list).firstOrNull()?.id == "880599" }
        // The refresh reloads from the first page, so 10 orders show again.
        assertEquals(10, orders(list).size)
    }

    @Test
    fun rowActionsOrderAgainAndComplain() {
        loginRenter("71006")
        // _pay_ms 2 and 1 fix the order of the two rows.
        copyOrder("880103", "880601", "71006", "_pay_ms" to 2L)
        copyOrder("880104", "880602", "71006", "_pay_ms" to 1L)
        val list = start(OrderListActivity::class.java, android.content.Intent(app, OrderListActivity::class.java).putExtra("order_status", ""))
        waitUntil { ids(list).size == 2 }

        // An ended order is rented again from its account's detail.
        viewWithText(row(list, "880601"), "再来一单")!!.performClick()
        val again = nextIntent(list)
        assertEquals(RentDetailActivity::class.java.name, again.component!!.className)
        assertEquals("100003", (again.getSerializableExtra("renterDetailVO") as RenterDetailVO).id)

        // A cancelled order can be complained about.
        viewWithText(row(list, "880602"), "投诉")!!.performClick()
        val complain = nextIntent(list)
        assertEquals(OrderComplaintActivity::class.java.name, complain.component!!.className)
        assertEquals("880602", (complain.getSerializableExtra("order") as OrderVO).id)
    }

    private fun orders(list: OrderListActivity): List<OrderVO> {
        val recycler = list.v<RecyclerView>(R.id.recyclerViewOrder)
        @Suppress("UNCHECKED_CAST")
        return ((recycler.adapter as com.bz.zh.adapter.OrderListAdapter).data as List<OrderVO>).filter { it.itemType == 0 }
    }

    private fun ids(list: OrderListActivity) = orders(list).map { it.id }

    /** The shown row of order [id]. */
    private fun row(list: OrderListActivity, id: String): View {
        val recycler = list.v<RecyclerView>(R.id.recyclerViewOrder)
        // Only rows laid out as children are searched, and first throws if no row shows the id.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { viewWithText(it, id) != null }
    }

    /** Pulls [view] down by a third of the screen and lets go. */
    private fun pull(view: View) {
        // One time serves as both the down time and the event time of every event, which is enough
        // here.
        val time = SystemClock.uptimeMillis()
        // The finger goes down at y 10, moves to 60 and then 400, and lifts at 400, all at x 100:
        // a drag of 390 px.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)
            .forEach { (action, y) -> view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0)) }
    }
}
