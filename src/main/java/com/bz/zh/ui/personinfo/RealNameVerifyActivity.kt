/*
 * Declares the real-name verification screen: a PlainPageActivity given only its title.
 */
package com.bz.zh.ui.personinfo

class RealNameVerifyActivity : PlainPageActivity("实名认证")
