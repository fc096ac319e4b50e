/*
 * A plain page under its own title, listing the extras it received.
 */
package com.bz.zh.ui.personinfo

class BindAlipayActivity : PlainPageActivity("绑定支付宝")
