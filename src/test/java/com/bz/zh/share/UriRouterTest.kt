/*
 * Checks which screen UriRouter.handleUri starts for each native route, for web addresses and for
 * unknown links, using a WebActivity as the host. route hands over one link, drains the main
 * looper and removes the host's next started intent, so each call sees only the screen its own
 * link opened. assertOpens then compares the class name and each listed extra. Gated routes are
 * checked twice: with a user logged in through loginNewUser, and with the user cache cleared,
 * where they must lead to the login screen instead. webHost is shared with the share sheet tests.
 */
package com.bz.zh.share

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.util.UriRouter
import com.bz.zh.App
import com.bz.zh.extension.getUserCache
import com.bz.zh.rp.loginNewUser
import com.bz.zh.ui.detail.EquipmentSearchActivity
import com.bz.zh.ui.detail.RentDetailActivity
import com.bz.zh.ui.favorite.FavoriteTabDaoDaoActivity
import com.bz.zh.ui.login.JVAuthActivity
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.order.OrderDetailActivity
import com.bz.zh.ui.order.OrderListActivity
import com.bz.zh.ui.personinfo.BindPhoneActivity
import com.bz.zh.ui.personinfo.ForgetPayPasswordActivity
import com.bz.zh.ui.personinfo.RealNameVerifyActivity
import com.bz.zh.ui.rp.RedPacketActivity
import com.bz.zh.ui.search.SearchActivity
import com.bz.zh.ui.wallet.MyWalletActivity
import com.bz.zh.ui.wallet.NewRechargeActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.ui.web.WebActivity
import com.bz.zh.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A web page's screen, the host that hands links to the router. */
internal fun webHost(): WebActivity =
    Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("url", "about:blank")).setup().get()

@RunWith(RobolectricTestRunner::class)
class UriRouterTest {
    // Built with each test instance, so every test has its own host and its own queue of started
    // intents.
    private val host = webHost()

    /** The screen [link] starts from the host, if any. */
    private fun route(link: String): Intent? {
        UriRouter.handleUri(host, link)
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null when the link started nothing. Because the intent is removed from the
        // queue, one left unread here would be seen by the next route call.
        return shadowOf(host).nextStartedActivity
    }

    private fun assertOpens(link: String, screen: Class<*>, vararg extras: Pair<String, Any>) {
        val started = route(link)!!
        // The link is passed as the assertion message, so a failure names the route that broke.
        assertEquals(link, screen.name, started.component!!.className)
        // Bundle.get is untyped, so the expected value's type matters: "7" is not equal to 7, and
        // "true" is not equal to true.
        @Suppress("DEPRECATION")
        extras.forEach { (key, value) -> assertEquals("$link $key", value, started.extras!!.get(key)) }
    }

    @Test
    fun eachRouteOpensItsScreenWithItsExtras() {
        loginNewUser()
        assertOpens("native://app_home", MainActivity::class.java, "tab_name" to "home")
        assertOpens("native://user_center", MainActivity::class.java, "tab_name" to "user_center")
        assertOpens("native://recharge", NewRechargeActivity::class.java)
        assertOpens("native://wallet", MyWalletActivity::class.java)
        // order_list passes an empty order_status rather than leaving the extra out.
        assertOpens("native://order_list", OrderListActivity::class.java, "order_status" to "")
        assertOpens("native://order_detail?orderId=7", OrderDetailActivity::class.java, "orderId" to "7")
        assertOpens("native://Collect", FavoriteTabDaoDaoActivity::class.java)
        assertOpens("native://redPacketManage", RedPacketActivity::class.java)
        assertOpens("native://KF", CustomerServiceActivity::class.java)
        assertOpens("native://real_name_auth", RealNameVerifyActivity::class.java, "event" to 6)
        assertOpens("native://bind_phone", BindPhoneActivity::class.java)
        assertOpens("native://forget_pwd", ForgetPayPasswordActivity::class.java)
        assertOpens("native://free_play", WebActivity::class.java, "url" to "https://h5.example.com/activity/free_play.html")
        // keyword comes out URL-decoded and gameId arrives as an Int. autoSearch is set to true by
        // the router even though the link does not carry it.
        assertOpens("native://search?keyword=%E7%8E%8B%E8%80%85%20V10&gameId=443&activity_track=banner", SearchActivity::class.java,
            "keyword" to "王者 V10", "autoSearch" to true, "gameId" to 443, "activity_track" to "banner")
        // The link's needload_boolean=true arrives as the Boolean extra needload, while id stays a
        // String.
        assertOpens("native://equipment_search?id=9&needload_boolean=true", EquipmentSearchActivity::class.java, "id" to "9", "needload" to true)
        // The account detail loads from the server, then opens its screen.
        UriRouter.handleUri(host, "native://rent_detail?hid=100001")
        // This route waits for a server reply, so it cannot go through route, which reads the
        // intent straight after draining the looper.
        waitUntil(15000) { shadowOf(host).nextStartedActivity?.component?.className == RentDetailActivity::class.java.name }
        // Without hid nothing starts, and a toast reports the missing parameter.
        assertEquals(null, route("native://rent_detail"))
        assertEquals("缺少参数，无法中转", ShadowToast.getTextOfLatestToast())
        // Asking for login while a user is logged in shows a toast instead of opening a screen.
        route("native://login")
        assertEquals("用户已登录", ShadowToast.getTextOfLatestToast())
        route("native://nowhere")
        assertEquals("暂不支持此页面跳转", ShadowToast.getTextOfLatestToast())
        // logout opens the home tab and sets user_login_state to false.
        assertOpens("native://logout", MainActivity::class.java, "tab_name" to "home")
        assertEquals(false, getUserCache().getBoolean("user_login_state"))
        // close_web finishes the host screen itself.
        route("native://close_web")
        assertTrue(host.isFinishing)
    }

    @Test
    fun aGuestIsSentToTheOneTapLogin() {
        // With the user cache cleared, no user is logged in.
        getUserCache().clear()
        // Each of these routes must open the login screen in place of its own screen.
        for (gated in listOf("recharge", "order_list", "user_favorite", "red_packet_list", "kf", "real_name_auth", "bind_phone", "order_detail")) {
            assertOpens("native://$gated", JVAuthActivity::class.java)
        }
        // The login route tells the login screen where it was asked from through pageSource.
        assertOpens("native://login", JVAuthActivity::class.java, "pageSource" to "main_page")
    }

    @Test
    fun aWebAddressOpensTheWebScreen() {
        // A plain web address opens the web screen with the address passed unchanged, still
        // encoded, and with webTitle as its title.
        UriRouter.handleUri(host, "https://h5.example.com/act?name=%E6%B4%BB%E5%8A%A8&n=1", webTitle = "活动")
        val web = shadowOf(host).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://h5.example.com/act?name=%E6%B4%BB%E5%8A%A8&n=1", web.getStringExtra("url"))
        assertEquals("活动", web.getStringExtra("title"))
        // phone_browser=1 hands the page to the phone's browser.
        assertEquals(Intent.ACTION_VIEW, route("http://h5.example.com/a?phone_browser=1")!!.action)
        // A scheme the router does not handle ends in the error toast.
        route("mailto:kf@example.com")
        assertEquals("数据异常，请稍后再试", ShadowToast.getTextOfLatestToast())
    }
}
