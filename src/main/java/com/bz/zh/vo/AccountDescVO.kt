/*
 * Holds an account's picture list as GameListPicVO items, null when absent.
 */
package com.bz.zh.vo

data class AccountDescVO(
    var accountPicList: ArrayList<GameListPicVO>? = null
)
