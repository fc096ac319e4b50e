/*
 * orderLimit is typed Any, so readers must check its type before use; both recharge money limits
 * are nullable strings.
 */
package com.bz.zh.vo

/**
 * Order and recharge limits of the current user for one game.
 */
data class LayerLessLimitVO(
    var orderLimit: Any? = null,
    var rechargeMoneyLimit: RechargeMoneyLimit? = null
) {
    data class RechargeMoneyLimit(
        var moneyDay: String? = null,
        var moneyMonthLess: String? = null
    )
}
