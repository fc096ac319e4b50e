/*
 * Checks the favorites and footprints screen under Robolectric against the shared backend tables.
 * Each test logs in a new user and seeds rows into the accounts, collects or visits tables while
 * holding the backend lock. It then opens FavoriteTabDaoDaoActivity, either from the Mine tab or
 * straight from an intent. It waits for the lists to load and checks both the rows shown and what
 * remains in the tables. Seeded rows take their order from the time counter, so the order of
 * favorite and visit calls decides how the server sorts them.
 */
package com.bz.zh.favorite

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Row
import com.bz.zh.R
import com.bz.zh.backend
import com.bz.zh.personinfo.WAIT
import com.bz.zh.personinfo.loginNewUser
import com.bz.zh.personinfo.startAtMineTab
import com.bz.zh.personinfo.started
import com.bz.zh.shownTexts
import com.bz.zh.ui.detail.RentDetailActivity
import com.bz.zh.ui.favorite.AccountCollectionFragment
import com.bz.zh.ui.favorite.AccountCollectionParentAdapter
import com.bz.zh.ui.favorite.BrowseCollectionAdapter
import com.bz.zh.ui.favorite.BrowseCollectionFragment
import com.bz.zh.ui.favorite.FavoriteTabDaoDaoActivity
import com.bz.zh.viewWithText
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.waitForCalls
import com.bz.zh.waitUntil
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.maning.imagebrowserlibrary.MNImageBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    /**
     * Set by loginNewUser at the start of every test; the seeding helpers read its id, so they may
     * only be called after it is set.
     */
    private lateinit var user: Row
    /**
     * Counter written into the _time of seeded rows: favorite counts it up and visit counts it
     * down, so the resulting order depends on call order.
     */
    private var time = 1000L

    @Before
    fun start() {
        // Reading backend initialises it, if it is not yet initialised, before any screen is
        // built; the value itself is not needed.
        backend
        // Rows take one tap in 600 ms of the device clock, which other tests may have moved on.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
    }

    /** [n] accounts of this test on the server, each with [fields]. */
    private fun accounts(n: Int, vararg fields: Pair<String, Any?>): List<Row> = List(n) {
        // Ids join the user's id with a 1-based index, e.g. user 7 with n = 3 gives 7-1, 7-2 and
        // 7-3, so tests only clash if their users share an id.
        val id = "${user["id"]}-${it + 1}"
        // Defaults are zt 0 and maintenance_status 1, and the fields given override them; the same
        // mutable maps go into the table, so later edits to them change the server's next answer.
        mutableMapOf<String, Any?>("id" to id, "gid" to "443", "game_name" to "王者荣耀", "pn" to "账号$id", "pmoney" to "2.00",
            "zt" to 0, "maintenance_status" to 1, "yx" to "android", "game_zone_name" to "安卓QQ区").apply { putAll(fields) }
    }.also { synchronized(backend) { backend.table("accounts").addAll(it) } }

    /** Favorites of the user, the first the newest. */
    private fun favorite(accounts: List<Row>) = synchronized(backend) {
        // Rows are added in reverse with time++, so the first account gets the highest stamp: from
        // 1000, accounts[2] gets 1000, accounts[1] 1001 and accounts[0] 1002.
        accounts.reversed().forEach { backend.table("collects").add(mutableMapOf("_uid" to user["id"], "actId" to it["id"], "_time" to time++)) }
    }

    /** A footprint of the user on [day], newer than the ones before it. */
    private fun visit(account: Row, day: String) = synchronized(backend) {
        // Each call stamps one less than the call before it: from 1000, three visits get 1000, 999
        // and 998.
        backend.table("visits").add(mutableMapOf("_uid" to user["id"], "actId" to account["id"], "_time" to time--, "visit_day" to day))
    }

    /**
     * The tab_index extra picks the starting page, 0 for favorites and 1 for footprints as these
     * tests use it, without passing through the Mine tab.
     */
    private fun open(tab: Int): FavoriteTabDaoDaoActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), FavoriteTabDaoDaoActivity::class.java).putExtra("tab_index", tab)
        return Robolectric.buildActivity(FavoriteTabDaoDaoActivity::class.java, intent).setup().get()
    }

    /**
     * f0 and f1 are the tags under which the pager registers its two pages; the casts throw if a
     * page has not been created yet.
     */
    private fun FavoriteTabDaoDaoActivity.favorites() = supportFragmentManager.findFragmentByTag("f0") as AccountCollectionFragment
    private fun FavoriteTabDaoDaoActivity.footprints() = supportFragmentManager.findFragmentByTag("f1") as BrowseCollectionFragment
    /**
     * The title bar's third child is the edit action; each click toggles edit mode, and the second
     * click removes the checked rows.
     */
    private fun FavoriteTabDaoDaoActivity.editAction() = binding.titleBar.getChildAt(2).performClick()
    /**
     * Gives an empty list while the adapter is not in place yet, so a wait on the ids keeps
     * polling instead of throwing.
     */
    private fun AccountCollectionFragment.ids() = (binding.rcvCollection.adapter as? AccountCollectionParentAdapter)?.data.orEmpty().map { it.id }

    private fun row(list: RecyclerView, position: Int): View {
        // A view holder exists only once its row is laid out, so the list scrolls first and then
        // gets 100 ms of main-looper time. Scrolling to the last position also starts a load of
        // the next page.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Throws if the row is still not laid out after the idle.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Pulls [layout] down far enough to refresh. */
    private fun pull(layout: View) {
        // All four events share one down time, as a single gesture needs.
        val t = SystemClock.uptimeMillis()
        // Down at y 10, then moves to 60 and 900, then up at 900: the 890-pixel drag has to pass
        // the layout's refresh distance. x stays at 100 throughout.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f)) {
            MotionEvent.obtain(t, t, action, 100f, y, 0).also { layout.dispatchTouchEvent(it) }.recycle()
        }
    }

    @Test
    fun footprintsOpenFromTheMineTabGroupedByDay() {
        // Footprints are reached through the Mine tab's history entry, which has to land on page
        // 1.
        user = loginNewUser()
        val (a, b, c) = accounts(3)
        visit(a, "2024-05-02")
        visit(b, "2024-05-01")
        visit(c, "2024-05-01")
        val (main, tab) = startAtMineTab()
        tab.binding.historyLayout.performClick()
        // The screen is built from the intent the main activity launched, so the extras that the
        // Mine tab set reach it.
        val screen = Robolectric.buildActivity(FavoriteTabDaoDaoActivity::class.java, started(main.get(), FavoriteTabDaoDaoActivity::class.java)).setup().get()
        assertEquals(1, screen.binding.viewPager.currentItem)
        // The three visits arrive first, and the day headings appear only after layout, hence the
        // second wait.
        waitUntil(WAIT) { screen.footprints().binding.browseList.adapter.let { it as? BrowseCollectionAdapter }?.data?.size == 3 }
        waitUntil(WAIT) { shownTexts(screen.footprints().requireView()).any { it.startsWith("2024") } }
        assertTrue(shownTexts(screen.binding.magicIndicator).containsAll(listOf("收藏", "足迹")))
        // The days appear newest first and each only once, even though two visits share a day.
        assertEquals(listOf("2024-05-02", "2024-05-01"), shownTexts(screen.footprints().requireView()).filter { it.startsWith("2024") })
    }

    @Test
    fun checkedFootprintsOfADayLeaveTheListAndTheServer() {
        user = loginNewUser()
        val (a, b, c) = accounts(3)
        visit(a, "2024-05-02")
        visit(b, "2024-05-01")
        visit(c, "2024-05-01")
        val screen = open(1)
        val list = screen.footprints().binding.browseList
        waitUntil(WAIT) { (list.adapter as? BrowseCollectionAdapter)?.data?.size == 3 }
        screen.editAction()
        // The day checkbox at position 1 shows only in edit mode, and clicking it checks the rows
        // under that day, as the check at position 2 confirms.
        val dayBox = row(list, 1).findViewById<CheckBox>(R.id.cb_choose_date)!!
        assertEquals(View.VISIBLE, dayBox.visibility)
        dayBox.performClick()
        // Runs the update the click posted before the check state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(row(list, 2).findViewById<CheckBox>(R.id.cb_choose_item)!!.isChecked)
        screen.editAction()
        // The second toggle removes the checked day's two visits, b and c. Only a's visit stays,
        // in the list and in the visits table.
        waitUntil(WAIT) { (list.adapter as BrowseCollectionAdapter).data.size == 1 }
        assertEquals(listOf(a["id"]), backend.table("visits").filter { it["_uid"] == user["id"] }.map { it["actId"] })
        // Leaving edit mode hides the row checkboxes again.
        assertEquals(View.GONE, row(list, 0).findViewById<CheckBox>(R.id.cb_choose_item)!!.visibility)
    }

    @Test
    fun favoritesPageByTenAndAFailedPageIsAskedForAgain() {
        user = loginNewUser()
        // Twelve favorites: the first page holds 10 and leaves 2 for the next page.
        val accounts = accounts(12)
        favorite(accounts)
        val (main, tab) = startAtMineTab()
        tab.binding.collectionLayout.performClick()
        val screen = Robolectric.buildActivity(FavoriteTabDaoDaoActivity::class.java, started(main.get(), FavoriteTabDaoDaoActivity::class.java)).setup().get()
        val page = screen.favorites()
        waitUntil(WAIT) { page.ids().size == 10 }
        assertTrue(page.binding.rcvCollection.adapter is AccountCollectionParentAdapter)

        // A refresh the server answers with broken data keeps the rows shown.
        accounts[0]["zt"] = "broken"
        // The refresh reads the broken row; the failure shows only as the toast, and the list
        // keeps its first ten rows.
        pull(page.binding.refreshLayout)
        waitUntil(WAIT) { ShadowToast.getTextOfLatestToast() == "数据异常，请稍后再试" }
        // The ten rows stay in newest-first order, which favorite made accounts[0] first.
        assertEquals(accounts.take(10).map { it["id"] }, page.ids())

        // So does a failed next page, and the retry asks for that page again.
        accounts[0]["zt"] = 0
        accounts[11]["zt"] = "broken"
        val list = page.binding.rcvCollection
        // Position 10 is the load-more footer after ten rows, and scrolling to it asks for page 2.
        row(list, 10)
        waitUntil(WAIT) { (list.adapter as AccountCollectionParentAdapter).loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        accounts[11]["zt"] = 0
        // Clicking the failed footer asks for page 2 again; with accounts[11] valid once more,
        // both remaining rows arrive.
        row(list, 10).performClick()
        waitUntil(WAIT) { page.ids().size == 12 }
        assertEquals(accounts.map { it["id"] }, page.ids())
    }

    @Test
    fun filterTabsReloadWithTheirFilterAndAnEmptyListLeadsHome() {
        user = loginNewUser()
        val accounts = accounts(3)
        // The rows differ only in zt and maintenance_status. The second filter shows only
        // accounts[1], the third only accounts[0], and accounts[2] appears in neither.
        accounts[1]["zt"] = -1
        accounts[2]["maintenance_status"] = 0
        favorite(accounts)
        val (main, tab) = startAtMineTab()
        tab.binding.collectionLayout.performClick()
        val screen = Robolectric.buildActivity(FavoriteTabDaoDaoActivity::class.java, started(main.get(), FavoriteTabDaoDaoActivity::class.java)).setup().get()
        val page = screen.favorites()
        // A short list asks for its next page; that answer comes in before the next tap.
        fun shows(vararg rows: Row) = waitUntil(WAIT) {
            val list = page.binding.rcvCollection
            // A pending layout counts as not ready, and so does a null status, which means the
            // adapter is not in place yet.
            page.ids() == rows.map { it["id"] } && !list.isLayoutRequested &&
                (list.adapter as? AccountCollectionParentAdapter)?.loadMoreModule?.loadMoreStatus.let { it != null && it != LoadMoreStatus.Loading }
        }
        shows(*accounts.toTypedArray())
        viewWithText(page.binding.rgTopFilter, "已下架")!!.performClick()
        shows(accounts[1])
        viewWithText(page.binding.rgTopFilter, "可租")!!.performClick()
        shows(accounts[0])

        // Clearing the user's collects makes the next reload come back empty. That shows a button
        // which finishes the screen and puts main back on its first tab.
        synchronized(backend) { backend.table("collects").removeAll { it["_uid"] == user["id"] } }
        viewWithText(page.binding.rgTopFilter, "全部")!!.performClick()
        waitUntil(WAIT) { viewWithText(page.requireView(), "去逛逛") != null }
        viewWithText(page.requireView(), "去逛逛")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(0, main.get().binding.vpTabs.currentItem)
    }

    @Test
    fun aRowOpensTheAccountAndItsImageOpensTheImages() {
        user = loginNewUser()
        // Two image links make the row's picture open the image browser.
        val (a) = accounts(1, "_images" to listOf("https://pic.rentapp.example/hao/a_1.jpg", "https://pic.rentapp.example/hao/a_2.jpg"))
        favorite(listOf(a))
        val screen = open(0)
        val list = screen.favorites().binding.rcvCollection
        waitUntil(WAIT) { screen.favorites().ids().size == 1 }
        row(list, 0).findViewById<View>(R.id.ll_root)!!.performClick()
        // peek leaves the intent in the queue, so started can take it next.
        waitUntil(WAIT) { shadowOf(screen).peekNextStartedActivity() != null }
        val detail = started(screen, RentDetailActivity::class.java).getSerializableExtra("renterDetailVO") as RenterDetailVO
        assertEquals(a["id"], detail.id)

        // Waits past the 600 ms in which a row ignores a second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row(list, 0).findViewById<View>(R.id.iv_home_list)!!.performClick()
        waitUntil(WAIT) { shadowOf(screen).peekNextStartedActivity() != null }
        started(screen, MNImageBrowserActivity::class.java)

        // An account the server has no pictures of opens nothing.
        a["_images"] = null
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row(list, 0).findViewById<View>(R.id.iv_home_list)!!.performClick()
        // Lets the request made by the tap finish before checking that nothing started.
        waitForCalls()
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }

    @Test
    fun checkedFavoritesLeaveTheListAndTheServer() {
        user = loginNewUser()
        val accounts = accounts(3)
        favorite(accounts)
        val screen = open(0)
        val list = screen.favorites().binding.rcvCollection
        waitUntil(WAIT) { screen.favorites().ids().size == 3 }
        screen.editAction()
        // Checking rows 0 and 2 and toggling again removes accounts[0] and accounts[2]. Only
        // accounts[1] stays, in the list and in the collects table.
        row(list, 0).findViewById<CheckBox>(R.id.cb_choose)!!.performClick()
        row(list, 2).findViewById<CheckBox>(R.id.cb_choose)!!.performClick()
        screen.editAction()
        waitUntil(WAIT) { screen.favorites().ids() == listOf(accounts[1]["id"]) }
        assertEquals(listOf(accounts[1]["id"]), backend.table("collects").filter { it["_uid"] == user["id"] }.map { it["actId"] })
    }
}
