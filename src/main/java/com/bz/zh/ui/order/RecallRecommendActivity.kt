package com.bz.zh.ui.order

import com.bz.zh.ui.personinfo.PlainPageActivity

/**
 * Accounts recommended to a returning user, opened from a double red packet.
 */
class RecallRecommendActivity : PlainPageActivity("回归推荐")
