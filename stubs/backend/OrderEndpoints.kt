// Back-end stand-in, order endpoints: account detail, red packets for an order, placing and paying an order or the renewal of a running one, the order list and detail, complaints, and the quick-login checks, accelerator and heartbeat socket of a running order.
package backend

import billing.Billing
import com.google.gson.JsonParser
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.random.Random

internal fun Backend.orderEndpoints() {
    seed(ORDER_SEED)
    seedOrderHistory()
    post("/Appv2/Search/actRentDetailNew") { call ->
        val account = account(call.param("id"))
        call.user?.let { recordVisit(it, call.param("id")) }
        rentDetail(account, call.user)
    }
    post("/appv2/search/actRentDetailDataNew") { call ->
        val account = account(call.param("id"))
        mapOf("accountPicList" to (account["_images"] as? List<*>).orEmpty().map { mapOf("jkx_hid" to account["id"], "jkx_pic" to it) })
    }
    // Before an order, a user who has cancelled orders of the game is warned; a limit set for the game (limit_type 1 ordering,
    // 2 complaining) refuses too, is_tip 1 letting the user go on after the notice (failed answers).
    post("/Appv2/Rent/freeFunTsLimit") { call ->
        val cancelled = if (call.param("limit_type") != "1" || call.user == null) 0 else table("orders").count {
            it["_uid"] == call.user["id"] && it["gid"] == call.param("game_id") && number(it["orderStatus"]).toInt() in listOf(3, 5)
        }
        if (cancelled > 0) throw ApiError(0, "您已撤单${cancelled}次，频繁撤单将限制下单")
        val limit = table("limits").find { it["game_id"] == call.param("game_id") && it["limit_type"].toString() == call.param("limit_type") }
        if (limit != null) throw ApiError(0, limit["message"].toString(), mapOf("is_tip" to limit["is_tip"]))
        mapOf("is_tip" to 0)
    }
    // Minors may recharge 50 (under 16) or 100 yuan at a time, and 200 or 400 a month, less what they paid this run.
    post("/Appv2/AntiIndulgeAll/getOrderAndRechargeConf", needsLogin = true) { call ->
        val age = number(call.user!!["user_id_age"] ?: 18).toInt()
        val limits = if (age >= 18) null else if (age < 16) 50 to 200.0 else 100 to 400.0
        val paid = table("trades").filter { it["_uid"] == call.user["id"] && it["_paid"] == true }.sumOf { number(it["money"]) }
        mapOf("orderLimit" to null, "rechargeMoneyLimit" to limits?.let {
            mapOf("moneyDay" to "${it.first}", "moneyMonthLess" to "%.2f".format(Locale.US, maxOf(it.second - paid, 0.0)))
        })
    }
    post("/Appv2/Pay/payWay2", needsLogin = true) { call ->
        val pay = paySettings(call.user)
        mapOf("recharge" to pay["recharge"], "ali_market_flag" to pay["ali_market_flag"])
    }
    post("/Pay/alpMarketing") { call -> mapOf("remind_text" to paySettings(call.user)["remind_text"]) }

    // The best usable packet for the rent (with is_env, the set meal's packets count too), and the
    // cheapest one the rent does not reach yet; the set meal with its best packet for this rent.
    post("/Hongbao/getNewCountUseHongBao", needsLogin = true) { call ->
        val rent = number(call.param("rent_fee"))
        val meal = mealFor(table("accounts").find { it["id"] == call.param("hid") }?.get("gid"))
        val mealPackets = mealPackets(meal)
        val usable = usablePackets(call.user!!).map { it.public() } + if (call.param("is_env") == "1") mealPackets else emptyList()
        val next = usable.filter { number(it["rent_fee"]) > rent }.minByOrNull { number(it["rent_fee"]) }
        val best = usable.filter { number(it["rent_fee"]) <= rent }.maxByOrNull { number(it["balance"]) }
        mapOf(
            "count" to usable.size,
            "canUserHb" to (call.user["_can_use_hb"] != false),
            "redPacket" to best,
            "nextUse" to next?.let { mapOf("rentFee" to number(it["rent_fee"]), "balance" to number(it["balance"])) },
            "envInfo" to meal?.public(),
            "envHBSelect" to mealPackets.filter { number(it["rent_fee"]) <= rent }.maxByOrNull { number(it["balance"]) },
            "maxMoney" to mealPackets.maxOfOrNull { number(it["balance"]) },
            "selectType" to if (best != null && best in mealPackets) 1 else 0,
        )
    }
    post("/Hongbao/getNewUseHongBaoList", needsLogin = true) { call ->
        val meal = if (call.param("is_env") == "1") mealFor(table("accounts").find { it["id"] == call.param("hid") }?.get("gid")) else null
        mapOf("list" to usablePackets(call.user!!).map { it.public() } + mealPackets(meal))
    }

    post("/Appv2/Rent/rentOrderAdd", needsLogin = true) { call -> addOrder(call) }
    // A renewal of the caller's running order is charged for its hours (no deposit or packet) and paid as a new order is,
    // through its prepare id; paying it moves the order's end on.
    post("/Appv2/Rent/rentOrderReletDo", needsLogin = true) { call ->
        val order = refresh(ownOrder(call, call.param("order_id")))
        if (number(order["orderStatus"]).toInt() != 0) throw ApiError(0, "订单已结束")
        val account = account(order["actId"].toString())
        val hours = call.param("hours").toIntOrNull() ?: 0
        val hzq = number(account["hzq"] ?: 24).toInt()
        if (hours < 1 || hours > hzq) throw ApiError(0, "续租时长需在1到${hzq}小时之间")
        awaitPayment(call.user!!, mutableMapOf("id" to order["id"], "actId" to order["actId"], "rentHours" to hours,
            "_total" to number(account["pmoney"]) * hours, "_renew" to order["id"]))
    }
    // A shortfall is paid to the payment provider as a recharge; a covered order needs no payment.
    post("/Pay/orderPay", needsLogin = true) { call ->
        val order = table("orders").find { it["_uid"] == call.user!!["id"] && it["_prepare_id"] == call.param("prepare_id") }
            ?: throw ApiError(0, "订单不存在")
        val shortfall = number(order["_total"]) - number(call.user!!["jkx_usermoney"])
        if (shortfall <= 0) return@post mapOf("trade_no" to "", "pay_info" to "")
        newTrade(call.user, "%.2f".format(Locale.US, shortfall).toDouble())
    }
    // The order is paid from the balance once it covers the order; the account is then rented.
    post("/Pay/orderCheck", needsLogin = true) { call ->
        val user = call.user!!
        val order = table("orders").find { it["_uid"] == user["id"] && it["_prepare_id"] == call.param("prepare_id") }
            ?: throw ApiError(0, "订单不存在")
        if (order["_paid"] != true) payOrder(user, order)
        mapOf("orderNo" to order["id"])
    }

    post("/Appv2/User/rentOrder", needsLogin = true) { call ->
        val status = call.param("order_status").toIntOrNull()
        val page = call.param("page").toIntOrNull() ?: 1
        val orders = table("orders").filter { it["_uid"] == call.user!!["id"] && it["_paid"] == true }
            .onEach { refresh(it) }
            .filter { status == null || number(it["orderStatus"]).toInt() == status || (status == 3 && number(it["orderStatus"]).toInt() == 5) }
            .sortedByDescending { number(it["_pay_ms"]) }
            .page(page, call.param("pageSize").toIntOrNull() ?: 10)
            .map { it.public() }
        // The first page of all orders opens with the accounts the user rented more than once.
        val often = if (status == null && page == 1) oftenHired(call.user!!) else emptyList()
        (if (often.isEmpty()) emptyList() else listOf(mapOf("itemType" to 1, "oftenHire" to often))) + orders
    }
    post("/Appv2/User/orderDetail", needsLogin = true) { call -> refresh(ownOrder(call, call.param("orderId"))).public() }
    // Health time given with an order is told once, with the order's own tips.
    post("/Rent/orderGiveTime", needsLogin = true) { call ->
        val tips = ownOrder(call, call.param("order_id"))["_health_tips"]
        mapOf("healthTimeGive" to if (tips == null) 0 else 1, "tips" to tips)
    }

    post("/Appv2/User/rentComplaintList", needsLogin = true) { call ->
        table("complaints").filter { it["_order_id"] == ownOrder(call, call.param("order_id"))["id"] }.map { it.public() }
    }
    // A complaint puts a running order under review; a cancelled order keeps its status.
    post("/Appv2/Rent/complainOrder", needsLogin = true) { call ->
        val order = refresh(ownOrder(call, call.param("order_id")))
        val status = number(order["orderStatus"]).toInt()
        if (status !in listOf(0, 3, 5)) throw ApiError(0, "当前订单不可投诉")
        val complaint = mutableMapOf<String, Any?>("_order_id" to order["id"], "t" to now(), "re" to call.param("content"), "ztMap" to "处理中")
        table("complaints").add(complaint)
        if (status == 0) {
            order["orderStatus"] = 1
            order["statusMap"] = "投诉中"
        }
        order["tsList"] = table("complaints").filter { it["_order_id"] == order["id"] }.map { it.public() }
        mapOf("order_id" to order["id"])
    }
    // The refund of an order, from its refund row (the amount, and the times it was agreed and paid back) and its first
    // complaint (the time it was asked for): refunded once paid back, else under way.
    post("/User/getRefundInfo", needsLogin = true) { call ->
        val order = ownOrder(call, call.param("orderid"))
        val refund = table("refunds").find { it["_order_id"] == order["id"] } ?: throw ApiError(0, "该订单暂无退款")
        val complaint = table("complaints").firstOrNull { it["_order_id"] == order["id"] }
        val steps = listOf("提交投诉" to complaint?.get("t"), "平台同意退款" to refund["_agree_time"], "退款到账" to refund["_done_time"])
        mapOf("money" to "%.2f".format(Locale.US, number(refund["money"])),
            "statusMap" to if (refund["_done_time"] == null) "退款中" else "退款成功",
            "steps" to steps.filter { it.second != null }.map { mapOf("title" to it.first, "time" to it.second) })
    }

    post("/Appv2/Index/autoLoginGamesNew") { call ->
        val game = table("games").find { it["id"] == call.param("gameid") } ?: throw ApiError(0, "游戏不存在")
        val pkg = table("game_packages").find { it["gameid"] == call.param("gameid") }
        mapOf("game_name" to game["title"], "game_package_info" to mapOf("bao_name" to pkg?.get("bao_name")),
            "writeRoot" to (pkg?.get("write_root") ?: 3), "toollist" to (pkg?.get("tools") ?: emptyList<String>()),
            "whiteToolList" to (pkg?.get("white_tools") ?: emptyList<String>()))
    }
    // The accelerator node of a running order: this machine (its port answers), with a password of its own.
    post("/quick/openVpnOrder", needsLogin = true) { call ->
        val order = refresh(ownOrder(call, call.param("order_id")))
        if (number(order["orderStatus"]).toInt() != 0) throw ApiError(0, "订单已结束")
        val pwd = order.getOrPut("_vpn_pwd") { UUID.randomUUID().toString().take(12) }
        mapOf("url" to "127.0.0.1", "port" to java.net.URI(baseUrl).port, "pwd" to pwd, "acl_url" to "", "alluse" to "0")
    }
    post("/quick/reportAndroidDevice", needsLogin = true) { call ->
        val order = refresh(ownOrder(call, call.param("order_id")))
        if (number(order["orderStatus"]).toInt() != 0) throw ApiError(0, "订单已结束")
        log(call)
    }
    // The heartbeat socket: "order_progress" answers the progress of the paid order with the unlock code sent, 1 in use, 0 ended, 2 cancelled.
    socket("/") { message ->
        val ask = JsonParser.parseString(message).asJsonObject
        val code = ask["uncode"]?.asString
        val order = table("orders").filter { it["_paid"] == true && it["unlockCode"] == code }.maxByOrNull { number(it["_pay_ms"]) }
        if (ask["action"]?.asString != "order_progress" || order == null) return@socket null
        val progress = when (number(refresh(order)["orderStatus"]).toInt()) { 0, 1 -> 1; 2 -> 0; else -> 2 }
        mapOf("action" to "order_progress", "data" to mapOf("orderStatus" to progress))
    }
    get("/realip") { call -> call.remoteAddress }
    post("/quick/reportVpnLog") { call -> log(call) }
    post("/Suck/saveShangBaoMsg") { call -> log(call) }
    post("/appv2/Suck/index") { call -> log(call) }
}

