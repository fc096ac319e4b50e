/*
 * A titled plain page that shows only the extras it was opened with.
 */
package com.bz.zh.ui.personinfo

class AccountAppealActivity : PlainPageActivity("账号申诉")
