package com.bz.zh.event

import java.io.Serializable

/**
 * Posted on the order_failed_* bus keys when placing an order fails; OrderFailDialog shows it.
 */
class OrderFailEvent(val message: String? = null) : Serializable
