/*
 * Just a plain page: title bar plus one line per extra.
 */
package com.bz.zh.ui.personinfo

class ModifyPhoneActivity : PlainPageActivity("更换手机号")