private fun Backend.account(id: String): Row = table("accounts").find { it["id"] == id } ?: throw ApiError(0, "账号不存在")

private fun Backend.rentDetail(account: Row, user: Row?): Map<String, Any?> {
    val id = account["id"]
    val collected = user != null && table("collects").any { it["_uid"] == user["id"] && it["actId"] == id }
    // The row's own fields (couponPrice, freePlayVO, quickType, shareUrl, ...) as stored, then those it names otherwise.
    return account.public() + mapOf(
        "id" to id, "gid" to account["gid"], "hzUserid" to account["hzUserid"], "pn" to account["pn"], "gameName" to account["game_name"],
        "gameZoneName" to account["game_zone_name"], "gameServerName" to account["game_server_name"], "yx" to account["yx"],
        "shfs" to if (account["yx"] == "android") "快速上号" else "密码上号", "zt" to account["zt"],
        "szq" to (account["szq"] ?: 1), "hzq" to (account["hzq"] ?: 24), "pmoney" to number(account["pmoney"]),
        "bzmoney" to number(account["bzmoney"]), "cRank" to account["c_recent_rank"], "imgurl2" to (account["_images"] as? List<*>)?.firstOrNull(),
        "gameXdzt" to account["maintenance_status"], "isCollect" to if (collected) 1 else 0,
        "accountTag" to (account["account_tag_list"] as? List<*>).orEmpty().joinToString("|"),
        "haoRentGiveList" to table("rent_gives").filter { it["gid"] == account["gid"] }.map { it.public() },
    )
}

