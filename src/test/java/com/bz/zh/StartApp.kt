/*
 * Runs the app end to end in a Robolectric test. It finds the launcher activity through the
 * package manager, waits for its dialog and captures it. It then taps the dialog view with the
 * given text and builds whatever activity the splash started. Once more than eight texts are
 * shown, it captures the main screen. backend is read first, so the back end is running before any
 * screen loads.
 */
package com.bz.zh

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (README): starts the back-end stand-in and the app under Robolectric from the
 * manifest's launcher activity, prints what each screen shows and writes a PNG of each to target/start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("back end on ${backend.baseUrl}")
        val app = ApplicationProvider.getApplicationContext<App>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        // waitUntil runs the main looper, so delayed work that shows the dialog gets a chance to
        // run.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        show("1-splash-privacy", splash.root(), dialog)

        viewWithText(dialog, "同意")!!.performClick()
        // nextStartedActivity removes the intent from Robolectric's queue, so it is kept in next
        // as soon as it appears.
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val main = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
        waitUntil(10000) { shownTexts(main.root()).size > 8 }
        show("2-main", main.root())
    }

    private var next: Intent? = null

    private fun show(name: String, vararg views: android.view.View) {
        println("== $name")
        views.forEach { v -> shownTexts(v).forEach { println("  $it") } }
        // Only the views after the first get a number, as in 1-splash-privacy.png and
        // 1-splash-privacy-1.png.
        views.forEachIndexed { i, v -> shot(v, File("target/start/$name${if (i > 0) "-$i" else ""}.png")) }
    }
}
