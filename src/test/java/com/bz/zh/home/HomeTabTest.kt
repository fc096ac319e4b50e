/*
 * Runs MainActivity on its home tab under Robolectric. It checks the game pager, account lists,
 * chips, filters, shortcuts, row taps, search bar and red-packet image against the shared backend
 * tables. Tests that need other server data wrap their body in withAccounts or withGames, which
 * change one table under the backend lock and restore it in a finally block, so later tests see
 * the original rows. Every screen test calls startHome first, reaches a game page through page or
 * selectTab, and reads a list as the ids of its adapter data. The last test drives HomeTabVM and
 * IndexGameVM directly, with no screen.
 */
package com.bz.zh.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import backend.Row
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.bz.zh.App
import com.bz.zh.R
import com.bz.zh.adapter.MainGameAccountListAdapter
import com.bz.zh.backend
import com.bz.zh.db.AppDataBase
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.HomeTabFragment
import com.bz.zh.ui.main.HomeTabVM
import com.bz.zh.ui.main.IndexGameFragment
import com.bz.zh.ui.main.IndexGameVM
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.main.game.SingleGameListActivity
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.ui.detail.RentDetailActivity
import com.bz.zh.ui.search.SearchActivity
import com.bz.zh.db.SearchHistoryDaoVO
import com.bz.zh.extension.getUserCache
import com.bz.zh.logInOnDevice
import com.bz.zh.offline
import com.bz.zh.pull
import com.bz.zh.ui.rp.RedPacketActivity
import com.bz.zh.ui.login.JVAuthActivity
import com.bz.zh.viewWithText
import com.bz.zh.vo.IndexGameFilterVO
import com.bz.zh.waitUntil
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.maning.imagebrowserlibrary.MNImageBrowserActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The home tab as MainActivity opens it, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * Both are set by startHome, and the helpers below read them, so every screen test has to call
     * it before anything else.
     */
    private lateinit var main: MainActivity
    private lateinit var home: HomeTabFragment

    private fun startHome(): HomeTabFragment {
        // Reading backend initialises it, if it is not yet initialised, before the activity asks
        // it anything.
        backend
        // createIntent with HomePageTabType.Home opens the main activity on the home tab. single
        // throws unless exactly one HomeTabFragment is attached.
        main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, HomePageTabType.Home)).setup().get()
        home = main.supportFragmentManager.fragments.filterIsInstance<HomeTabFragment>().single()
        return home
    }

    private fun page(index: Int): IndexGameFragment {
        // Pages are tagged f plus their index in the home fragment's child manager, and a page
        // counts as ready once its view exists.
        waitUntil(20000) { (home.childFragmentManager.findFragmentByTag("f$index") as? IndexGameFragment)?.view != null }
        return home.childFragmentManager.findFragmentByTag("f$index") as IndexGameFragment
    }

    private fun selectTab(index: Int) {
        // The tabs stand in the view once the skeleton has gone with the games' answer.
        fun titles() = home.requireView().findViewById<View>(R.id.magicIndicator)?.all<CommonPagerTitleView>().orEmpty()
        // all lists the title views in tree order, so an index matches the tab's position.
        waitUntil(20000) { titles().size > index }
        titles()[index].performClick()
    }

    /**
     * Null while the adapter is not a MainGameAccountListAdapter, so waits keep polling instead of
     * failing.
     */
    private fun RecyclerView.rows(): List<String>? = (adapter as? MainGameAccountListAdapter)?.data?.map { it.id }

    /**
     * Compares the exact ids in order; passing no ids waits for an empty list.
     */
    private fun waitRows(list: RecyclerView, vararg ids: String) = waitUntil(20000) { list.rows() == ids.toList() }

    private fun RecyclerView.item(position: Int): View {
        scrollToPosition(position)
        // Uses waitUntil's default limit, since the row only needs a layout pass after the scroll.
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Runs [block] with [rows] added to the server's accounts. */
    private fun withAccounts(rows: List<Row>, block: () -> Unit) {
        // Rows are removed by map equality with the ones added, so the other accounts stay. Doing
        // it in finally keeps a failing test from leaving rows behind.
        synchronized(backend) { backend.table("accounts").addAll(rows) }
        try {
            block()
        } finally {
            synchronized(backend) { backend.table("accounts").removeAll { it in rows } }
        }
    }

    /**
     * Ids run from from to from + count - 1 as strings, e.g. from 600001 with count 11 gives
     * 600001 to 600011; every row costs 1.00 and has zt 0 and maintenance_status 1.
     */
    private fun accounts(gid: String, from: Int, count: Int, yx: String = "android"): List<Row> = (from until from + count).map {
        mutableMapOf("id" to "$it", "gid" to gid, "pn" to "测试号$it", "pmoney" to "1.00", "bzmoney" to "0", "zt" to 0,
            "maintenance_status" to 1, "yx" to yx, "game_zone_name" to "安卓QQ区", "game_server_name" to "安卓QQ区")
    }

    /** Runs [block] with the server's hot games replaced by [list]. */
    private fun withGames(list: (List<Row>) -> List<Row>, block: (MutableList<Row>) -> Unit) {
        val games = backend.table("games")
        // list gets a copy of the current games and returns the replacement. block gets another
        // copy of the saved rows, so adding them back cannot alter the list that finally restores.
        val saved = synchronized(backend) { games.toList().also { games.clear(); games.addAll(list(it)) } }
        try {
            block(saved.toMutableList())
        } finally {
            synchronized(backend) { games.clear(); games.addAll(saved) }
        }
    }

    private fun pager() = home.view?.findViewById<ViewPager2>(R.id.viewPager)

    @Test
    fun gameTabsComeFromTheServer() = withGames({ saved ->
        listOf(mutableMapOf<String, Any?>("id" to "9001", "title" to "新游戏")) + saved.filter { it["id"] == "443" || it["id"] == "683" }
    }) {
        startHome()
        waitUntil(20000) { pager()?.adapter?.itemCount == 3 }
        assertEquals(1, pager()!!.currentItem) // 443 is the default game
        val titles = home.requireView().byId<View>(R.id.magicIndicator).all<CommonPagerTitleView>()
        // The strip marks the default game, not the first tab.
        assertEquals(app.getColor(R.color.color_a1a0ab), titles[0].byId<TextView>(R.id.text_item_game_title).currentTextColor)
        // The default tab's title image is created from the selected resource.
        assertEquals(R.mipmap.home_game_wangzhe_select, shadowOf(titles[1].byId<ImageView>(R.id.image_item_game_title).drawable).createdFromResId)
        // The first tab shows a text title and the second an image title, as the two checks show.
        assertEquals("新游戏", titles[0].byId<TextView>(R.id.text_item_game_title).text)
        assertNotNull(titles[1].findViewById<ImageView>(R.id.image_item_game_title))
        // Each page gets the gid of its game, in the server's order.
        assertEquals(listOf("9001", "443", "683"), (0..2).map { page(it).gid })
    }

    @Test
    fun anEmptyGameReplyOffersRetry() = withGames({ emptyList() }) { saved ->
        startHome()
        val error = home.requireView().byId<View>(R.id.recommend_game_api_error_view)
        waitUntil(20000) { error.isShown }
        synchronized(backend) { backend.table("games").addAll(saved) }
        viewWithText(error, "立即重试")!!.performClick()
        // The skeleton stands in for the pager until the reply comes.
        waitUntil(20000) { pager()?.adapter?.itemCount == saved.size }
        // The error view hides once the retried reply fills the pager.
        assertTrue(!error.isShown)
    }

    @Test
    fun accountListPagesRefreshesReportsRowsAndShowsEmpty() = withAccounts(accounts("683", 600001, 11)) {
        startHome()
        selectTab(1)
        val list = page(1).requireView().byId<RecyclerView>(R.id.rv_game)
        // 13 accounts: a page of 10, then scrolling to its end loads the last 3 and ends.
        waitUntil(20000) { list.rows()?.size == 10 }
        val adapter = list.adapter as MainGameAccountListAdapter
        // Without a network that next page fails, and the footer asks for it again.
        offline {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            waitUntil(20000) { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        }
        // loadMoreToLoading sets the footer back to loading and asks for the page again, now with
        // the network back.
        adapter.loadMoreModule.loadMoreToLoading()
        waitUntil(20000) { list.rows()?.size == 13 }
        // Game 683's two accounts already in the table come first, then the added ones in id
        // order.
        assertEquals(listOf("100011", "100012") + (600001..600011).map { "$it" }, list.rows())
        // End, since the second page brought only 3 rows.
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
        // The analytics instance records events, and the list's exposure event has to name 100011,
        // one of the shown ids.
        waitUntil {
            ThinkingAnalyticsSDK.sharedInstance(app, "YOUR_TA_APP_ID").events.any { event ->
                event.name == "df_exposure_hao_list" && event.properties.getJSONArray("hao_list").toString().contains("\"100011\"")
            }
        }

        // Pull to refresh reloads the page from the server, and the spinner stops.
        synchronized(backend) { backend.table("accounts").removeAll { it["id"] == "600001" } }
        val pullLayout = home.requireView().byId<android.view.ViewGroup>(R.id.pull_refresh_layout)
        pull(pullLayout)
        waitUntil(20000) { list.rows()?.take(3) == listOf("100011", "100012", "600002") }
        // The layout's first child is its refresh header, which hides again once the reload is
        // done.
        assertTrue(pullLayout.getChildAt(0).visibility != View.VISIBLE)

        // A game with no accounts shows the empty view.
        selectTab(3)
        val empty = page(3).requireView().byId<RecyclerView>(R.id.rv_game)
        waitUntil(20000) { viewWithText(empty, "暂无符合条件的账号") != null }
    }

    @Test
    fun hotWordChipsNarrowTheListAndGoToSearchHistory() {
        startHome()
        val view = page(0).requireView()
        val list = view.byId<RecyclerView>(R.id.rv_game)
        // Game 443's list in default order.
        waitRows(list, "100001", "100002", "100003")
        val chips = view.byId<RecyclerView>(R.id.rv_hot_filter)
        // Clicks the whole chip item that contains the word, not just its text view.
        fun chip(word: String) = chips.findContainingItemView(viewWithText(chips, word)!!)!!.performClick()
        chip("星耀")
        waitRows(list, "100002")
        chip("V10") // both chosen: accounts with both words
        // No account carries both words, so the list is empty.
        waitRows(list)
        chip("星耀") // unchosen again
        waitRows(list, "100001")

        val db = AppDataBase.getInstance().openHelper.readableDatabase
        // Reads every keyword row into a list, and use closes the cursor afterwards.
        val history = db.query("SELECT keyword FROM search_history").use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }
        assertTrue(history.containsAll(listOf("星耀", "V10")))
        // The home tab also caches the server's associate words.
        waitUntil { db.query("SELECT * FROM search_associate_words").use { it.count } == backend.table("associate_words").size }
    }

    @Test
    fun filterPanelSortsAndFiltersTheList() {
        startHome()
        val view = page(0).requireView()
        val list = view.byId<RecyclerView>(R.id.rv_game)
        waitRows(list, "100001", "100002", "100003")

        view.byId<View>(R.id.ll_sort).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the listener the screen set on the menu with the first item, as a tap on it would.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0)) // 价格从低到高
        // The three rows in ascending price order.
        waitRows(list, "100003", "100002", "100001")

        // 筛选 offers the game's preference options; 2元以下 keeps accounts up to 2 an hour.
        view.byId<View>(R.id.ll_special_filter).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Chooses the first option in the dialog's list; the positive button then applies it.
        dialog.listView.performItemClick(null, 0, 0)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The ascending order stays, and one account drops out under the limit.
        waitRows(list, "100003", "100002")

        view.byId<View>(R.id.ll_complex).performClick() // drops the order, keeps the filter
        waitRows(list, "100002", "100003")
    }

    @Test
    fun topImageShortcutOpensTheGameListOfThatKind() = withAccounts(accounts("443", 700001, 11, yx = "ios")) {
        startHome()
        val shortcuts = page(0).requireView().byId<RecyclerView>(R.id.recycler_filter)
        shortcuts.item(0).performClick() // 苹果专区: yx = ios
        // nextStartedActivity removes the intent from the queue; the list screen is built from it,
        // so its extras pick the kind.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SingleGameListActivity::class.java.name, intent.component!!.className)
        val single = Robolectric.buildActivity(SingleGameListActivity::class.java, intent).setup().get()
        val list = single.byId<RecyclerView>(R.id.recycler_game_list)
        // 100002 is the one ios account already in the table, followed by the eleven added. Twelve
        // rows make a first page of ten and then two.
        val ios = listOf("100002") + (700001..700011).map { "$it" }
        waitUntil(20000) { list.rows() == ios.take(10) }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Scrolling to the end loads the last two rows, after which loading ends.
        waitUntil(20000) { list.rows() == ios }
        assertEquals(LoadMoreStatus.End, (list.adapter as MainGameAccountListAdapter).loadMoreModule.loadMoreStatus)
        assertEquals("已为您筛选苹果专区相关账号", single.byId<TextView>(R.id.text_game_filter_title).text.toString())

        val chips = single.byId<RecyclerView>(R.id.rv_hot_filter)
        chips.findContainingItemView(viewWithText(chips, "星耀")!!)!!.performClick()
        // The chip narrows the ios list to the single account that carries the word.
        waitRows(list, "100002")

        val pullLayout = single.byId<android.view.ViewGroup>(R.id.pull_refresh_layout)
        pull(pullLayout)
        // The header shows right after the pull. The reload brings back the first ten ios rows
        // rather than the chip's one row, and the header hides again.
        assertTrue(pullLayout.getChildAt(0).visibility == View.VISIBLE)
        waitUntil(20000) { list.rows() == ios.take(10) && pullLayout.getChildAt(0).visibility != View.VISIBLE }
    }

    @Test
    fun rowOpensDetailImageOpensBrowserRentedRowDoesNot() {
        startHome()
        val list = page(0).requireView().byId<RecyclerView>(R.id.rv_game)
        waitRows(list, "100001", "100002", "100003")
        fun dialogs() = main.supportFragmentManager.fragments.filterIsInstance<AccountDetailDialog>().size

        list.item(1).byId<View>(R.id.tv_do_rent).performClick() // 100002 is rented out
        // Runs any posted work, so a dialog would have been attached by now.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // No detail dialog opens for the rented row.
        assertEquals(0, dialogs())

        list.item(0).byId<View>(R.id.iv_home_list).performClick()
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        // The image tap opens the image browser, not the detail page.
        assertEquals(MNImageBrowserActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The row's detail dialog loads the account and opens its page, whose page view carries the row's pool.
        list.item(0).byId<View>(R.id.ll_root).performClick()
        waitUntil(20000) { shadowOf(main).peekNextStartedActivity()?.component?.className == RentDetailActivity::class.java.name }
        val detail = Robolectric.buildActivity(RentDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Takes the last page-view event, which is the one the detail screen just logged.
        val view = ThinkingAnalyticsSDK.sharedInstance(detail, "YOUR_TA_APP_ID").events.last { it.name == "ta_app_view" }.properties
        assertEquals("hot_443", view.getString("pool_id"))
    }

    @Test
    fun preferenceRowAfterTheFirstPageReloadsWithTheChosenOnes() = withAccounts(accounts("443", 800001, 11).onEach { it["pmoney"] = "3.00" }) {
        startHome()
        val list = page(0).requireView().byId<RecyclerView>(R.id.rv_game)
        waitUntil(20000) { list.rows()?.size == 10 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // 14 accounts and, after the tenth, a row of the game's preferences.
        waitUntil(20000) { list.rows()?.size == 15 }
        // Position 10 is the preference row that follows the first ten accounts.
        val row = list.item(10)
        viewWithText(row, "2元以下")!!.performClick()
        row.byId<View>(R.id.tv_user_preferences_confirm).performClick()
        // Choosing the preference and confirming it reloads the list with only the two accounts it
        // allows.
        waitRows(list, "100002", "100003")
    }

    @Test
    fun searchBarOpensSearchWithItsWordAndServiceAsksAGuestToLogIn() {
        startHome()
        page(0)
        val view = home.requireView()
        val switcher = view.byId<com.bz.zh.widget.AdvTextSwitcher>(R.id.adv_text_switcher)
        // Waits until the switcher holds the words it cycles through.
        waitUntil(20000) { switcher.getLoopTexts().isNotEmpty() }
        view.byId<View>(R.id.ll_hot_search).performClick()
        val search = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        // The search page receives the word the switcher is showing as its keyword extra.
        assertEquals(switcher.currentText, search.getStringExtra("keyword"))

        view.byId<View>(R.id.iv_top_cskh).performClick()
        // A guest who taps the service icon is sent to the one-tap login page.
        assertEquals(JVAuthActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoggedInUserWithAnUnusedNewUserPacketSeesTheNewPersonImage() {
        // User h19 with a token, and a red packet marked as an unused new-user packet.
        backend.table("users").add(mutableMapOf("id" to "h19", "jkx_username" to "租客h19", "_token" to "token-h19"))
        backend.table("red_packets").add(mutableMapOf("id" to "h19-1", "_uid" to "h19", "balance" to 5.0, "rent_fee" to 0.0,
            "memo" to "新人专享", "type_str" to "通用红包", "outtime" to "2099-12-31 23:59:59", "status" to 0L, "_new_user" to true))
        // Puts h19's token on the device, so the home tab loads as that user.
        logInOnDevice("token-h19", "h19")
        try {
            startHome()
            val image = page(0).requireView().byId<View>(R.id.image_new_red)
            waitUntil(20000) { image.isShown }
            image.performClick()
            assertEquals(RedPacketActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        } finally {
            // Clears the user cache even if the test fails, so later tests start logged out.
            getUserCache().clear()
        }
    }

    @Test
    fun searchWordsAndChosenChipsFollowTheirOrder() {
        val vm = HomeTabVM()
        // Three history words, and with two local words there is room only for h1 to h3; the
        // server's n1 falls past the limit of five.
        vm.updateSearchHistory(listOf("h1", "h2", "h3").map { SearchHistoryDaoVO(it, 0L, 1) })
        vm.buildSearchWords(arrayListOf("a", "b"), arrayListOf("n1"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Local words, then history, then the server's words, at most five.
        assertEquals(listOf("a", "b", "h1", "h2", "h3"), vm.searchWords.value)
        // The first keyword is the first history word, not the first local word.
        assertEquals("h1", vm.getFirstKeyword())
        vm.updateSearchHistory(null)
        vm.buildSearchWords(null, null) // nothing to show keeps the words shown
        // Empty input leaves the five words in place.
        assertEquals(5, vm.searchWords.value!!.size)

        val chips = listOf("V10", "典藏", "星耀").map { IndexGameFilterVO(it) }
        // With no chip chosen the names join to an empty string.
        assertEquals("", IndexGameVM().buildSelectedFilterNames(chips))
        chips[2].item_select = true
        chips[0].item_select = true
        // Chosen names are joined with commas in list order, not in the order they were chosen:
        // chips[2] was set first, yet V10 comes first.
        assertEquals("V10,星耀", IndexGameVM().buildSelectedFilterNames(chips))
    }
}

/**
 * reified lets the call pass the class as T::class.java.
 */
private inline fun <reified T : View> View.all(): List<T> = all(T::class.java)

/**
 * Depth-first: a view that matches is returned without searching inside it, so matches nested in
 * it are skipped.
 */
private fun <T : View> View.all(type: Class<T>): List<T> = when {
    type.isInstance(this) -> listOf(type.cast(this)!!)
    this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
    else -> emptyList()
}

/**
 * Throws if no view has the id.
 */
private fun <T : View> View.byId(id: Int): T = findViewById<T>(id)!!

private fun <T : View> android.app.Activity.byId(id: Int): T = findViewById<T>(id)!!