/** The set meal offered with an order of game [gid]: the game's own, or the one for every game. */
private fun Backend.mealFor(gid: Any?): Row? = table("hongbao_meals").let { meals -> meals.find { it["gid"] == gid } ?: meals.find { it["gid"] == null } }

/** The pay ways and Alipay marketing for [user]: the user's own row of pay_settings, or the one for everyone. */
private fun Backend.paySettings(user: Row?): Row =
    table("pay_settings").let { rows -> rows.find { user != null && it["_uid"] == user["id"] } ?: rows.first { it["_uid"] == null } }

private fun Backend.usablePackets(user: Row): List<Row> = table("red_packets").filter { it["_uid"] == user["id"] && it["status"] == 0L }

@Suppress("UNCHECKED_CAST")
private fun mealPackets(meal: Row?): List<Map<String, Any?>> = (meal?.get("child") as? List<Map<String, Any?>>).orEmpty()

private fun Backend.ownOrder(call: Call, id: String): Row =
    table("orders").find { it["id"] == id && it["_uid"] == call.user!!["id"] && it["_paid"] == true } ?: throw ApiError(0, "订单不存在")

/**
 * The unpaid order for hours of the account: rent less the red packet, plus the deposit; a free
 * or seckill order costs nothing. The pay sheet shows what the balance lacks.
 */
