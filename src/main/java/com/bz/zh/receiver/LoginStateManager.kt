/*
 * Marks the user as logged out by writing false to user_login_state in the user cache; userId is
 * only logged.
 */
package com.bz.zh.receiver

import com.bz.zh.extension.getUserCache
import com.orhanobut.logger.Logger

/**
 * Ends a login: the user cache stops counting the user as logged in.
 */
object LoginStateManager {

    fun logout(userId: String) {
        Logger.i("logout user %s", userId)
        getUserCache().put("user_login_state", false)
    }
}
