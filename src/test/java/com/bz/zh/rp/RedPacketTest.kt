/*
 * Drives the red packet screen under Robolectric against the backend object. Each test seeds a
 * fresh user and packets through loginNewUser, opens RedPacketActivity with an intent, then polls
 * with waitUntil until the asynchronous loads show up as views, toasts, dialogs or started
 * intents. packet builds one row as a map whose keys match the red_packets table, and loginNewUser
 * stamps each row with a new id and the owner's id. The screen holds two RedPacketFragment pages,
 * told apart by their status argument and reached through page; each page's list is read through
 * adapter. Users and packets share one id counter, so a packet added later always has a larger id,
 * and the SMS dialog test relies on that.
 */
package com.bz.zh.rp

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bz.zh.App
import com.bz.zh.R
import com.bz.zh.adapter.MainRedPacketListAdapter
import com.bz.zh.backend
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.getUserCache
import com.bz.zh.logInOnDevice
import com.bz.zh.offline
import com.bz.zh.pull
import com.bz.zh.root
import com.bz.zh.shownTexts
import com.bz.zh.ui.login.JVAuthActivity
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.order.RecallRecommendActivity
import com.bz.zh.ui.rp.RedPacketActivity
import com.bz.zh.ui.rp.RedPacketFragment
import com.bz.zh.viewWithText
import com.bz.zh.waitUntil
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong

/** Logs a new user of the back-end stand-in in on this device, holding [packets] (from [packet]). */
internal fun loginNewUser(vararg packets: Map<String, Any?>): String {
    // Users and packets draw from the same counter, so every id is unique within the process and a
    // row added later always gets a larger id than any added earlier.
    val uid = "${ids.incrementAndGet()}"
    // The token stored in this row is the same one handed to logInOnDevice below.
    backend.table("users").add(mutableMapOf("id" to uid, "jkx_username" to "租客$uid", "_token" to "token-$uid"))
    // Each packet map is copied with a fresh id and the owner's _uid added. The right side of +
    // wins, so any id or _uid already in the map is replaced.
    packets.forEach { backend.table("red_packets").add((it + mapOf("id" to "${ids.incrementAndGet()}", "_uid" to uid)).toMutableMap()) }
    logInOnDevice("token-$uid")
    return uid
}

/**
 * Starts high, so the first incrementAndGet returns 900001.
 */
private val ids = AtomicLong(900000)

/** One red packet as the back end stores it. */
internal fun packet(balance: Double = 1.5, status: Long = 0, double: Long = 0, sms: Boolean = false, memo: String = "红包") = mapOf(
    "balance" to balance, "rent_fee" to 0.0, "memo" to memo, "type_str" to "通用红包", "outtime" to "2099-12-31 23:59:59",
    "status" to status, "show_type" to 0L, "is_double_hb" to double, "isActivation" to 1L, "_sms" to sms,
)

/**
 * Every test logs in its own new user, so rows that other tests left in the back end belong to
 * other users and do not show here.
 */
