/*
 * A plain page with a fixed title and one line per extra.
 */
package com.bz.zh.ui.personinfo

class ForgetPayPasswordActivity : PlainPageActivity("找回支付密码")
