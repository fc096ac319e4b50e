// Back-end stand-in, start-up and home endpoints: the game tabs, each game's account list with its filters, account search and pictures, app settings and updates, hot patches, search words and the user's own profile.
package backend

private const val SEARCH_PAGE_SIZE = 10

internal fun Backend.homeEndpoints() {
    seed(HOME_SEED)
    get("/images/common/associate_word_app.json") { table("associate_words").map { it.public() } }
    post("/appv3/lite/getGamesHot") { table("games").map { it.public() } }
    post("/Index/checkHotUpdate") { call ->
        table("patches").lastOrNull { it["version"] == call.param("version") }?.public() ?: throw ApiError(0, "暂无补丁")
    }
    post("/Appv3/Game/filterImagesConfigs") { call ->
        mapOf("filters" to table("filter_images").filter { it["game_id"] == call.param("game_id") }.map { it.public() })
    }
    post("/GameNew/getSearchFilter") { call ->
        if (call.param("screen_type") != "screen_bounced") throw ApiError(0, "暂无该筛选")
        table("preferences").filter { it["game_id"] == call.param("game_id") }.map { it.public() }
    }
    post("/appv3/lite/search") { call -> searchAccounts(call) }
    post("/Appv2/Search/searchRent") { call ->
        val words = call.param("keyWords").split(',').filter { it.isNotBlank() }
        table("accounts").filter { row ->
            (call.param("gameId").let { it.isEmpty() || it == "0" || it == row["gid"] }) &&
                words.all { word -> listOf(row["pn"], row["game_name"], row["account_tag_list"]).any { it?.toString().orEmpty().contains(word) } }
        }.page(call.param("page").toIntOrNull() ?: 1, SEARCH_PAGE_SIZE).map { it.public() }
    }
    post("/Search/getHaoImgList") { call ->
        mapOf("list" to table("accounts").find { it["id"] == call.param("id") }?.get("_images"))
    }
    post("/appv3/lite/getSets") { emptyMap<String, Any>() }
    post("/Appv2/User/index", needsLogin = true) { call -> call.user!!.public() }
}

/**
 * The accounts of gameId that mention every word of keyWords. Any other field named after an
 * account field keeps the accounts with that value; with a _min or _max suffix it bounds that field.
 * orderType names the field to sort by, orderWay "desc" reverses it.
 */
private fun Backend.searchAccounts(call: Call): Map<String, Any?> {
    val accounts = table("accounts")
    val fields = accounts.flatMap { it.keys }.toSet()
    val words = call.param("keyWords").split(',').filter { it.isNotBlank() }
    var list = accounts.filter { row ->
        row["gid"] == call.param("gameId") &&
            words.all { word -> listOf(row["pn"], row["label"], row["account_tag_list"]).any { it?.toString().orEmpty().contains(word) } }
    }
    for ((key, value) in call.params) {
        // The filter panel names the server serverName.
        val field = (if (key == "serverName") "game_server_name" else key).removeSuffix("_min").removeSuffix("_max")
        if (value.isEmpty() || field !in fields) continue
        val bound = value.toDoubleOrNull()
        list = when {
            key.endsWith("_min") && bound != null -> list.filter { number(it[field]) >= bound }
            key.endsWith("_max") && bound != null -> list.filter { number(it[field]) <= bound }
            else -> list.filter { "${it[field]}" == value }
        }
    }
    val orderField = call.param("orderType")
    if (orderField in fields) {
        list = list.sortedBy { number(it[orderField]) }
        if (call.param("orderWay") == "desc") list = list.reversed()
    }
    val game = table("games").find { it["id"] == call.param("gameId") }
    val page = call.param("page").toIntOrNull() ?: 1
    return mapOf(
        "list" to list.page(page, SEARCH_PAGE_SIZE).map { it.public() },
        "page" to page,
        "pageSize" to SEARCH_PAGE_SIZE,
        "filters" to (game?.get("_hot_filters") as? List<*>).orEmpty().map { mapOf("item_name" to it, "item_select" to (it in words)) },
        "hotKeywords" to game?.get("_hot_keywords"),
    )
}

