/*
 * Follows the app's start as a user meets it: the launcher intent leads to SplashActivity, then
 * the privacy consent dialog, then MainActivity and its three bottom tabs. The @Before step clears
 * both caches, so each test starts as a fresh install unless it writes a cache key first. openMain
 * waits until the pager shows the requested tab and that page's fragment is resumed; pages are
 * found by the tag "f" followed by the tab index. pageTexts reads the visible text of such a page.
 */
package com.bz.zh.start

import android.content.Intent
import android.os.Process
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import com.bz.zh.App
import com.bz.zh.backend
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.getUserCache
import com.bz.zh.shownTexts
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.main.SplashActivity
import com.bz.zh.viewWithText
import com.bz.zh.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/** The app from its start, as a user meets it. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    /**
     * A getter, so each use asks for the current application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun freshInstall() {
        // Reading backend runs its file's top-level initialisation before any screen starts.
        backend
        getAppCache().clear()
        getUserCache().clear()
    }

    private fun launch(): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Makes sure the splash screen is the launcher entry before building it.
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /** The main screen as the intent opens it, with the page of [tab] shown. */
    private fun openMain(intent: Intent, tab: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Waiting for the resumed state means the page is the one actually on screen, not only
        // created.
        waitUntil { main.binding.vpTabs.currentItem == tab && main.supportFragmentManager.findFragmentByTag("f$tab")?.isResumed == true }
        return main
    }

    private fun MainActivity.pageTexts(tab: Int) = shownTexts(supportFragmentManager.findFragmentByTag("f$tab")!!.requireView())

    @Test
    fun firstLaunchAsksPrivacyConsentThenOpensHome() {
        val splash = launch()
        // The dialog shows asynchronously, and until it is answered the splash screen starts
        // nothing.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(shownTexts(dialog).contains("用户协议与隐私政策"))
        assertNull(shadowOf(splash).nextStartedActivity)

        viewWithText(dialog, "同意")!!.performClick()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Consent is stored under app_privacy_is, the key the second-launch test sets to skip the
        // dialog.
        assertTrue(getAppCache().getBoolean("app_privacy_is"))
        assertTrue(splash.isFinishing)
        val main = openMain(next, 0)
        // The home content loads from the back end, so this wait is longer than the default.
        waitUntil(10000) { main.pageTexts(0).contains("租用") }
    }

    @Test
    fun secondLaunchGoesToMainWithoutTheDialog() {
        getAppCache().put("app_privacy_is", true)
        val splash = launch()
        // Peeking leaves the intent in the queue, so the next line can remove it and check it.
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun intentAskingForMineOpensMineTab() {
        // UserCenter opens tab index 2.
        val main = openMain(MainActivity.createIntent(app, HomePageTabType.UserCenter), 2)
        assertTrue(main.pageTexts(2).contains("请登录/注册"))
        // An open main screen takes the request as a new intent.
        val home = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, HomePageTabType.Home)).setup()
        // newIntent hands the request to the screen that already exists, and that screen must
        // switch its pager to tab 2.
        home.newIntent(MainActivity.createIntent(app, HomePageTabType.UserCenter))
        assertEquals(2, home.get().binding.vpTabs.currentItem)
    }

    @Test
    fun eachBottomTabShowsItsPage() {
        val main = openMain(MainActivity.createIntent(app, HomePageTabType.Home), 0)
        val pageText = listOf("搜索", "上号教程", "请登录/注册")
        // The tabs are visited in the order 1, 2, 0, so each click moves away from a different
        // page. pageText is indexed by tab number.
        for (tab in listOf(1, 2, 0)) {
            main.binding.lottieBottomBar.getChildAt(tab).performClick()
            waitUntil { main.supportFragmentManager.findFragmentByTag("f$tab")?.isResumed == true }
            assertEquals(tab, main.binding.vpTabs.currentItem)
            assertTrue(main.pageTexts(tab).contains(pageText[tab]))
            (0..2).filter { it != tab }.forEach { assertFalse(main.supportFragmentManager.findFragmentByTag("f$it")?.isResumed == true) }
        }
    }

    @Test
    fun backTwiceLeaves() {
        val main = openMain(MainActivity.createIntent(app, HomePageTabType.Home), 0)
        // A full back press needs both the down event and the up event.
        fun back() {
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
        back()
        waitUntil { ShadowToast.getTextOfLatestToast() == "再按一次退出应用" }
        // The first press only shows the warning toast; the process is killed on the second press.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
        back()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
