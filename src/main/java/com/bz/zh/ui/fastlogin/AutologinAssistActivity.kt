/*
 * A PlainPageActivity page with one extra line drawn in the theme colour; tapping it sets result
 * code 1000 and closes the page.
 */
package com.bz.zh.ui.fastlogin

import android.os.Bundle
import com.bz.zh.R
import com.bz.zh.extension.ViewUtils
import com.bz.zh.ui.personinfo.PlainPageActivity

/**
 * The assist page of an auto-assist order ("orderId", "unlockCode"): going on returns result 1000,
 * which lets the order page start the auto login; leaving returns nothing.
 */
class AutologinAssistActivity : PlainPageActivity("上号助手") {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addLine("继续上号").apply {
            setTextColor(ViewUtils.getColorCompat(this@AutologinAssistActivity, R.color.color_df_theme_primary))
            setOnClickListener {
                // Set before finish() so the result goes back to the caller when this activity
                // closes.
                setResult(1000)
                finish()
            }
        }
    }
}
