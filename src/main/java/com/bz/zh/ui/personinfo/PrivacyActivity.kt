/*
 * A plain page with its title and the passed extras.
 */
package com.bz.zh.ui.personinfo

class PrivacyActivity : PlainPageActivity("隐私设置")
