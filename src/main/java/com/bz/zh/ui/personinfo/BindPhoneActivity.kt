/*
 * Only a titled plain page; it shows each passed extra as a line.
 */
package com.bz.zh.ui.personinfo

class BindPhoneActivity : PlainPageActivity("绑定手机号")
