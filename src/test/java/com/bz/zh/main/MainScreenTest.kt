/*
 * Exercises the app's main and splash screens under Robolectric against the in-process back end.
 * Each test seeds back-end tables or the app cache, builds an activity, then alternates between
 * running the main looper and polling with waitUntil until the expected dialog, toast or started
 * intent appears. The helpers main, idle, shownDialog and tap are shared by all tests. Use idle
 * where the screen waits on network answers, because it both advances the looper clock and sleeps
 * in real time. Rows not tied to a fresh user (app versions, ads) are removed in finally, and
 * every built activity is destroyed at the end.
 */
package com.bz.zh.main

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.bz.zh.App
import com.bz.zh.R
import com.bz.zh.backend
import com.bz.zh.extension.getAppCache
import com.bz.zh.rp.loginNewUser
import com.bz.zh.rp.packet
import com.bz.zh.ui.fastlogin.FlImageGuideDialog
import com.bz.zh.ui.fastlogin.FlVideoGuideDialog
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.main.SplashActivity
import com.bz.zh.ui.rp.RedPacketActivity
import com.bz.zh.ui.web.WebActivity
import com.bz.zh.vo.AdsDataVO
import com.bz.zh.shownTexts
import com.bz.zh.viewWithText
import com.bz.zh.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * In a sandbox of its own (the extra instrumented package makes it one): main screens that other
 * test classes leave running would also take the pop-ups posted to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bz.zh.main"])
class MainScreenTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * setup() drives the activity through create, start and resume, so its tab fragments exist
     * before a test reads them.
     */
    private fun main(tab: HomePageTabType): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, tab, true)).setup()

    /** Runs the main looper for [ms] of its clock, giving the back end real time to answer. */
    private fun idle(ms: Long) = repeat((ms / 100).toInt()) {
        // Each round advances the looper clock by 100 ms, then sleeps 20 ms so background network
        // threads can answer. For example, idle(2000) runs 20 rounds: 2000 ms of looper time and
        // about 400 ms of real time. Any ms below 100 runs no round at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** The dialog [activity] shows now, and its texts. */
    private fun shownDialog(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().singleOrNull { it.dialog?.isShowing == true }

    /**
     * Fails with a NullPointerException if the dialog has no window yet or no view shows the text,
     * so a wrong label fails the test at the tap.
     */
    private fun DialogFragment.tap(text: String) = viewWithText(dialog!!.window!!.decorView, text)!!.performClick()

    @Test
    fun theSignUpTabShowsTheGamesAndOpensTheirLoginGuides() {
        val controller = main(HomePageTabType.SingUpCourse)
        val tab = controller.get().singUpCourseFragment
        // Waits for the fragment's view and for all 10 grid items to load from the back end; the
        // first load may take up to 15 s.
        waitUntil(15000) { tab.view != null && tab.itemAdapter.data.size == 10 }
        val grid = tab.binding.recyclerSingUp
        waitUntil { shownTexts(grid).containsAll(listOf("王者荣耀", "和平精英")) }
        // Looks up the adapter position by item id, then scrolls there so the RecyclerView binds a
        // holder before returning its view. An unknown id gives position -1, and the wait then
        // times out.
        val game = { id: String ->
            val position = tab.itemAdapter.data.indexOfFirst { it.id == id }
            grid.scrollToPosition(position)
            waitUntil { grid.findViewHolderForAdapterPosition(position) != null }
            grid.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // Each known game shows its own bundled icon.
        val icon = game("683").findViewById<ImageView>(R.id.image_game_icon)!!.drawable
        // Two getDrawable calls give different objects, so the test compares their shared constant
        // state instead.
        assertEquals(ContextCompat.getDrawable(app, R.mipmap.home_game_icon_hepingjingying)!!.constantState, icon.constantState)

        game("683").performClick()
        waitUntil { tab.childFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true } }
        // single() holds only while the first guide is the tab's sole dialog fragment.
        val guide = tab.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(shownTexts(guide.dialog!!.window!!.decorView).containsAll(listOf("上号引导", "打开游戏后选择微信登录，再扫上号码")))
        guide.tap("上号教程")
        waitUntil { tab.childFragmentManager.fragments.any { it is FlImageGuideDialog } }
        game("1028").performClick()
        // The first guide is still showing, so a second game's guide makes two showing dialogs.
        waitUntil { tab.childFragmentManager.fragments.count { it is DialogFragment && it.dialog?.isShowing == true } == 2 }
        // last() is the most recently added fragment, which is the second game's guide.
        tab.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().tap("上号教程")
        waitUntil { tab.childFragmentManager.fragments.any { it is FlVideoGuideDialog } }
        // A game without a guide tells so.
        game("926").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "暂无上号引导" }
        // Destroying the activity keeps its dialogs and callbacks from running into later tests.
        controller.pause().stop().destroy()
    }

    @Test
    fun thePopupsComeOneAtATimeByPriority() {
        // A fresh user, so the per-user pop-up and welfare rows reach this launch only.
        val uid = loginNewUser()
        fun popup(kind: String, vararg fields: Pair<String, Any?>) = mutableMapOf<String, Any?>("_uid" to uid, "_kind" to kind, *fields)
        // The act pop-up's jump target is the red packet list; its tap is expected to start
        // RedPacketActivity below.
        backend.table("popups").addAll(listOf(popup("order_back"), popup("free_play"), popup("act", "jump_url" to "native://red_packet_list")))
        backend.table("newcomer_welfare").add(mutableMapOf("_uid" to uid, "_packets" to listOf(packet(5.0, memo = "新人红包"))))
        // versioncode 2511 is above the app_version_code 2510 that the app's requests carry, so
        // the update dialog is expected.
        val newVersion = mutableMapOf<String, Any?>("versioncode" to 2511L, "url" to "https://dl.rentapp.example/app/update.apk")
        val ad = mutableMapOf<String, Any?>("_place" to "splash", "img_path" to "/ad.png", "url" to "https://h5.example.com/ad", "title" to "广告")
        backend.table("app_versions").add(newVersion)
        backend.table("ads").add(ad)
        // Granted before launch; the update tap is later expected to download the file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = main(HomePageTabType.Home)
        val main = controller.get()
        try {
            // Waits for the first dialog, then lets the remaining pop-ups arrive and queue behind
            // it.
            waitUntil(15000) { shownDialog(main) != null }
            idle(2000)
            val shown = mutableListOf<String>()
            // Records each dialog's title and taps its action; any other title gets its "got it"
            // button. The loop ends once no dialog is showing.
            while (true) {
                val dialog = shownDialog(main) ?: break
                val texts = shownTexts(dialog.dialog!!.window!!.decorView)
                shown.add(texts.first())
                when (texts.first()) {
                    "发现新版本" -> dialog.tap("立即更新")
                    "新人限时福利" -> dialog.tap("立即领取")
                    "新人0元玩" -> dialog.tap("新人专区")
                    "活动进行中" -> dialog.tap("去看看")
                    else -> dialog.tap("我知道了")
                }
                // Gives the next queued dialog time to show before the loop looks again.
                idle(500)
            }
            // The first one shows as soon as it comes; those waiting behind it follow by priority.
            val byPriority = listOf("发现新版本", "新人限时福利", "订单返利", "新人0元玩", "活动进行中")
            // The minus operator removes only the first dialog's title and keeps the others in
            // order. For example, shown = [order rebate, update, welfare, free play, activity]
            // passes, because the list without the rebate entry is exactly the last four.
            assertEquals(byPriority - shown.first(), shown.drop(1))

            // nextStartedActivity returns null once the queue is empty, which ends the sequence.
            val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
            val zone = started.single { it.component?.className == WebActivity::class.java.name }.getStringExtra("url")!!
            // The free-play tap opens the new-user zone page in WebActivity, with the app's
            // version code in its query.
            assertTrue(zone, zone.startsWith("https://h5.example.com/activity/new_user_zone.html?") && "app_version_code=2510&" in zone)
            assertTrue(started.any { it.component?.className == RedPacketActivity::class.java.name })
            // Claiming the welfare moves its packet into the user's red packets.
            assertTrue(backend.table("red_packets").any { it["_uid"] == uid && it["memo"] == "新人红包" })
            val apk = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk")
            // The back end serves the update file with this text as its content.
            waitUntil { apk.exists() && apk.readText() == "APK 2511" }
            // The ad fetched at launch is cached under the splash key for the next start.
            assertEquals("https://h5.example.com/ad", getAppCache().getObject("app_ad_splash", AdsDataVO::class.java)!!.url)
        } finally {
            backend.table("app_versions").remove(newVersion)
            backend.table("ads").remove(ad)
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theLimitedTimePacketsHeldForTheUserShowAtLaunchWithTheFreePlay() {
        val uid = loginNewUser()
        backend.table("limit_red_packets").addAll(listOf(
            (packet(3.0, memo = "限时红包") + ("_uid" to uid)).toMutableMap(), mutableMapOf<String, Any?>("_uid" to uid, "_free_play" to true)))
        val controller = main(HomePageTabType.Home)
        try {
            waitUntil(15000) { shownDialog(controller.get()) != null }
            val dialog = shownDialog(controller.get())!!
            val texts = shownTexts(dialog.dialog!!.window!!.decorView)
            // The message lists each packet as amount and memo, then a line for the free play.
            assertEquals(listOf("限时福利", "以下限时红包已放入您的账户，请在有效期内使用：\n¥3.0 限时红包\n另送限时免费畅玩一次"), texts.take(2))
            dialog.tap("免费畅玩")
            // The free-play tap is recorded on the back end for this user.
            waitUntil { backend.table("free_play_clicks").any { it["_uid"] == uid } }
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theSplashShowsTheCachedAdAndItsTapOpensTheAdOnly() {
        val image = File(app.cacheDir, "ad.png").apply { writeBytes(Base64.decode(PNG, Base64.DEFAULT)) }
        // Both cache entries are written before the splash starts, which then shows the cached ad.
        getAppCache().put("app_privacy_is", true)
        getAppCache().put("app_ad_splash", AdsDataVO(image.path, "https://h5.example.com/ad", "广告"))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val adText = splash.binding.adClickText
        waitUntil(15000) { adText.visibility == View.VISIBLE }
        // After the ad text shows, nothing is started for 2 s of looper time. The next 800 ms
        // bring MainActivity, so the ad stays on screen for between 2 and 2.8 s.
        idle(2000)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(800)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // A second splash for the tap case, built from the same launch intent.
        val tapped = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        waitUntil(15000) { tapped.binding.adClickText.visibility == View.VISIBLE }
        tapped.binding.adClickText.performClick()
        val opened = generateSequence { shadowOf(tapped).nextStartedActivity }.toList()
        // One tap starts both the main screen and the ad page.
        assertEquals(setOf(MainActivity::class.java.name, WebActivity::class.java.name), opened.map { it.component!!.className }.toSet())
        assertEquals("https://h5.example.com/ad", opened.single { it.component!!.className == WebActivity::class.java.name }.getStringExtra("url"))
        idle(3000)
        // After the tap, the countdown starts nothing more.
        assertNull(shadowOf(tapped).nextStartedActivity)
    }

    private companion object {
        /** A 1x1 PNG. */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
    }
}