private fun Backend.addOrder(call: Call): Map<String, Any?> {
    val user = call.user!!
    val account = account(call.param("hid"))
    if (number(account["maintenance_status"]) == 0.0) throw ApiError(0, "游戏维护中，暂不可租")
    if (number(account["zt"]) != 0.0) throw ApiError(0, "该账号已出租")
    val hours = call.param("hours").toIntOrNull() ?: 0
    val szq = number(account["szq"] ?: 1).toInt()
    val hzq = number(account["hzq"] ?: 24).toInt()
    if (hours < szq || hours > hzq) throw ApiError(0, "租用时长需在${szq}到${hzq}小时之间")
    // Once the user's paid orders of the game today reach the game's limit for the day, the limit status (2) and its message.
    val dayLimit = table("order_day_limits").find { it["game_id"] == account["gid"] }
    val today = format(System.currentTimeMillis()).take(10)
    val ordersToday = table("orders").count {
        it["_uid"] == user["id"] && it["gid"] == account["gid"] && it["_paid"] == true && format(number(it["_pay_ms"]).toLong()).startsWith(today)
    }
    if (dayLimit != null && ordersToday >= number(dayLimit["count"])) throw ApiError(2, dayLimit["message"].toString())
    val free = call.param("free_play_id").isNotEmpty() || (call.param("free_ticket_hour").toIntOrNull() ?: 0) > 0
    val rent = number(account["pmoney"]) * hours
    // A set meal bought with the order is paid with it, and its packets may serve this order.
    val meal = if (free || call.param("is_env") != "1") null else mealFor(account["gid"])
    val packet = (usablePackets(user) + mealPackets(meal)).find { it["id"] == call.param("hongbao_id") && number(it["rent_fee"]) <= rent }
    val hongbao = if (free) 0.0 else minOf(number(packet?.get("balance")), rent)
    val total = if (free) 0.0 else rent - hongbao + number(account["bzmoney"]) + number(meal?.get("price"))
    val quick = account["yx"] == "android"
    return awaitPayment(user, mutableMapOf(
        "id" to nextId("orders", 880000), "actId" to account["id"], "gid" to account["gid"], "gameid" to account["gid"], "pn" to account["pn"],
        "imgurl" to (account["_images"] as? List<*>)?.firstOrNull(), "yx" to account["yx"], "gameZoneName" to account["game_zone_name"],
        "zh" to "zh${account["id"]}", "mm" to "", "jsm" to account["game_name"], "shfs" to if (quick) 3 else 1, "autoLogin" to if (quick) 1 else 0,
        "rentHours" to hours, "pm" to rent, "realPm" to total, "bzmoney" to number(account["bzmoney"]), "hongbaoUseMoney" to hongbao,
        "vpnSwitch" to if (quick) 1 else 0, "orderStatus" to 0, "orderStart" to 0, "statusMap" to "待支付",
        "_total" to total, "_hongbao_id" to packet?.get("id"), "_meal" to meal,
    ))
}

