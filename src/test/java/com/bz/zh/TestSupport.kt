/*
 * Robolectric helpers shared by the app's tests. They run the main looper with real-time limits
 * and wait on the HTTP dispatcher behind Api.service. They also set the login cache and the
 * network state, fake pull gestures, and read or render view trees.
 */
package com.bz.zh

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.bz.zh.extension.getUserCache
import com.bz.zh.net.Api
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

/** The back-end stand-in, started once per test JVM on 127.0.0.1 (it sets api.base.url). */
val backend: Backend by lazy { Backend().start() }

/**
 * The session a login leaves on this device (LoginVM's user cache keys): the token, the user's id when given, the login flag.
 * Calls an earlier screen left in flight come back first, while no one is logged in, so an expired answer of theirs
 * can't log this session out.
 */
fun logInOnDevice(token: String, uid: String? = null) {
    getUserCache().put("user_login_state", false)
    waitForCalls()
    getUserCache().put("user_token", token)
    uid?.let { getUserCache().put("user_id", it) }
    // The flag is set last, once the token and the id are in place.
    getUserCache().put("user_login_state", true)
}

/** Waits until no call of Api.service is in flight, then runs what their answers posted. */
fun waitForCalls() {
    // Api.service is a Retrofit proxy. Its handler holds a Retrofit field, found by type and read
    // by reflection, and that Retrofit's call factory is the OkHttpClient.
    val handler = Proxy.getInvocationHandler(Api.service)
    val retrofit = handler.javaClass.declaredFields.first { it.type == Retrofit::class.java }.apply { isAccessible = true }.get(handler) as Retrofit
    val calls = (retrofit.callFactory() as OkHttpClient).dispatcher
    waitUntil(20000) { calls.runningCallsCount() == 0 }
    // Answers are posted to the main thread, so the looper is idled once the calls have drained.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs [block] with the device offline, then gives it its network back. */
fun offline(block: () -> Unit) {
    val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
    // Saved so the finally block restores the same network, even if block throws.
    val network = manager.activeNetworkInfo
    shadowOf(manager).setActiveNetworkInfo(null)
    try {
        block()
    } finally {
        shadowOf(manager).setActiveNetworkInfo(network)
    }
}

/** A finger pulls [layout] down and lets go. */
fun pull(layout: View) {
    // onTouchEvent is called directly, skipping interception. The one 790px move halves to 395px
    // and is capped at refreshOffset or twice that. So letting go refreshes whenever refreshOffset
    // is at most 395px, which holds for 60dp up to density 6.5.
    listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 800f, MotionEvent.ACTION_UP to 800f).forEach { (action, y) ->
        layout.onTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
    }
}

/** Runs the main looper (and its delayed tasks) until [done] holds, for at most [ms] of real time. */
fun waitUntil(ms: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (true) {
        // Moves the looper's clock on by 50ms each round so posted delays run out, while the
        // deadline is measured in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        // check throws IllegalStateException with this message once the deadline has passed.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The texts of the shown TextViews under [view], in layout order. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    // Blank texts are dropped, so an empty TextView adds nothing.
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The first shown view under [view] whose text is [text]. */
fun viewWithText(view: View, text: String): View? = when {
    // Searches depth-first in child order and skips hidden subtrees.
    !view.isShown -> null
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
    else -> null
}

/** Lays [view] out at phone size and writes it as a PNG. */
fun shot(view: View, file: File) {
    val w = 1080
    val h = 1920
    // Exact 1080x1920 measure specs force that size whatever the view's layout params say.
    view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, w, h)
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    // PNG is lossless, so the quality argument of 100 has no effect.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

fun Activity.root(): View = window.decorView
