/*
 * Robolectric tests of the view layer. Every generated binding must inflate with no null view
 * field. BaseLazyFragment pages must run onLazyLoad once, when first shown. OrderListActivity must
 * send a guest to JVAuthActivity and show a loading dialog while view_model_loading is true.
 * QMUIPullRefreshLayout must refresh only when pulled past its refresh offset.
 * CountDownTimerWidget must count down on the main looper. Each test builds its own activity, and
 * the login test clears the shared user cache when it ends.
 */
package com.bz.zh.views

import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.bz.zh.R
import com.bz.zh.adapter.ViewPager2FragmentAdapter
import com.bz.zh.backend
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.databinding.ItemTopImageGameBinding
import com.bz.zh.extension.getUserCache
import com.bz.zh.ui.login.JVAuthActivity
import com.bz.zh.ui.order.OrderListActivity
import com.bz.zh.waitUntil
import com.bz.zh.widget.CountDownTimerWidget
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The layouts behind the bindings, the base screen classes and the widgets the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class ViewsTest {

    /** Screens that load ask the back-end stand-in, never a host the code names. */
    @Before
    fun server() {
        backend
    }

    private fun themedActivity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() runs onCreate, so every later inflation resolves its
        // attributes from AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val activity = themedActivity()
        val parent = FrameLayout(activity)
        // The bindings are found by listing the compiled package as a directory on the test class
        // path, which works only while those classes sit on disk as files and not inside a jar.
        val dir = File(javaClass.classLoader!!.getResource("com/bz/zh/databinding")!!.toURI())
        // Only top-level binding classes end in Binding.class; sorting keeps the failure list in a
        // stable order.
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        // Keeps a wrong or empty directory from passing with nothing checked.
        assertTrue(names.size >= 40)
        val failures = names.mapNotNull { name ->
            try {
                // Each generated binding has a static inflate(LayoutInflater, ViewGroup, boolean).
                // Passing false means the parent only lends layout params, so no views pile up in
                // it.
                val inflate = Class.forName("com.bz.zh.databinding.$name")
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                val binding = inflate.invoke(null, activity.layoutInflater, parent, false) as ViewBinding
                // A public View field left null means a view that this layout lacks in the
                // configuration under test.
                binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) && it.get(binding) == null }
                    .takeIf { it.isNotEmpty() }?.let { "$name: null ${it.map { f -> f.name }}" }
            } catch (e: Exception) {
                "$name: ${(e.cause ?: e)}"
            }
        }
        // Comparing with an empty list reports every failing binding in one message.
        assertEquals(emptyList<String>(), failures)
    }

    /**
     * Counts how often the base class calls onLazyLoad.
     */
    class CountingPage : BaseLazyFragment<ItemTopImageGameBinding>(ItemTopImageGameBinding::inflate) {
        var loads = 0
        override fun initEvent() {}
        override fun onLazyLoad() {
            loads++
        }
    }

    @Test
    fun lazyPageLoadsOnceWhenFirstShown() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val pages = listOf(CountingPage(), CountingPage())
        // A limit of 2 creates and adds both pages at once, so page 1 is already added but unseen
        // when the first counts are taken.
        val pager = ViewPager2(activity).apply { offscreenPageLimit = 2 }
        activity.setContentView(pager)
        pager.adapter = ViewPager2FragmentAdapter(activity, pages)
        waitUntil { pages.all { it.isAdded } && pages[0].isResumed }
        // Only the page on screen has loaded, which gives [1, 0].
        assertEquals(listOf(1, 0), pages.map { it.loads })
        pager.setCurrentItem(1, false)
        waitUntil { pages[1].isResumed }
        pager.setCurrentItem(0, false)
        // Returning to page 0 and then pausing and resuming the activity resumes page 0 again, and
        // its count must still be 1.
        controller.pause().resume()
        waitUntil { pages[0].isResumed }
        assertEquals(listOf(1, 1), pages.map { it.loads })
    }

    @Test
    fun loginScreenSendsGuestToLoginAndShowsLoadingWhileAsked() {
        getUserCache().clear()
        val guest = Robolectric.buildActivity(OrderListActivity::class.java).create().get()
        // With an empty user cache, create() alone must open JVAuthActivity and finish the screen.
        assertEquals(JVAuthActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)
        assertTrue(guest.isFinishing)

        // This cache key is what marks the user as logged in.
        getUserCache().put("user_login_state", true)
        val user = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        // A stale token may send the user to LoginActivity; the guest guard would have opened JVAuthActivity.
        assertNotEquals(JVAuthActivity::class.java.name, shadowOf(user).nextStartedActivity?.component?.className)
        assertFalse(user.isFinishing)
        // Posting true on the view_model_loading bus must show a dialog, and posting false must
        // hide that same dialog.
        LiveEventBus.get("view_model_loading", Boolean::class.java).post(true)
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        LiveEventBus.get("view_model_loading", Boolean::class.java).post(false)
        assertFalse(loading.isShowing)
        // Cleared again so that later tests do not start logged in.
        getUserCache().clear()
    }

    @Test
    fun pullToRefreshCallsItsListenerAndStopsOnFinish() {
        val activity = themedActivity()
        val layout = QMUIPullRefreshLayout(activity)
        val content = View(activity)
        layout.addView(content, FrameLayout.LayoutParams(-1, -1))
        activity.setContentView(layout)
        var refreshes = 0
        layout.setOnPullRefreshListener { refreshes++ }
        val offset = layout.refreshOffset.toFloat()
        // One straight drag at x 50: down at y 10, a move halfway, a move to the full distance,
        // then up there, all stamped with the same time.
        fun pull(distance: Float) {
            val t = SystemClock.uptimeMillis()
            for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 10f + distance / 2,
                    MotionEvent.ACTION_MOVE to 10f + distance, MotionEvent.ACTION_UP to 10f + distance)) {
                layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50f, y, 0))
            }
        }
        // A pull of exactly the refresh offset is too short, so there is no refresh and the
        // content ends back at 0.
        pull(offset)
        assertEquals(0, refreshes)
        assertEquals(0f, content.translationY)
        // A pull of three offsets is far enough: the listener runs once and the content is held at
        // the offset while the refresh lasts.
        pull(offset * 3)
        assertEquals(1, refreshes)
        assertEquals(offset, content.translationY)
        // Pulling again during a refresh does not call the listener again.
        pull(offset * 3)
        assertEquals(1, refreshes)
        // finishRefresh returns the content to 0 and lets the next pull refresh, making two
        // refreshes.
        layout.finishRefresh()
        assertEquals(0f, content.translationY)
        pull(offset * 3)
        assertEquals(2, refreshes)
    }

    @Test
    fun countdownCountsDownToZero() {
        val widget = CountDownTimerWidget(ApplicationProvider.getApplicationContext())
        var ticks = 0
        var finished = false
        widget.start(3000L, { ticks++ }, { finished = true })
        // A 3000 ms countdown shows 00:00:03 at once, before any tick.
        assertEquals("00:00:03", widget.text.toString())
        // idleFor moves the paused main looper's clock forward and runs whatever falls due, so
        // after 1.1 s the display shows 2 s left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals("00:00:02", widget.text.toString())
        // Three more seconds pass the end, so the display stops at 00:00:00 and the finish
        // callback has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("00:00:00", widget.text.toString())
        assertTrue(finished && ticks > 0)
    }
}
