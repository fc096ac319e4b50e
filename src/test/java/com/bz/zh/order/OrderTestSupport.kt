/*
 * Shared helpers for the order tests. They seed the in-memory back end's users and orders, log a
 * renter in on the device and start activities through Robolectric. Every controller goes into one
 * file-level list, so tests call start or startNext during a test and closeStarted at its end to
 * tear them all down. The remaining helpers read back the next started intent, the latest shown
 * dialog, toasts and the server's logs.
 */
package com.bz.zh.order

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.bz.zh.App
import com.bz.zh.backend
import com.bz.zh.extension.getUserCache
import com.bz.zh.logInOnDevice
import com.bz.zh.waitUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

val app: App get() = ApplicationProvider.getApplicationContext()

/**
 * Logs renter [uid] in as the login flow leaves it: a session token the server knows, and the
 * user cache keys LoginVM writes. A renter other than the seeded 10009 is made with no orders.
 */
fun loginRenter(uid: String = "10009") {
    val users = backend.table("users")
    // An existing row is reused and only its token is set, so a seeded renter keeps its orders and
    // balance; a new row starts at a 0.00 balance.
    val user = users.find { it["id"] == uid } ?: mutableMapOf<String, Any?>("id" to uid, "jkx_usermoney" to "0.00").also { users.add(it) }
    user["_token"] = "token-$uid"
    logInOnDevice("token-$uid", uid)
}

/** A copy of seeded order [id] under [newId] for renter [uid], with [changes]; tests that change an order use their own. */
fun copyOrder(id: String, newId: String, uid: String, vararg changes: Pair<String, Any?>) {
    val orders = backend.table("orders")
    // Any earlier row under newId is dropped first, so there is one order per id even when a test
    // runs again against the same back end.
    orders.removeAll { it["id"] == newId }
    orders.add(HashMap(orders.first { it["id"] == id }).apply { put("id", newId); put("_uid", uid); putAll(changes) })
}

private val started = mutableListOf<ActivityController<*>>()

fun <T : Activity> start(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).also { started += it }.setup().get()

/** Ends the activities a test started and logs out, so the next test finds no page of this one. */
fun closeStarted() {
    // Controllers are ended newest first, so an activity goes before the one that started it;
    // runCatching keeps one failing teardown from stopping the rest.
    started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    started.clear()
    getUserCache().clear()
}

/** The activity [from] starts next, started as the system would. */
fun startNext(from: Activity, ms: Long = 5000): Activity {
    val next = nextIntent(from, ms)
    @Suppress("UNCHECKED_CAST")
    return start(Class.forName(next.component!!.className) as Class<Activity>, next)
}

/** The intent [from] starts next. */
fun nextIntent(from: Activity, ms: Long = 5000): Intent {
    var next: Intent? = null
    // nextStartedActivity hands out each intent once, so it is kept in next on the poll that finds
    // it; next!! fails if none came within ms.
    waitUntil(ms) { shadowOf(from).nextStartedActivity?.also { next = it } != null }
    return next!!
}

/**
 * Null when no dialog was shown or the latest one was dismissed, so a closed earlier dialog is
 * never matched.
 */
fun shownDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

fun <T : android.view.View> Activity.v(id: Int): T = findViewById<T>(id)!!

/** Waits for a shown dialog with [text] and returns its content. */
fun dialogWith(text: String, ms: Long = 5000): android.view.View {
    waitUntil(ms) { shownDialog()?.let { com.bz.zh.viewWithText(it, text) } != null }
    return shownDialog()!!
}

/** Taps [text] in the shown dialog that has it. */
fun tapInDialog(text: String, ms: Long = 5000) = com.bz.zh.viewWithText(dialogWith(text, ms), text)!!.performClick()

/** The server's logs of order [orderId] under [key] ("order_id" or "orderId"). */
fun logsOf(orderId: String, key: String = "order_id") = backend.table("logs").filter { it[key] == orderId }
