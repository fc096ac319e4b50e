package com.bz.zh.ui.order

import com.bz.zh.ui.personinfo.PlainPageActivity

/**
 * The refund progress of the order passed as "orderId".
 */
class OrderRefundProcessActivity : PlainPageActivity("退款进度")
