package com.bz.zh.ui.personinfo

class BindPhoneForThirdActivity : PlainPageActivity("绑定手机号")
