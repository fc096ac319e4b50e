/*
 * Models preferences as a Serializable tree of group, entries and columns. The nested classes are
 * Serializable too, so the whole tree serializes. Lists default to empty rather than null.
 */
package com.bz.zh.vo

import java.io.Serializable

/**
 * One preference group (order 0 price, 1 duration, 2 preference). Each selected entry adds its
 * columns as label → value request parameters.
 */
data class UserPreferencesVO(
    var order: Int = 0,
    var data: List<Preference> = emptyList()
) : Serializable {

    data class Preference(
        var name: String? = null,
        var isSelected: Boolean = false,
        var column: List<Column> = emptyList()
    ) : Serializable

    data class Column(
        var label: String = "",
        var value: String? = null
    ) : Serializable
}
