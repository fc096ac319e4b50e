/*
 * Decides what the launch screen shows and when it hands over to MainActivity. Without a stored
 * privacy agreement it waits 500 ms, then shows PrivacyDialog; with agreement but no cached ad
 * image it waits 500 ms and opens the home tab. With an ad image it loads it via Glide, shows a
 * clickable ad label and moves on after 2500 ms, or at once if loading fails. Navigation ends in
 * goToMain, which starts MainActivity and finishes this activity.
 */
package com.bz.zh.ui.main

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivitySplashBinding
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.setOnTriggerClickListener
import com.bz.zh.vo.AdsDataVO

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseAppCompatActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate) {

    private var privacyAgreed = false
    /**
     * Read only by the delayed check: when true, checkPrivacyAndGo skips the home navigation on
     * the agreed-privacy path.
     */
    var adFinished = false

    override fun initEvent() {
        // Read once here; agreeing in PrivacyDialog later does not update this field, since
        // onAgree navigates directly.
        privacyAgreed = getAppCache().get("app_privacy_is", false) as Boolean
        loadZhwStep1()
    }

    override fun setStatusBarStyle(fullScreen: Boolean, statusBarTextStyleDark: Boolean, statusBarColor: Int) {
        // Forces full screen with dark status bar text whatever the caller asks; only
        // statusBarColor is passed through.
        super.setStatusBarStyle(true, true, statusBarColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
    }

    override fun shouldShowToolbar(): Boolean = false

    override fun initView() {
        vm.recordChannel(this)
    }

    val vm by viewModels<SplashVM>()

    private fun loadZhwStep1() {
        if (!privacyAgreed) {
            goToMainDelayed(500L)
            return
        }

        val adsData = getAppCache().getObject("app_ad_splash", AdsDataVO::class.java)
        // The privacy check above runs first, so the ad is never loaded before agreement; a
        // missing cached object or an empty img_path both fall back to the 500 ms path.
        if (adsData?.img_path.isNullOrEmpty()) {
            goToMainDelayed(500L)
            return
        }

        Glide.with(this)
            .load(adsData?.img_path)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                // Failure navigates immediately without the delay or the adFinished check;
                // returning false leaves Glide to carry on with its normal failure handling.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    goToMain()
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    binding.adClickText.visibility = View.VISIBLE
                    binding.adClickText.setOnTriggerClickListener {
                        onSplashAdClick(this@SplashActivity, adsData)
                    }
                    goToMainDelayed(2500L)
                    return false
                }
            })
            .into(binding.launchImage)
    }

    private fun goToMainDelayed(delayMs: Long) {
        Handler(mainLooper).postDelayed({
            checkPrivacyAndGo(this)
        }, delayMs)
    }

    // 未同意隐私协议时先弹出隐私弹窗，同意后再进入首页
    private fun checkPrivacyAndGo(activity: SplashActivity) {
        // The same delayed check serves both states: privacy not agreed shows the dialog,
        // otherwise navigation depends on adFinished.
        if (!activity.privacyAgreed) {
            PrivacyDialog.newInstance().apply {
                callback = object : PrivacyDialog.Callback {
                    override fun onAgree() {
                        activity.goToMain()
                    }
                }
            }.showDialog(activity.supportFragmentManager)
        } else if (!activity.adFinished) {
            activity.goToMain()
        }
    }

    private fun goToMain() {
        startActivity(MainActivity.createIntent(this, HomePageTabType.Home, true))
        finish()
        overridePendingTransition(-1, R.anim.launch_advert_close)
    }
}
