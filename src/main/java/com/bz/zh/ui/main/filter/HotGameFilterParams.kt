package com.bz.zh.ui.main.filter

/**
 * The choices of the account list's filter panel, sent with the list request. orderType names
 * what the list is sorted by and orderWay "asc" or "desc"; newFilter holds the chosen filter
 * options as request fields. Empty values mean no choice.
 */
data class HotGameFilterParams(
    var orderType: String = "",
    var orderWay: String = "",
    var zoneId: String = "",
    var serverId: String = "",
    var serverName: String = "",
    var gameDataChoose: String = "",
    var equipDataChoose: String = "",
    var newFilter: Map<String, Any?> = emptyMap(),
    var keywords: String = "",
)
