/*
 * An empty class; it stores nothing and defines no behaviour.
 */
package com.bz.zh.vo

class WithdrawalResultVO