/**
 * Stores [order] of [user] unpaid, under a prepare id of its own, and answers it as the pay sheet gets it: what the
 * balance lacks, and the pay ways.
 */
private fun Backend.awaitPayment(user: Row, order: Row): Map<String, Any?> {
    val prepareId = UUID.randomUUID().toString().replace("-", "")
    order.putAll(mapOf("_uid" to user["id"], "_paid" to false, "_prepare_id" to prepareId))
    table("orders").add(order)
    val shortfall = number(order["_total"]) - number(user["jkx_usermoney"])
    val pay = paySettings(user)
    return mapOf(
        "orderNo" to order["id"], "prepareId" to prepareId, "deadLine" to 900, "payMethod" to if (shortfall > 0) 1 else 0, "payAccount" to 0,
        "need_pay_money" to "%.2f".format(Locale.US, maxOf(shortfall, 0.0)),
        "alipayType" to pay["alipayType"], "wxpayType" to pay["wxpayType"], "huabeiType" to pay["huabeiType"], "aliMarketFlag" to pay["ali_market_flag"],
    ) + listOf("alipayText", "aliPayRemindText", "huabeiText", "huaBeiRemindText", "wxPayText", "wxPayRemindText").associateWith { pay[it] ?: "" }
}

private fun Backend.payOrder(user: Row, order: Row) {
    val total = number(order["_total"])
    val balance = number(user["jkx_usermoney"])
    if (balance < total) throw ApiError(0, "支付未完成")
    val account = account(order["actId"].toString())
    val renewed = table("orders").find { it["id"] == order["_renew"] && it["_paid"] == true }
    if (renewed == null && number(account["zt"]) != 0.0) throw ApiError(0, "该账号已出租")
    setBalance(user, balance - total)
    table("red_packets").find { it["id"] == order["_hongbao_id"] && it["_uid"] == user["id"] }?.set("status", 1L)
    // The set meal's packets become the user's, but for the one this order used.
    mealPackets(order["_meal"] as? Row).filter { it["id"] != order["_hongbao_id"] }.forEach {
        table("red_packets").add((it + mapOf("id" to nextId("red_packets"), "_uid" to user["id"], "status" to 0L)).toMutableMap())
    }
    // A renewal is no order of its own: the order it renews ends its hours later.
    if (renewed != null) {
        val end = number(renewed["_end_ms"]).toLong() + number(order["rentHours"]).toLong() * 3600_000L
        renewed.putAll(mapOf("_end_ms" to end, "etimer" to format(end), "rentHours" to number(renewed["rentHours"]).toLong() + number(order["rentHours"]).toLong()))
        table("orders").remove(order)
        return
    }
    val start = System.currentTimeMillis()
    val end = start + number(order["rentHours"]).toLong() * 3600_000L
    account["zt"] = 1
    order.putAll(mapOf("_paid" to true, "_pay_ms" to start, "_start_ms" to start, "_end_ms" to end, "stimer" to format(start), "etimer" to format(end),
        "orderStatus" to 0, "orderStart" to 1, "statusMap" to "进行中", "unlockCode" to "%06d".format(Random.nextInt(1_000_000))))
}

