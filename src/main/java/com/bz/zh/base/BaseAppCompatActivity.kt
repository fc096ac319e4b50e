/*
 * Subclasses pass their binding's inflate function and override the open hooks; onCreate then
 * wires everything in a fixed order. The loading dialog, login helpers and page tracking are
 * top-level helpers shared with BaseFragment, so both use the same cache keys, login screen and
 * event shape. A page that needs login is closed before initView runs, so its setup code may
 * assume a logged-in user.
 */
package com.bz.zh.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import cn.thinkingdata.android.ThinkingDataIgnoreTrackAppViewScreen
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.getUserCache
import com.bz.zh.ui.login.JVAuthActivity
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Base of the app's screens. It inflates the binding and sets it as content, styles the status
 * bar, then runs initView before initEvent. It shows a loading dialog while loadingLiveData, or
 * any view model through "view_model_loading", says so, tracks the page view from
 * getScreenAutoTrackerVO on resume, and offers the login state and the way to the login screen.
 */
abstract class BaseAppCompatActivity<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB
) : AppCompatActivity() {

    /**
     * Set at the start of onCreate; touching it earlier throws, since the lateinit is still unset.
     */
    lateinit var binding: VB

    /** True shows the loading dialog, false hides it. */
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Made on the first loading signal and reused until onDestroy dismisses it.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * The x where a swipe began at the left edge; -1 means no swipe is in progress.
     */
    private var swipeStartX = -1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        // The default page has a transparent bar, content under it and dark icons. Subclasses
        // change this through isFullScreen or by overriding setStatusBarStyle.
        setStatusBarStyle(isFullScreen(), true, Color.TRANSPARENT)
        setTitleBarVisible(shouldShowToolbar(), true, 0)
        // Observed with the activity as owner, so updates stop once it is destroyed.
        loadingLiveData.observe(this) { showLoading(it) }
        // Loading events from view models are funnelled into loadingLiveData, so one dialog serves
        // both sources.
        LiveEventBus.get("view_model_loading", Boolean::class.java).observe(this) { loadingLiveData.value = it }
        // Runs after the observers attach but before initView. finish keeps the gated page out of
        // the back stack behind the login screen.
        if (isLoginRequired() && !isLoggedIn()) {
            goLogin()
            finish()
            return
        }
        initView()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // A page marked to skip automatic page views tracks itself once its data is ready.
        if (!javaClass.isAnnotationPresent(ThinkingDataIgnoreTrackAppViewScreen::class.java)) {
            // A null result reports nothing, because trackScreen returns early.
            trackScreen(getScreenAutoTrackerVO())
        }
    }

    override fun onDestroy() {
        // Dismissed before super so that no dialog window outlives its activity.
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    open fun initView() {}

    abstract fun initEvent()

    /** The page view reported on resume; null reports none. */
    open fun getScreenAutoTrackerVO(): ScreenAutoTrackerVO? = null

    /** Whether the content is laid out under the status bar. */
    open fun isFullScreen(): Boolean = true

    open fun shouldShowToolbar(): Boolean = true

    /** Whether the page opens only for a logged-in user, sending others to the login screen. */
    open fun isLoginRequired(): Boolean = false

    /** Whether a drag from the left edge across a third of the screen goes back. */
    open fun isSwipeBackEnabled(): Boolean = true

    /**
     * Lays the content out under the status bar when [fullScreen], gives the bar dark icons when
     * [statusBarTextStyleDark], and colours it [statusBarColor].
     */
    open fun setStatusBarStyle(fullScreen: Boolean, statusBarTextStyleDark: Boolean, statusBarColor: Int) {
        window.statusBarColor = statusBarColor
        // Starts from the current flags so that bits not handled here survive.
        var flags = window.decorView.systemUiVisibility
        flags = if (fullScreen) {
            // LAYOUT_FULLSCREEN draws the content under the status bar; LAYOUT_STABLE keeps the
            // insets fixed when the bars hide.
            flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            // Clears both bits by masking with their inverse.
            flags and (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE).inv()
        }
        flags = if (statusBarTextStyleDark) {
            // LIGHT_STATUS_BAR turns the status bar icons dark.
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        window.decorView.systemUiVisibility = flags
    }

    /** Shows or hides the theme's action bar, with or without its up button. */
    open fun setTitleBarVisible(isVisible: Boolean, iconEnable: Boolean, titleBarHeight: Int) {
        // A theme without an action bar leaves nothing to do.
        val actionBar = supportActionBar ?: return
        if (isVisible) {
            actionBar.show()
            actionBar.setDisplayHomeAsUpEnabled(iconEnable)
        } else {
            actionBar.hide()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow behaves like the back key.
        onBackPressed()
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isSwipeBackEnabled()) {
            when (ev.actionMasked) {
                // Only a down within 20 dp of the left edge starts a swipe. At density 3 that is
                // 60 px, so a down at x 40 starts one and a down at x 100 stores -1.
                MotionEvent.ACTION_DOWN ->
                    swipeStartX = if (ev.x < SWIPE_EDGE_DP * resources.displayMetrics.density) ev.x else -1f
                // The finger must end more than a third of the window width to the right. A width
                // of 1080 gives 360, so a start at 40 needs an end past 400. Resetting first keeps
                // one gesture from going back twice.
                MotionEvent.ACTION_UP -> if (swipeStartX >= 0 && ev.x - swipeStartX > window.decorView.width / 3f) {
                    swipeStartX = -1f
                    onBackPressed()
                }
            }
        }
        // The swipe check never consumes the event, so the views still receive every touch.
        return super.dispatchTouchEvent(ev)
    }

    fun isLoggedIn(): Boolean = isUserLoggedIn()

    fun getUserToken(): String = userToken()

    /** Opens the login screen; [from] names the page that asked, for the login statistics. */
    fun goLogin(from: String = "") {
        // Does not finish this page; onCreate does that itself for gated pages.
        startActivity(loginIntent(this, from))
    }

    private fun showLoading(show: Boolean) {
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        // Never shows the dialog on a finishing activity, but can still hide it.
        dialog.setShowing(show && !isFinishing)
    }

    private companion object {
        /**
         * In dp, converted with the screen density when a touch starts.
         */
        const val SWIPE_EDGE_DP = 20
    }
}

/**
 * A missing key reads as logged out.
 */
internal fun isUserLoggedIn(): Boolean = getUserCache().getBoolean("user_login_state")

internal fun userToken(): String = getUserCache().getString("user_token", "")

/**
 * The page that asked travels to the login screen as the pageSource extra.
 */
internal fun loginIntent(context: Context, from: String): Intent =
    Intent(context, JVAuthActivity::class.java).putExtra("pageSource", from)

/** Reports one page view; every base class tracks through here. */
internal fun trackScreen(vo: ScreenAutoTrackerVO?) {
    if (vo == null) return
    // With map plus, the right side wins, so #screen_name and #title replace any entries of the
    // same name in properties.
    AnalyticsTracker.trackEvent("ta_app_view", vo.properties + mapOf<String, Any?>("#screen_name" to vo.pagename, "#title" to vo.pagepath))
}

/** A spinner on a clear, non-cancelable dialog. */
internal class LoadingDialog(context: Context) : Dialog(context) {
    init {
        // A bare ProgressBar is the default indeterminate spinner.
        setContentView(ProgressBar(context))
        // Back and outside taps cannot close it; only setShowing(false) or dismiss does.
        setCancelable(false)
        // The clear background leaves only the spinner visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setShowing(visible: Boolean) {
        // Acts only on a change of state, so repeated signals are harmless.
        if (visible && !isShowing) show() else if (!visible && isShowing) dismiss()
    }
}
