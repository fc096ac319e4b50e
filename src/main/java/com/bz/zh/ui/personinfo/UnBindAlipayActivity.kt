/*
 * Declares the unbind-Alipay screen: a PlainPageActivity given only its title.
 */
package com.bz.zh.ui.personinfo

class UnBindAlipayActivity : PlainPageActivity("解绑支付宝")