/** A running order whose time is up is over, and its account free again; the time left is counted, to its start while it has not started. */
private fun Backend.refresh(order: Row): Row {
    val now = System.currentTimeMillis()
    val left = (number(order["_end_ms"]).toLong() - now) / 1000
    val toStart = (number(order["_start_ms"]).toLong() - now) / 1000
    if (number(order["orderStatus"]).toInt() == 0 && left <= 0) {
        order["orderStatus"] = 2
        order["statusMap"] = "已完成"
        table("accounts").find { it["id"] == order["actId"] }?.set("zt", 0)
    }
    order["remainTime"] = if (number(order["orderStatus"]).toInt() != 0) 0 else if (toStart > 0) toStart else maxOf(left, 0)
    return order
}

/** Seeded orders count their times from now: started _start_h hours ago (before now when negative, not started yet). */
private fun Backend.seedOrderHistory() {
    val now = System.currentTimeMillis()
    val orders = table("orders")
    // The renter's older orders of the same account, so it shows among the often hired.
    val first = orders.first { it["id"] == "880103" }
    (1..8).forEach { i -> orders.add(HashMap(first).apply { put("id", "8801${10 + i}"); put("_start_h", 30 + 24 * i) }) }
    orders.filter { it["_start_h"] != null }.forEach { order ->
        val start = now - (number(order.remove("_start_h")) * 3600_000L).toLong()
        val end = start + number(order["rentHours"]).toLong() * 3600_000L
        order.putAll(mapOf("_pay_ms" to minOf(start, now), "_start_ms" to start, "_end_ms" to end, "stimer" to format(start), "etimer" to format(end)))
    }
}

/** The accounts [user] rented more than once, the most rented first. */
private fun Backend.oftenHired(user: Row): List<Map<String, Any?>> =
    table("orders").filter { it["_uid"] == user["id"] && it["_paid"] == true }.groupBy { it["actId"] }
        .filter { it.value.size > 1 }.entries.sortedByDescending { it.value.size }
        .map { (actId, orders) ->
            val account = table("accounts").find { it["id"] == actId }
            mapOf("hid" to actId, "img" to orders[0]["imgurl"], "role_name" to orders[0]["jsm"], "hire_num" to orders.size,
                "pmoney" to account?.get("pmoney"))
        }

private fun Backend.log(call: Call): String {
    table("logs").add(call.params.toMutableMap<String, Any?>().apply { put("_uid", call.user?.get("id")) })
    return ""
}

private fun now(): String = format(System.currentTimeMillis())

private fun format(millis: Long): String = dateFormat().format(Date(millis))

