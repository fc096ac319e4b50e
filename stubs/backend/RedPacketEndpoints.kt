// Back-end stand-in, red packets: the user's packets by tab, their count, packets claimed from a push, the new ones an SMS link sent, the new-user packets still unused, and the limited-time packets and free play handed out at launch.
package backend

internal fun Backend.redPacketEndpoints() {
    seed(RED_PACKET_SEED)
    post("/Hongbao/getCount", needsLogin = true) { call ->
        val usable = userPackets(call).filter { it["status"] == 0L }
        mapOf("hbCount" to usable.size, "money" to "%.2f".format(usable.sumOf { number(it["balance"]) }))
    }
    // Status "0" lists the usable packets; any other status, the used, expired and voided ones.
    post("/Hongbao/hongbaoList2", needsLogin = true) { call ->
        val usable = call.param("status") == "0"
        userPackets(call).filter { (it["status"] == 0L) == usable }
            .sortedByDescending { number(it["id"]) }
            .page(call.param("page").toIntOrNull() ?: 1, call.param("pageSize").toIntOrNull() ?: 10)
            .map { it.public() }
    }
    // A push hands out its packets once per user; a second claim gets none.
    post("/Jiguang/getHb", needsLogin = true) { call ->
        val uid = call.user!!["id"]
        val claimed = table("push_red_packets")
            .filter { it["_sendno"] == call.param("sendno") && uid !in (it["_claimed_by"] as MutableList<Any?>) }
            .map { push ->
                (push["_claimed_by"] as MutableList<Any?>).add(uid)
                (push.public() + mapOf("id" to nextId("red_packets"), "_uid" to uid)).toMutableMap()
                    .also { table("red_packets").add(it) }
            }
        mapOf("hb_list" to claimed.map { it.public() })
    }
    // The usable SMS-link packets newer than max_hb_id, with their total and the newest id.
    post("/Hongbao/newHongbaoList2", needsLogin = true) { call ->
        val maxId = call.param("max_hb_id").toDoubleOrNull() ?: 0.0
        val fresh = userPackets(call).filter { it["_sms"] == true && it["status"] == 0L && number(it["id"]) > maxId }
        val dateFormat = dateFormat()
        mapOf(
            "newHbBalance" to if (fresh.isEmpty()) "" else "%.2f".format(fresh.sumOf { number(it["balance"]) }),
            "maxHbId" to fresh.maxByOrNull { number(it["id"]) }?.get("id"),
            "popHbList" to fresh.map {
                mapOf("money" to "%.2f".format(number(it["balance"])), "memo" to it["memo"],
                    "outtime" to dateFormat.parse(it["outtime"].toString())!!.time / 1000)
            },
        )
    }
    // The caller's new-user packets that are still unused; no data when there are none.
    post("/Hongbao/userHongbaoByType", needsLogin = true) { call ->
        userPackets(call).filter { it["_new_user"] == true && it["status"] == 0L }.map { it.public() }.ifEmpty { null }
    }
    // What limit_red_packets holds for the caller is handed out once: its packets become the caller's, a _free_play row is the free play offer.
    post("/Appv2/Hongbao/sendRandHb", needsLogin = true) { call ->
        val uid = call.user!!["id"]
        val held = table("limit_red_packets").filter { it["_uid"] == uid }
        if (held.isEmpty()) throw ApiError(0, "暂无限时红包")
        table("limit_red_packets").removeAll { it["_uid"] == uid }
        val (freePlay, packets) = held.partition { it["_free_play"] == true }
        mapOf(
            "freePlayTimeVO" to freePlay.firstOrNull()?.public(),
            "limitRedPackages" to packets.map { packet ->
                (packet.public() + mapOf("id" to nextId("red_packets"), "_uid" to uid, "status" to 0L)).toMutableMap()
                    .also { table("red_packets").add(it) }.public()
            },
        )
    }
    post("/Hongbao/clickFreeplayButton", needsLogin = true) { call ->
        table("free_play_clicks").add(mutableMapOf("_uid" to call.user!!["id"], "_time" to System.currentTimeMillis()))
        null
    }
}

private fun Backend.userPackets(call: Call): List<Row> = table("red_packets").filter { it["_uid"] == call.user!!["id"] }

private const val RED_PACKET_SEED = """{
"red_packets": [
  {"id": "1", "_uid": "10001", "balance": 5.0, "rent_fee": 0.0, "memo": "新人专享", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1},
  {"id": "2", "_uid": "10001", "balance": 2.5, "rent_fee": 10.0, "memo": "满10可用", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 1, "isActivation": 1},
  {"id": "3", "_uid": "10001", "balance": 1.0, "rent_fee": 0.0, "memo": "周末福利", "type_str": "王者荣耀专用", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1},
  {"id": "4", "_uid": "10001", "balance": 1.5, "rent_fee": 0.0, "memo": "签到奖励", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1},
  {"id": "5", "_uid": "10001", "balance": 3.0, "rent_fee": 15.0, "memo": "满15可用", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1},
  {"id": "6", "_uid": "10001", "balance": 0.5, "rent_fee": 0.0, "memo": "分享奖励", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1},
  {"id": "7", "_uid": "10001", "balance": 2.0, "rent_fee": 0.0, "memo": "回归礼包", "type_str": "和平精英专用", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1},
  {"id": "8", "_uid": "10001", "balance": 1.2, "rent_fee": 0.0, "memo": "活动奖励", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1},
  {"id": "9", "_uid": "10001", "balance": 4.0, "rent_fee": 20.0, "memo": "满20可用", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1},
  {"id": "10", "_uid": "10001", "balance": 0.8, "rent_fee": 0.0, "memo": "邀请奖励", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1},
  {"id": "11", "_uid": "10001", "balance": 6.0, "rent_fee": 30.0, "memo": "短信专享", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1, "_sms": true},
  {"id": "12", "_uid": "10001", "balance": 3.5, "rent_fee": 0.0, "memo": "短信专享", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1, "_sms": true},
  {"id": "13", "_uid": "10001", "balance": 2.0, "rent_fee": 0.0, "memo": "已用红包", "type_str": "通用红包", "outtime": "2024-01-31 23:59:59", "status": 1, "show_type": 1, "is_double_hb": 0, "isActivation": 1},
  {"id": "14", "_uid": "10001", "balance": 1.0, "rent_fee": 0.0, "memo": "过期红包", "type_str": "通用红包", "outtime": "2024-01-31 23:59:59", "status": 2, "show_type": 0, "is_double_hb": 0, "isActivation": 1},
  {"id": "15", "_uid": "10001", "balance": 1.0, "rent_fee": 0.0, "memo": "作废红包", "type_str": "通用红包", "outtime": "2024-01-31 23:59:59", "status": 2, "show_type": 0, "is_double_hb": 0, "isActivation": 2}
],
"limit_red_packets": [],
"push_red_packets": [
  {"_sendno": "20240501", "_claimed_by": [], "balance": 8.8, "rent_fee": 0.0, "memo": "推送红包", "type_str": "通用红包", "outtime": "2099-12-31 23:59:59", "status": 0, "show_type": 0, "is_double_hb": 0, "isActivation": 1}
]
}"""
