/*
 * Lists the login ways as constants: QQLOGIN, WXLOGIN and ACCOUNTPWD.
 */
package com.bz.zh.constant

enum class LoginWay {
    QQLOGIN,
    WXLOGIN,
    ACCOUNTPWD
}
