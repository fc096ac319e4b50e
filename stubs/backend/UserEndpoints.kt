// Back-end stand-in, user endpoints: SMS, password, one-tap, QQ and WeChat logins and the phone they may have to bind, the face-check query, the wallet and its recharge, favorites and footprints.
package backend

import billing.Billing
import com.bz.zh.net.signing.SignUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.random.Random

internal fun Backend.userEndpoints() {
    seed(USER_SEED)
    // The payment provider's notice: a paid recharge is credited once.
    Billing.notifier = { tradeNo ->
        synchronized(this) {
            val trade = table("trades").find { it["trade_no"] == tradeNo && it["_paid"] != true }
            if (trade != null) {
                trade["_paid"] = true
                table("users").find { it["id"] == trade["_uid"] }?.let { setBalance(it, number(it["jkx_usermoney"]) + number(trade["money"])) }
            }
        }
    }

    post("/Login/sendSMSCode") { call -> textCode(call.param("mobile")) }
    post("/Login/loginReg") { call ->
        val phone = call.param("mobile")
        takeCode(phone, call.param("code"))
        session(table("users").find { it["jkx_userphone"] == phone } ?: newUser("jkx_userphone", phone))
    }
    post("/Appv2/Login/loginNew") { call ->
        if (call.param("login_code") == "1") {
            // The carrier turns a one-tap token into the number of the phone's SIM.
            if (call.param("loginToken").isEmpty()) throw ApiError(0, "一键登录失败，请使用其他方式登录")
            val phone = table("carrier").first()["phone"]
            return@post session(table("users").find { it["jkx_userphone"] == phone } ?: newUser("jkx_userphone", phone))
        }
        val name = call.param("username")
        val password = call.param("password")
        if (call.param("sign") != SignUtil.sign("app_login$name$password${call.param("timestamp")}")) throw ApiError(0, "签名错误")
        // While the captcha is switched on, a password login needs a solved captcha's ticket.
        if (table("login_config").first()["captcha"] == true &&
            (call.param("ticket").isEmpty() || call.param("business") != "3" || call.param("scene") != "300")
        ) throw ApiError(0, "请完成安全验证")
        val user = table("users").find { it["jkx_username"] == name || it["jkx_userphone"] == name }
        if (user == null || user["_password"] != password) throw ApiError(0, "账号或密码错误")
        session(user)
    }
    post("/Login/qqLoginNew") { call ->
        val grant = call.param("access_token").ifEmpty { call.param("ticket") }
        if (grant.isEmpty()) throw ApiError(0, "QQ授权失败")
        session(table("users").find { it["_qq"] == grant } ?: newUser("_qq", grant))
    }
    post("/Login/wxLoginV2") { call ->
        val code = call.param("code")
        if (code.isEmpty()) throw ApiError(0, "微信授权失败")
        session(table("users").find { it["_wx"] == code } ?: newUser("_wx", code))
    }
    post("/Face/whetherFaceVerify") { call ->
        val user = table("users").find { it["_token"] == call.param("token") }
        mapOf("verifyId" to (user?.get("_face_verify_id") ?: ""), "rname" to user?.get("jkx_rname"))
    }
    // A QQ or WeChat user binds a phone with the token of its held login: the code is texted like a login code, and a
    // right one stores the phone on the user, which need not bind again.
    post("/Appv2/User/getBindPhoneSmsCode") { call ->
        table("users").find { it["_token"] == call.param("token") } ?: throw ApiError(0, "登录已失效，请重新登录")
        textCode(call.param("value"))
    }
    post("/Appv2/User/setBindPhone") { call ->
        val user = table("users").find { it["_token"] == call.param("token") } ?: throw ApiError(0, "登录已失效，请重新登录")
        val phone = call.param("phone")
        takeCode(phone, call.param("code"))
        user["jkx_userphone"] = phone
        user.remove("_bind_phone")
        ""
    }

    post("/User/getUserMoney", needsLogin = true) { call ->
        mapOf("money" to call.user!!["jkx_usermoney"], "withdraw_money" to call.user["jkx_usermoney"])
    }
    post("/Appv2/Pay/pay", needsLogin = true) { call ->
        val money = call.param("money").toDoubleOrNull() ?: 0.0
        if (money <= 0) throw ApiError(0, "充值金额有误")
        newTrade(call.user!!, money)
    }
    post("/Appv2/Pay/checkStatus", needsLogin = true) { call ->
        val trade = table("trades").find { it["trade_no"] == call.param("trade_no") && it["_uid"] == call.user!!["id"] }
            ?: throw ApiError(0, "订单不存在")
        if (trade["_paid"] != true) throw ApiError(0, "支付未完成")
        mapOf("trade_no" to trade["trade_no"], "pay_status" to 1)
    }

    post("/Appv2/User/getCollectList", needsLogin = true) { call ->
        val uid = call.user!!["id"]
        val accounts = table("collects").filter { it["_uid"] == uid }.sortedByDescending { number(it["_time"]) }
            .mapNotNull { collect -> table("accounts").find { it["id"] == collect["actId"] } }
        val filtered = when (call.param("filter_status")) {
            "1" -> accounts.filter { number(it["zt"]) == 0.0 && number(it["maintenance_status"]) != 0.0 }
            "-1" -> accounts.filter { number(it["zt"]) == -1.0 }
            "4" -> accounts.filter { account -> table("orders").any { it["_uid"] == uid && it["actId"] == account["id"] } }
            else -> accounts
        }
        filtered.page(call.param("page").toIntOrNull() ?: 1, call.param("pageSize").toIntOrNull() ?: 10).map { it.public() }
    }
    post("/Appv2/Account/addCollect", needsLogin = true) { call -> setCollected(call.user!!, listOf(call.param("actId")), true); "" }
    post("/account/delCollect", needsLogin = true) { call -> setCollected(call.user!!, listOf(call.param("actId")), false); "" }
    post("/appv3/User/setCollect", needsLogin = true) { call ->
        setCollected(call.user!!, call.param("gid").split(','), call.param("val") == "1")
        ""
    }
    post("/Appv2/user/visitList", needsLogin = true) { call ->
        val uid = call.user!!["id"]
        val days = call.param("day_type").toIntOrNull() ?: 0
        val since = System.currentTimeMillis() - days * DAY_MILLIS
        val visits = table("visits").filter { it["_uid"] == uid && (days <= 0 || number(it["_time"]) >= since) }
            .sortedByDescending { number(it["_time"]) }
        val page = call.param("page").toIntOrNull() ?: 1
        val pageSize = call.param("pageSize").toIntOrNull() ?: 10
        val list = visits.page(page, pageSize).mapNotNull { visit ->
            table("accounts").find { it["id"] == visit["actId"] }?.public()?.plus("visit_day" to visit["visit_day"])
        }
        mapOf("list" to list, "page" to page, "pageSize" to pageSize, "total" to visits.size)
    }
    post("/User/delVisit", needsLogin = true) { call ->
        val ids = call.param("actids").split(',')
        table("visits").removeAll { it["_uid"] == call.user!!["id"] && it["actId"] in ids }
        ""
    }
}

