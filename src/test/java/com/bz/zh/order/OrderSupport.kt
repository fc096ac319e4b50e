package com.bz.zh.order

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.bz.zh.backend
import com.bz.zh.extension.getUserCache
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.waitUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Accounts, a user and red packets of these tests only, seeded once per test JVM. */
private val seeded by lazy {
    backend.seed(
        """{
"users": [
  {"id": "60001", "jkx_username": "租客60001", "jkx_usermoney": "100.00", "ss_jkx_usermoney": "100.00", "rent_verify": 1, "close": 0}
],
"accounts": [
  {"id": "600001", "gid": "443", "game_name": "王者荣耀", "pn": "测试号 V10 全英雄", "pmoney": "4.00", "bzmoney": "10", "zt": 0, "maintenance_status": 1, "yx": "android", "game_zone_name": "安卓QQ区", "game_server_name": "安卓QQ区", "szq": 2, "hzq": 4, "account_tag_list": ["全英雄"], "c_recent_rank": 7, "_images": ["https://pic.rentapp.example/hao/600001_1.jpg", "https://pic.rentapp.example/hao/600001_2.jpg"]},
  {"id": "600002", "gid": "443", "game_name": "王者荣耀", "pn": "测试号 V8", "pmoney": "30.00", "bzmoney": "0", "zt": 0, "maintenance_status": 1, "yx": "android", "game_zone_name": "安卓微信区", "game_server_name": "安卓微信区", "szq": 1, "hzq": 24}
],
"red_packets": [
  {"id": "6001", "_uid": "60001", "balance": 3.0, "rent_fee": 0.0, "memo": "无门槛", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0},
  {"id": "6002", "_uid": "60001", "balance": 6.0, "rent_fee": 12.0, "memo": "满12可用", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0},
  {"id": "6003", "_uid": "60001", "balance": 1.0, "memo": "不设门槛", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0}
]
}"""
    )
}

/** Logs [uid] in as the login flow leaves it: a server session and the user cache keys. */
fun loginAs(uid: String = "60001") {
    seeded
    val token = "token-$uid"
    backend.table("users").first { it["id"] == uid }["_token"] = token
    getUserCache().put("user_token", token)
    getUserCache().put("user_id", uid)
    getUserCache().put("user_login_state", true)
}

/** No one logged in (the user cache outlives a test). */
fun guest() = getUserCache().clear()

/** Lets a debounced view take its next tap. */
fun passDebounce() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

/** The latest toast, once the main looper has shown what was posted. */
fun toast(): String? {
    shadowOf(Looper.getMainLooper()).idle()
    return ShadowToast.getTextOfLatestToast()
}

/** Shows the account dialog from an activity as the lists do; the intent it starts, if any. */
fun openAccount(id: String): Intent? {
    seeded
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    AccountDetailDialog.newInstance(id, source = "test").showDialog(host.supportFragmentManager)
    var next: Intent? = null
    host.supportFragmentManager.executePendingTransactions()
    waitUntil(15000) { next = shadowOf(host).nextStartedActivity; next != null || host.supportFragmentManager.fragments.isEmpty() }
    return next
}

/** Starts the activity [intent] names, as the system would. */
fun <T : Activity> start(intent: Intent): T {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(type, intent).setup().get()
}
