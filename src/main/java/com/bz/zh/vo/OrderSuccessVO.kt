package com.bz.zh.vo

/**
 * A placed order awaiting payment within deadLine seconds. payMethod 1 means the balance is short
 * by need_pay_money; a pay way whose *Type is 0 is not offered.
 */
data class OrderSuccessVO(
    var orderNo: String? = null,
    var prepareId: String? = null,
    var need_pay_money: String? = null,
    var deadLine: Int? = null,
    var payMethod: Int? = null,
    var payAccount: Int? = null,
    var aliMarketFlag: Int? = null,
    var alipayType: Int? = null,
    var alipayText: String? = null,
    var aliPayRemindText: String? = null,
    var huabeiType: Int? = null,
    var huabeiText: String? = null,
    var huaBeiRemindText: String? = null,
    var wxpayType: Int? = null,
    var wxPayText: String? = null,
    var wxPayRemindText: String? = null
)
