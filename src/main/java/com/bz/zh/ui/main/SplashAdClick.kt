/*
 * Handles a tap on the splash advert. It first marks adFinished and then starts MainActivity on
 * the home tab. It then routes the advert's URL and title with source "main_page" and finishes the
 * splash last.
 */
package com.bz.zh.ui.main

import com.app.util.UriRouter
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.vo.AdsDataVO

/**
 * A tap on the splash advert: the splash stops waiting, the main screen opens and the advert's
 * link opens on top of it.
 */
fun onSplashAdClick(activity: SplashActivity, adsData: AdsDataVO?) {
    activity.adFinished = true
    activity.startActivity(MainActivity.createIntent(activity, HomePageTabType.Home, true))
    UriRouter.handleUri(activity, adsData?.url, "main_page", adsData?.title.stringOrDefault())
    activity.finish()
}
