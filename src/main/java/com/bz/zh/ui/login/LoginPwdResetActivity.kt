/*
 * A PlainPageActivity under the password recovery title, adding nothing else.
 */
package com.bz.zh.ui.login

import com.bz.zh.ui.personinfo.PlainPageActivity

class LoginPwdResetActivity : PlainPageActivity("找回密码")