private const val ORDER_SEED = """{
"game_packages": [
  {"gameid": "443", "bao_name": "com.tencent.tmgp.sgame", "write_root": 2, "tools": ["com.cheat.gamehelper"], "white_tools": ["com.tencent.mobileqq"]},
  {"gameid": "683", "bao_name": "com.tencent.tmgp.pubgmhd", "write_root": 1}
],
"login_guides": [
  {"game_id": "443", "guideWords": "启动游戏后选择<b>QQ登录</b>，输入上号码", "imgs": ["https://pic.rentapp.example/guide/443_1.jpg", "https://pic.rentapp.example/guide/443_2.jpg"], "type": 1}
],
"pay_settings": [
  {"recharge": 1, "ali_market_flag": 0, "remind_text": "", "alipayType": 1, "wxpayType": 1, "huabeiType": 0}
],
"order_day_limits": [],
"limits": [
  {"game_id": "683", "limit_type": 2, "is_tip": 1, "message": "该游戏投诉需号主配合核实，处理期间订单暂停计时"}
],
"users": [
  {"id": "10009", "jkx_userphone": "13900000009", "jkx_username": "zuke09", "_password": "abc123", "jkx_usermoney": "50.00", "ss_jkx_usermoney": "50.00", "rent_verify": 1, "close": 0, "creditScore": 100}
],
"orders": [
  {"id": "880101", "actId": "100001", "gid": "443", "gameid": "443", "pn": "V10 荣耀王者 128皮肤 典藏", "yx": "android", "gameZoneName": "安卓QQ区", "zh": "zh100001", "mm": "", "jsm": "王者荣耀", "shfs": 3, "autoLogin": 1, "vpnSwitch": 1, "rentHours": 3, "pm": 10.5, "bzmoney": 0.0, "hongbaoUseMoney": 1.0, "realPm": 9.5, "unlockCode": "352417", "orderStatus": 0, "orderStart": 1, "statusMap": "进行中", "_uid": "10009", "_paid": true, "_start_h": 1, "_health_tips": "本单已赠送30分钟健康游戏时长，请合理安排游戏时间"},
  {"id": "880102", "actId": "100011", "gid": "683", "gameid": "683", "pn": "玛莎拉蒂 M416满级 王牌", "yx": "android", "gameZoneName": "安卓QQ区", "zh": "pubg8821", "mm": "Pw8821x", "jsm": "和平精英", "shfs": 1, "autoLogin": 0, "vpnSwitch": 0, "isGuard": 1, "rentHours": 4, "pm": 16.0, "bzmoney": 5.0, "hongbaoUseMoney": 2.0, "realPm": 19.0, "orderStatus": 0, "orderStart": 1, "statusMap": "进行中", "_uid": "10009", "_paid": true, "_start_h": 1},
  {"id": "880103", "actId": "100003", "gid": "443", "gameid": "443", "pn": "V6 钻石 30皮肤", "yx": "android", "gameZoneName": "安卓微信区", "zh": "wx100003", "mm": "", "jsm": "王者荣耀", "shfs": 1, "rentHours": 2, "pm": 2.4, "bzmoney": 0.0, "hongbaoUseMoney": 0.0, "realPm": 2.4, "orderStatus": 2, "orderStart": 1, "statusMap": "已完成", "_uid": "10009", "_paid": true, "_start_h": 30},
  {"id": "880104", "actId": "100001", "gid": "443", "gameid": "443", "pn": "V10 荣耀王者 128皮肤 典藏", "yx": "android", "gameZoneName": "安卓QQ区", "zh": "zh100001", "mm": "", "jsm": "王者荣耀", "shfs": 3, "rentHours": 2, "pm": 7.0, "bzmoney": 0.0, "hongbaoUseMoney": 0.0, "realPm": 7.0, "orderStatus": 3, "orderStart": 1, "statusMap": "已撤单", "_uid": "10009", "_paid": true, "_start_h": 50}
],
"hongbao_meals": [
  {"name": "超值红包套餐", "price": 1.9, "total_money": "12", "total_num": 3, "child": [
    {"id": "m1", "balance": 2.0, "rent_fee": 0.0, "memo": "套餐红包", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0},
    {"id": "m2", "balance": 4.0, "rent_fee": 10.0, "memo": "套餐红包 满10可用", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0},
    {"id": "m3", "balance": 6.0, "rent_fee": 20.0, "memo": "套餐红包 满20可用", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0}]}
],
"rent_gives": [
  {"gid": "443", "rent": 3, "give": 1, "remark": "租3送1"},
  {"gid": "443", "rent": 5, "give": 2, "remark": "租5送2"}
]
}"""