private const val HOME_SEED = """{
"games": [
  {"id": "443", "title": "王者荣耀", "isDefault": true, "_hot_filters": ["V10", "典藏", "星耀"], "_hot_keywords": ["典藏皮肤", "荣耀王者"]},
  {"id": "683", "title": "和平精英", "_hot_filters": ["玛莎拉蒂", "王牌"], "_hot_keywords": ["玛莎拉蒂"]},
  {"id": "560", "title": "火影忍者", "_hot_filters": ["六道"], "_hot_keywords": ["六道鼬"]},
  {"id": "446", "title": "枪战王者"},
  {"id": "1028", "title": "原神"},
  {"id": "699", "title": "三国杀"},
  {"id": "709", "title": "火线精英"},
  {"id": "698", "title": "最强NBA"},
  {"id": "636", "title": "QQ飞车"},
  {"id": "926", "title": "使命召唤"}
],
"accounts": [
  {"id": "100001", "gid": "443", "game_name": "王者荣耀", "pn": "V10 荣耀王者 128皮肤 典藏", "pmoney": "3.50", "bzmoney": "0", "zt": 0, "maintenance_status": 1, "yx": "android", "game_zone_name": "安卓QQ区", "game_server_name": "安卓QQ区", "account_tag_list": ["典藏皮肤", "可排位"], "c_recent_rank": 1, "_HIFO_TRK_": "eyJoYW9fcG9vbCI6ImhvdF80NDMifQ==", "_images": ["https://pic.rentapp.example/hao/100001_1.jpg", "https://pic.rentapp.example/hao/100001_2.jpg"]},
  {"id": "100002", "gid": "443", "game_name": "王者荣耀", "pn": "V8 星耀 56皮肤", "pmoney": "2.00", "bzmoney": "0", "zt": 1, "maintenance_status": 1, "yx": "ios", "game_zone_name": "iOS微信区", "game_server_name": "iOS微信区", "account_tag_list": ["可排位"], "c_recent_rank": 2},
  {"id": "100003", "gid": "443", "game_name": "王者荣耀", "pn": "V6 钻石 30皮肤", "pmoney": "1.20", "bzmoney": "0", "zt": 0, "maintenance_status": 1, "yx": "android", "game_zone_name": "安卓微信区", "game_server_name": "安卓微信区", "account_tag_list": [], "c_recent_rank": 3},
  {"id": "100011", "gid": "683", "game_name": "和平精英", "pn": "玛莎拉蒂 M416满级 王牌", "pmoney": "4.00", "bzmoney": "0", "zt": 0, "maintenance_status": 1, "yx": "android", "game_zone_name": "安卓QQ区", "game_server_name": "安卓QQ区", "account_tag_list": ["载具皮肤"], "c_recent_rank": 1},
  {"id": "100012", "gid": "683", "game_name": "和平精英", "pn": "皇冠 套装多", "pmoney": "2.50", "bzmoney": "0", "zt": -1, "maintenance_status": 1, "yx": "ios", "game_zone_name": "iOSQQ区", "game_server_name": "iOSQQ区", "account_tag_list": [], "c_recent_rank": 2},
  {"id": "100021", "gid": "560", "game_name": "火影忍者", "pn": "六道鼬 全忍者", "pmoney": "3.00", "bzmoney": "0", "zt": 0, "maintenance_status": 1, "yx": "android", "game_zone_name": "安卓QQ区", "game_server_name": "安卓QQ区", "account_tag_list": ["全忍者"], "c_recent_rank": 1}
],
"filter_images": [
  {"game_id": "443", "image_url": "", "key": "yx", "value": "ios", "description": "苹果专区|iOS"},
  {"game_id": "443", "image_url": "", "key": "yx", "value": "android", "description": "安卓专区|Android"}
],
"preferences": [
  {"game_id": "443", "order": 0, "title": "价格", "data": [
    {"name": "2元以下", "isSelected": false, "column": [{"label": "pmoney_max", "value": "2"}]},
    {"name": "2元以上", "isSelected": false, "column": [{"label": "pmoney_min", "value": "2"}]}]},
  {"game_id": "443", "order": 2, "title": "偏好", "data": [
    {"name": "安卓", "isSelected": false, "column": [{"label": "yx", "value": "android"}]},
    {"name": "苹果", "isSelected": false, "column": [{"label": "yx", "value": "ios"}]}]}
],
"associate_words": [
  {"keyword": "典藏皮肤", "game_id": "443"},
  {"keyword": "荣耀王者", "game_id": "443"},
  {"keyword": "玛莎拉蒂", "game_id": "683"}
],
"users": [
  {"id": "10001", "jkx_userphone": "13800000000", "jkx_username": "租客10001", "jkx_usermoney": "100.00", "ss_jkx_usermoney": "100.00", "sex": "0", "rent_verify": 1, "close": 0, "user_id_age": 20, "creditScore": 100}
]
}"""
