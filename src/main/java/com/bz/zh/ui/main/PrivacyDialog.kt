/*
 * Builds the first-start consent dialog, marked not closeable, with its content text assembled in
 * setupViews. Each agreement name there is a clickable span that opens WebActivity with its URL
 * and uses the name as title. Agreeing writes the consent flag before invoking the callback.
 * Refusing runs an empty action.
 */
package com.bz.zh.ui.main

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.bz.zh.R
import com.bz.zh.extension.getAppCache
import com.bz.zh.ui.web.WebActivity

/**
 * The consent asked on first start. Agreeing is stored as app cache "app_privacy_is" and then
 * [callback] goes on; without consent nothing goes on. The two agreements open in the web page.
 */
class PrivacyDialog : CommonTipBtn2Dialog() {

    /**
     * Set by the host after newInstance. If it is left null, agreeing still stores the flag, but
     * nothing continues.
     */
    var callback: Callback? = null

    interface Callback {
        fun onAgree()
    }

    override fun setupViews() {
        val text = SpannableStringBuilder("欢迎使用！请您阅读并同意")
        appendLink(text, getString(R.string.jauth_protocol_name), getString(R.string.platform_server_protocol))
        text.append("和")
        appendLink(text, "《隐私政策》", getString(R.string.user_privacy_protocol))
        text.append("，我们将按照约定保护您的个人信息。")
        // Built here and not in newInstance, because getString needs the fragment's context, which
        // is only available once views are set up.
        setContentText(text)
        super.setupViews()
    }

    private fun appendLink(text: SpannableStringBuilder, name: String, url: String) {
        // SPAN_EXCLUSIVE_EXCLUSIVE limits the clickable part to exactly the name, so text appended
        // after it stays plain.
        text.append(name, object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(requireContext(), url, name)
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        fun newInstance() = PrivacyDialog().apply {
            setTitleText("用户协议与隐私政策")
            setCloseable(false)
            setLeftButton("不同意") {}
            setRightButton("同意") {
                // The flag is written before onAgree, so code run by the callback already sees the
                // consent stored.
                getAppCache().put("app_privacy_is", true)
                callback?.onAgree()
            }
        }
    }
}
