/*
 * A titled plain page that lists the extras it was started with.
 */
package com.bz.zh.ui.personinfo

class ModifyPayPasswordActivity : PlainPageActivity("修改支付密码")
