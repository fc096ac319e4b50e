/*
 * Gives the account dialog, detail sheet and order sheet tests one way in: a seeded back end, a
 * logged-in or guest device, a host activity for the dialog, and a helper that starts whatever
 * screen it opened. seeded is lazy, so the JSON fixtures are loaded at most once per JVM, on the
 * first loginAs or openAccount call. loginAs puts a token on the seeded user row, then mirrors it
 * in the device cache. openAccount returns the intent the dialog started, or null if it closed
 * without starting one; start then turns that intent into a running activity.
 */
package com.bz.zh.order

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.bz.zh.backend
import com.bz.zh.extension.getUserCache
import com.bz.zh.logInOnDevice
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.waitUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Accounts of a game of their own, users, orders and red packets of these tests only, seeded once per
 * test JVM; their ids are no numbers, so the ids the server counts on from the highest stay as they were.
 */
private val seeded by lazy {
    // Users t1 to t3 differ in balance, face-verify data and age. p1 to p3 differ in minimum rent
    // fee, and one has no fee set at all.
    backend.seed(
        """{
"users": [
  {"id": "t1", "jkx_username": "租客t1", "jkx_usermoney": "100.00", "ss_jkx_usermoney": "100.00", "rent_verify": 1, "close": 0},
  {"id": "t2", "jkx_username": "租客t2", "jkx_usermoney": "100.00", "ss_jkx_usermoney": "100.00", "rent_verify": 1, "close": 0, "_face_verify_id": "fv-t2", "jkx_rname": "张三"},
  {"id": "t3", "jkx_username": "租客t3", "jkx_usermoney": "5.00", "ss_jkx_usermoney": "5.00", "rent_verify": 1, "close": 0, "user_id_age": 17}
],
"orders": [
  {"id": "c1", "actId": "600001", "gid": "9001", "orderStatus": 3, "statusMap": "已撤单", "_uid": "t2", "_paid": true, "_pay_ms": 1714600000000}
],
"accounts": [
  {"id": "600001", "gid": "9001", "game_name": "测试游戏", "pn": "测试号 全英雄", "pmoney": "4.00", "bzmoney": "10", "zt": 0, "maintenance_status": 1, "yx": "android", "game_zone_name": "安卓QQ区", "game_server_name": "安卓QQ区", "szq": 2, "hzq": 4, "account_tag_list": ["全英雄"], "c_recent_rank": 7, "_images": ["https://pic.rentapp.example/hao/600001_1.jpg", "https://pic.rentapp.example/hao/600001_2.jpg"]},
  {"id": "600003", "gid": "9001", "game_name": "测试游戏", "pn": "测试号 贵族9", "pmoney": "4.00", "bzmoney": "10", "zt": 0, "maintenance_status": 1, "yx": "android", "game_zone_name": "安卓QQ区", "game_server_name": "安卓QQ区", "szq": 2, "hzq": 4}
],
"rent_gives": [
  {"gid": "9001", "rent": 3, "give": 1, "remark": "租3送1"},
  {"gid": "9001", "rent": 5, "give": 2, "remark": "租5送2"}
],
"red_packets": [
  {"id": "p1", "_uid": "t1", "balance": 3.0, "rent_fee": 0.0, "memo": "无门槛", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0},
  {"id": "p2", "_uid": "t1", "balance": 6.0, "rent_fee": 12.0, "memo": "满12可用", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0},
  {"id": "p3", "_uid": "t1", "balance": 1.0, "memo": "不设门槛", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0}
]
}"""
    )
}

/** The account dialog, detail sheet and order sheet tests' way in: login, the dialog, started screens. */
object AccountFlow {
    /** Logs [uid] in as the login flow leaves it: a server session and the user cache keys. */
    fun loginAs(uid: String = "t1") {
        // Reading the lazy value seeds the back end on first use.
        seeded
        val token = "token-$uid"
        // Writes the token onto the seeded user row so the back end accepts it. first() throws for
        // a uid that is not seeded.
        backend.table("users").first { it["id"] == uid }["_token"] = token
        // Writes the same token and uid to the device side, so both ends agree.
        logInOnDevice(token, uid)
    }

    /** No one logged in (the user cache outlives a test). */
    fun guest() = getUserCache().clear()

    /** Lets a debounced view (it counts real time) take its next tap. */
    fun passDebounce() = Thread.sleep(700)

    /** The latest toast, once the main looper has shown what was posted. */
    fun toast(): String? {
        // Runs the main looper so a toast posted from a callback is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /** Shows the account dialog from an activity as the lists do; the intent it starts, if any. */
    fun openAccount(id: String): Intent? {
        seeded
        // A plain AppCompatActivity hosts the dialog, as a list screen would.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AccountDetailDialog.newInstance(id, source = "test").showDialog(host.supportFragmentManager)
        var next: Intent? = null
        // Commits the show transaction so the dialog fragment is present before the wait checks
        // for an empty fragment list.
        host.supportFragmentManager.executePendingTransactions()
        // Stops when an activity was started or the dialog has gone; the second case returns null.
        waitUntil(15000) { next = shadowOf(host).nextStartedActivity; next != null || host.supportFragmentManager.fragments.isEmpty() }
        return next
    }

    /** Starts the activity [intent] names, as the system would. */
    fun <T : Activity> start(intent: Intent): T {
        // The cast is unchecked, so a T that does not match the intent's class fails only where
        // the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
