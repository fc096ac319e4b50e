/*
 * Declares the set-pay-password screen: a PlainPageActivity given only its title.
 */
package com.bz.zh.ui.personinfo

class SetPayPasswordActivity : PlainPageActivity("设置支付密码")
