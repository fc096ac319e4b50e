// Back-end stand-in, the main screen: the pop-ups waiting for a user, the new-user welfare, the update check and its package, the splash ad and the pay sheet's Alipay banner, and the login guides the sign-up tab shows.
package backend

internal fun Backend.mainScreenEndpoints() {
    seed(MAIN_SCREEN_SEED)
    // A waiting pop-up of each kind is answered once, then it is gone.
    post("/OrderRebate/getPopInfo", needsLogin = true) { call -> takePopup(call, "order_back") }
    post("/FreePlay/newUserFreePlay", needsLogin = true) { call -> takePopup(call, "free_play") }
    post("/AppPop/actPop", needsLogin = true) { call -> takePopup(call, "act") }
    // The new-user welfare pops up until it is received; receiving it hands out its red packets.
    post("/newcomerPrivilegeHb/popupWindow", needsLogin = true) { call ->
        val welfare = welfare(call)
        mapOf("is_pop" to (welfare != null), "popWindowBean" to welfare?.public(), "limitTimeHbBean" to welfare?.get("_packets"))
    }
    post("/NewcomerPrivilegeHb/receiveHb", needsLogin = true) { call ->
        val welfare = welfare(call) ?: throw ApiError(0, "福利已领取")
        welfare["_received"] = true
        val packets = table("red_packets")
        val received = (welfare["_packets"] as List<*>).map { packet ->
            ((packet as Map<*, *>).mapKeys { it.key.toString() } + mapOf("id" to nextId("red_packets"), "_uid" to call.user!!["id"], "status" to 0L))
                .toMutableMap().also { packets.add(it) }
        }
        mapOf("hb_list" to received.map { it.public() })
    }
    // The newest version above the one asking, with the address of its package.
    post("/Index/checkUpdate") { call ->
        table("app_versions").filter { number(it["versioncode"]) > number(call.param("versioncode")) }
            .maxByOrNull { number(it["versioncode"]) }?.public() ?: throw ApiError(0, "已是最新版本")
    }
    get("/app/update.apk") { "APK ${table("app_versions").maxOf { number(it["versioncode"]).toLong() }}" }
    // The newest ad of each place: the splash, and the banner of the pay sheet's Alipay marketing.
    post("/Appv3/Lite/getAds") {
        val ad = { place: String -> table("ads").lastOrNull { it["_place"] == place }?.public() }
        mapOf("splash" to ad("splash"), "ali_market_banner" to ad("ali_market_banner"))
    }
    post("/Help/getAllShsm") { call ->
        table("login_guides").find { it["game_id"] == call.param("game_id") }?.public() ?: throw ApiError(0, "暂无上号引导")
    }
}

private fun Backend.takePopup(call: Call, kind: String): Map<String, Any?> {
    val popups = table("popups")
    val popup = popups.find { it["_uid"] == call.user!!["id"] && it["_kind"] == kind } ?: throw ApiError(0, "暂无弹窗")
    popups.remove(popup)
    return popup.public()
}

private fun Backend.welfare(call: Call): Row? =
    table("newcomer_welfare").find { it["_uid"] == call.user!!["id"] && it["_received"] != true }

private const val MAIN_SCREEN_SEED = """{
"app_versions": [
  {"versioncode": 2510, "version_name": "2.5.10", "url": "https://dl.rentapp.example/app/update.apk"}
],
"login_guides": [
  {"game_id": "683", "guideWords": "打开游戏后选择<b>微信登录</b>，再扫上号码", "imgs": ["https://pic.rentapp.example/guide/683_1.jpg"], "type": 1},
  {"game_id": "1028", "guideWords": "按视频中的步骤上号", "imgs": ["https://pic.rentapp.example/guide/1028.mp4"], "type": 3}
],
"popups": [],
"newcomer_welfare": [],
"ads": []
}"""
