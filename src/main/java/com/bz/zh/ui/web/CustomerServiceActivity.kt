/*
 * Declares the online customer service screen: a PlainPageActivity given its title.
 */
package com.bz.zh.ui.web

import com.bz.zh.ui.personinfo.PlainPageActivity

class CustomerServiceActivity : PlainPageActivity("在线客服")
