/*
 * Settings screen built from activity_setting wrapped in a plain ViewBinding, with views looked up
 * by id. The update check asks SettingVM on lifecycleScope and shows either AppUpdateDialog or the
 * server's message. Logout tells LoginStateManager, wipes the user cache, broadcasts the
 * logged-out state and restarts the main screen on its home tab.
 */
package com.bz.zh.ui.main

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.extension.getUserCache
import com.bz.zh.extension.setOnTriggerClickListener
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.receiver.LoginStateManager
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

/**
 * Settings: look for a new version, and log out (shown only when logged in).
 */
class SettingActivity : BaseAppCompatActivity<ViewBinding>({ inflater ->
    val root = inflater.inflate(R.layout.activity_setting, null)
    /**
     * The layout is inflated without a parent, and the binding exposes only its root, which is why
     * the views are found by id below.
     */
    ViewBinding { root }
}) {

    private val settingVM by viewModels<SettingVM>()

    override fun getScreenAutoTrackerVO() = ScreenAutoTrackerVO("租号玩-设置", "租号玩-设置")

    override fun initView() {
        // Visibility is decided once in initView. It does not follow later login changes while
        // this screen stays open.
        findViewById<View>(R.id.tv_logout)!!.visibility = if (isLoggedIn()) View.VISIBLE else View.GONE
    }

    override fun initEvent() {
        findViewById<View>(R.id.tv_check_update)!!.setOnTriggerClickListener {
            lifecycleScope.launch {
                // The coroutine is tied to the activity's lifecycle, so an answer that arrives
                // after destruction is dropped.
                val res = settingVM.suspendCheckUpdate(getUserToken())
                val appVersion = res.data
                if (res.isSuccess && appVersion != null) {
                    AppUpdateDialog.newInstance(appVersion).showDialog(supportFragmentManager)
                } else {
                    // A failed check, or one without version data, shows the server message. An
                    // empty message shows nothing.
                    showToastIfNotEmpty(res.message)
                }
            }
        }
        findViewById<View>(R.id.tv_logout)!!.setOnTriggerClickListener {
            // The user id is read before the cache is cleared, since clearing removes it.
            LoginStateManager.logout(getUserCache().getString("user_id"))
            getUserCache().clear()
            // Observers of "login_state" receive false only after the user cache is already empty.
            LiveEventBus.get<Boolean>("login_state").post(false)
            startActivity(MainActivity.createIntent(this, HomePageTabType.Home))
            finish()
        }
    }
}