@RunWith(RobolectricTestRunner::class)
class RedPacketTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    // setup() runs the activity through create, start, resume and visible, so its fragments exist
    // by the time a test reads them. The default intent carries no extras.
    private fun open(intent: Intent = Intent(app, RedPacketActivity::class.java)): ActivityController<RedPacketActivity> =
        Robolectric.buildActivity(RedPacketActivity::class.java, intent).setup()

    // Index 0 picks the fragment whose status argument is "0", the usable packets; any other index
    // picks status "2", the invalid ones. first throws if that fragment has not been added yet.
    private fun RedPacketActivity.page(index: Int) = supportFragmentManager.fragments.filterIsInstance<RedPacketFragment>()
        .first { it.arguments?.getString("status") == if (index == 0) "0" else "2" }

    // The cast throws if the list's adapter is not a MainRedPacketListAdapter.
    private fun RedPacketFragment.adapter() = binding.recyclerView.adapter as MainRedPacketListAdapter

    @Test
    fun screenShowsTheCountTheTabsAndThePagedList() {
        // Eleven plain packets and one double packet make the 12 usable ones; the status 2 packet
        // belongs only on the invalid page. The usable balances add up to 12 × 1.5 = 18.00, the
        // amount expected on screen.
        loginNewUser(*Array(11) { packet() }, packet(double = 1), packet(status = 2, memo = "过期红包"))
        val activity = open().get()
        waitUntil { shownTexts(activity.root()).contains("当前可用红包:12个") }
        assertTrue(shownTexts(activity.root()).containsAll(listOf("18.00", "平台红包", "无效红包")))

        val usable = activity.page(0)
        // The first load holds only 10 of the 12 usable rows, and the other two need a further
        // page.
        waitUntil { usable.adapter().data.size == 10 }
        // Without a network the next page fails and a pull's spinner stops; the page is asked for again.
        offline {
            // Starts the load-more step directly, which would otherwise run when the list is
            // scrolled to its end.
            usable.adapter().loadMoreModule.loadMoreToLoading()
            waitUntil { usable.adapter().loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
            val pulled = usable.binding.refreshLayout
            pull(pulled)
            // The refresh layout's first child is the spinner. It must be visible right after the
            // pull and hide once the failed request ends.
            assertEquals(View.VISIBLE, pulled.getChildAt(0).visibility)
            waitUntil { pulled.getChildAt(0).visibility != View.VISIBLE }
        }
        // Back online, the failed page is asked for again and brings the last two rows, so 10 + 2
        // = 12.
        usable.adapter().loadMoreModule.loadMoreToLoading()
        waitUntil { usable.adapter().data.size == 12 }

        // "翻倍使用" (the newest, a double packet) opens the recall recommendations; "去使用" the home tab.
        val list = usable.binding.recyclerView
        // Waits until the list has laid out a second row, so that the holders at positions 0 and 1
        // both exist.
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Finds the use button in the row at adapter position i. The !! throws if that row is not
        // bound.
        val use = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.tv_use)!! }
        assertEquals(listOf("翻倍使用", "去使用"), listOf(use(0), use(1)).map { (it as TextView).text.toString() })
        use(0).performClick()
        // nextStartedActivity removes the intent from the queue, so each check reads only the
        // intent started by the click just before it.
        assertEquals(RecallRecommendActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        use(1).performClick()
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("home", main.getStringExtra(MainActivity.INTENT_PARAM_TAB_NAME))

        // Switching to the invalid tab loads the second fragment's list, which must hold only the
        // expired packet.
        viewWithText(activity.root(), "无效红包")!!.performClick()
        waitUntil { activity.page(1).adapter().data.map { it.memo } == listOf("过期红包") }
        waitUntil { shownTexts(activity.root()).contains("已过期") }

        // A row that showed the grey expired packet, bound again to a usable one, is not grey.
        val expired = activity.page(1).adapter()
        // One holder, made by the invalid page's adapter, is bound by both adapters in turn, the
        // way a recycled row would be.
        val holder = expired.onCreateViewHolder(list, 0)
        val type = holder.getView<TextView>(R.id.tv_red_packet_type)
        usable.adapter().onBindViewHolder(holder, 0)
        val usableColor = type.currentTextColor
        expired.onBindViewHolder(holder, 0)
        // The expired binding must change the colour, and binding the usable packet again must
        // bring the first colour back. Both bind paths therefore have to set the text colour.
        assertTrue(usableColor != type.currentTextColor)
        usable.adapter().onBindViewHolder(holder, 0)
        assertEquals(usableColor, type.currentTextColor)
    }

    @Test
    fun aPushedPacketIsClaimed() {
        val uid = loginNewUser()
        // The sendno extra makes the screen claim a pushed packet. The toast, and a new 推送红包 row
        // owned by this user, show that the claim reached the back end.
        open(Intent(app, RedPacketActivity::class.java).putExtra("sendno", "20240501"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "成功获取红包，请刷新当前可用红包列表" }
        assertTrue(backend.table("red_packets").any { it["_uid"] == uid && it["memo"] == "推送红包" })
    }

    @Test
    fun theDeepLinkLogsAGuestInThenShowsTheNewSmsPacketsOnce() {
        // Clearing the user cache leaves no one logged in, so the link opens the screen as a
        // guest.
        getUserCache().clear()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/redPacketManage"))
        val guest = open(link)
        // A guest is sent straight to the one-tap login, and the packet screen's content does not
        // appear.
        assertEquals(JVAuthActivity::class.java.name, shadowOf(guest.get()).nextStartedActivity.component!!.className)
        assertFalse(shownTexts(guest.get().root()).contains("平台红包"))

        // The two SMS packets, 6.0 + 3.5, give the ¥9.50 the dialog must show. The third packet is
        // not an SMS packet and stays out of that sum.
        loginNewUser(packet(6.0, sms = true), packet(3.5, sms = true), packet())
        // Posting true on login_state plays the part of a finished login and makes the open screen
        // load again.
        LiveEventBus.get<Boolean>("login_state").post(true)
        // Counts only dialogs that are still showing, so a dismissed dialog no longer matches.
        val smsDialog = { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && shownTexts(it.window!!.decorView).contains("¥9.50") } }
        waitUntil(15000) { smsDialog() != null }
        // Ids only grow, so the largest SMS id belongs to the newest SMS packet, and the screen
        // must have cached that id.
        val newest = backend.table("red_packets").filter { it["_sms"] == true }.maxOf { it["id"].toString().toLong() }
        assertEquals("$newest", getUserCache().getString("user_sms_link_rp_id"))

        // The newest id is sent next time, so the same packets do not pop up again.
        smsDialog()!!.dismiss()
        val again = open(link).get()
        waitUntil { shownTexts(again.root()).contains("当前可用红包:3个") }
        // Lets half a second pass (10 × 50 ms) with the queue drained each time, so a late dialog
        // would have had time to show before the check that none did.
        repeat(10) { waitUntil { true }; Thread.sleep(50) }
        assertEquals(null, smsDialog())
        // Going back from a screen that was opened by the link leads to the main screen.
        again.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun theNotificationTipShowsAtMostOnceADay() {
        // With notifications switched off, the tip has a reason to appear.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // Dismissed on this day of the year, but a year ago.
        val lastYear = Calendar.getInstance().apply { val day = get(Calendar.DAY_OF_YEAR); add(Calendar.YEAR, -1); set(Calendar.DAY_OF_YEAR, day) }
        getAppCache().put("red_packet_notification_tips_recent_time", lastYear.timeInMillis)
        loginNewUser()
        val controller = open()
        val page = controller.get().page(0)
        // While the tip is showing, the hint text is hidden. The two swap once the tip is closed.
        waitUntil { page.binding.tipsLayout.isShown }
        assertFalse(page.binding.hintText.isShown)

        page.binding.openPushButton.performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(controller.get()).nextStartedActivity.action)
        page.binding.tipsCloseButton.performClick()
        // Pausing and resuming makes the page decide about the tip again. It was closed today, so
        // it stays hidden.
        controller.pause().resume()
        assertFalse(page.binding.tipsLayout.isShown)
        assertTrue(page.binding.hintText.isShown)
    }

    @Test
    fun anEmptyListShowsTheEmptyView() {
        loginNewUser()
        val activity = open().get()
        // A user with no packets sees the empty view on the usable page.
        waitUntil { shownTexts(activity.page(0).binding.root).contains("您还没有红包") }
    }
}