/** Records that [user] looked at account [actId] now; an earlier visit of it moves to now. */
internal fun Backend.recordVisit(user: Row, actId: String) {
    val now = System.currentTimeMillis()
    table("visits").removeAll { it["_uid"] == user["id"] && it["actId"] == actId }
    table("visits").add(mutableMapOf("_uid" to user["id"], "actId" to actId, "_time" to now,
        "visit_day" to SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(now))))
}

private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

/** Texts a new code to [phone], in place of one sent before. */
private fun Backend.textCode(phone: String): String {
    if (!phone.matches(Regex("1\\d{10}"))) throw ApiError(0, "手机号格式不正确")
    table("sms_codes").removeAll { it["mobile"] == phone }
    table("sms_codes").add(mutableMapOf("mobile" to phone, "code" to "%06d".format(Random.nextInt(1_000_000))))
    return ""
}

/** Checks [code] against the one texted to [phone], which is then used up. */
private fun Backend.takeCode(phone: String, code: String) {
    val sent = table("sms_codes").find { it["mobile"] == phone }
    if (sent == null || sent["code"] != code) throw ApiError(0, "验证码错误")
    table("sms_codes").remove(sent)
}

/** A new session token for [user], as a login answers it. */
private fun session(user: Row): Map<String, Any?> {
    val token = UUID.randomUUID().toString()
    user["_token"] = token
    // A third-party account the server wants a phone for gets its binding rule (1 must bind, 0 may bind).
    return mapOf("token" to token, "bindPhone" to user["_bind_phone"])
}

/** A new user, known by [key] = [value]: a phone number or a QQ or WeChat grant. */
private fun Backend.newUser(key: String, value: Any?): Row {
    val id = nextId("users", 10000)
    val user: Row = mutableMapOf("id" to id, "jkx_username" to "租客$id", "jkx_usermoney" to "0.00", "ss_jkx_usermoney" to "0.00",
        "rent_verify" to 1, "close" to 0, "creditScore" to 100, key to value)
    if (key != "jkx_userphone") user["jkx_userphone"] = ""
    table("users").add(user)
    return user
}

private fun Backend.setCollected(user: Row, ids: List<String>, collected: Boolean) {
    val collects = table("collects")
    for (id in ids.filter { it.isNotEmpty() }) {
        if (table("accounts").none { it["id"] == id }) throw ApiError(0, "账号不存在")
        collects.removeAll { it["_uid"] == user["id"] && it["actId"] == id }
        if (collected) collects.add(mutableMapOf("_uid" to user["id"], "actId" to id, "_time" to System.currentTimeMillis()))
    }
}

private const val USER_SEED = """{
"users": [
  {"id": "10002", "jkx_userphone": "13900000000", "jkx_username": "zuke02", "_password": "abc123", "jkx_usermoney": "20.00", "ss_jkx_usermoney": "20.00", "sex": "1", "rent_verify": 1, "close": 0, "user_id_age": 25, "creditScore": 100},
  {"id": "10003", "jkx_userphone": "13900000003", "jkx_username": "zuke03", "_password": "abc123", "jkx_rname": "张三", "_face_verify_id": "fv-10003", "jkx_usermoney": "0.00", "ss_jkx_usermoney": "0.00", "rent_verify": 1, "close": 0, "creditScore": 100},
  {"id": "10004", "jkx_userphone": "", "jkx_username": "微信用户", "_wx": "wx-10004", "_bind_phone": 1, "jkx_usermoney": "0.00", "ss_jkx_usermoney": "0.00", "rent_verify": 1, "close": 0, "creditScore": 100}
],
"login_config": [
  {"captcha": false}
],
"carrier": [
  {"phone": "13800000000"}
],
"collects": [
  {"_uid": "10002", "actId": "100001", "_time": 3},
  {"_uid": "10002", "actId": "100002", "_time": 2},
  {"_uid": "10002", "actId": "100012", "_time": 1}
],
"visits": [
  {"_uid": "10002", "actId": "100011", "_time": 1714600000000, "visit_day": "2024-05-02"},
  {"_uid": "10002", "actId": "100003", "_time": 1714550000000, "visit_day": "2024-05-01"},
  {"_uid": "10002", "actId": "100021", "_time": 1714540000000, "visit_day": "2024-05-01"}
]
}"""
