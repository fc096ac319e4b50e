/*
 * Builds its layout in code as a vertical LinearLayout with a title bar, an order summary, a
 * reason field and a submit button. Later code finds these views again by child index. initView
 * fills the summary from the order extra. initEvent refuses a blank reason, shows loading, submits
 * through the LiveData returned by complainOrder and finishes on success.
 */
package com.bz.zh.ui.order

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.net.Api
import com.bz.zh.vo.OrderVO
import com.bz.zh.widget.titilebar.TitleBar

/**
 * Complains about the order passed as "order": the user says what went wrong and the server
 * takes the complaint, which puts the order under review.
 */
class OrderComplaintActivity : BaseAppCompatActivity<ViewBinding>({ inflater ->
    val context = inflater.context
    /**
     * 16 dp converted to pixels, reused for both the padding and the margins.
     */
    val padding = ViewUtils.dpToPx(context, 16f)
    val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    content.addView(TitleBar(context).apply { setTitle("订单投诉") }, LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dpToPx(context, 56f)))
    /**
     * Child 1, the order summary, filled in initView.
     */
    content.addView(TextView(context).apply { setPadding(padding, padding, padding, 0) })
    /**
     * Child 2, the complaint text, read when the user submits.
     */
    content.addView(EditText(context).apply {
        hint = "请描述您遇到的问题"
        minLines = 4
        gravity = Gravity.TOP
    }, LinearLayout.LayoutParams(MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { setMargins(padding, padding, padding, padding) })
    /**
     * Child 3, the submit button, a plain TextView that gets its click listener in initEvent.
     */
    content.addView(TextView(context).apply {
        text = "提交投诉"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundResource(R.color.color_df_theme_primary)
    }, LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dpToPx(context, 48f)).apply { setMargins(padding, 0, padding, 0) })
    /**
     * The binding exposes only this root, so the children are reached by index. Inserting a view
     * here shifts the indices used in initView and initEvent.
     */
    ViewBinding { content }
}) {

    // A missing extra, or one of another type, gives null. The summary and the request then fall
    // back to stringOrDefault for the order fields.
    private val order: OrderVO? by lazy { intent.getSerializableExtra("order") as? OrderVO }

    override fun isLoginRequired(): Boolean = true

    override fun initView() {
        val content = binding.root as LinearLayout
        (content.getChildAt(1) as TextView).text = "订单号：${order?.id.stringOrDefault()}\n${order?.pn.stringOrDefault()}"
    }

    override fun initEvent() {
        val content = binding.root as LinearLayout
        val reason = content.getChildAt(2) as EditText
        content.getChildAt(3).setOnClickListener {
            // The text is trimmed, so input of only spaces counts as empty and is refused before
            // any request is sent.
            val text = reason.text.toString().trim()
            if (text.isEmpty()) {
                showToastIfNotEmpty("请填写投诉原因")
                return@setOnClickListener
            }
            loadingLiveData.value = true
            val params = hashMapOf<String, Any?>("token" to getUserToken(), "order_id" to order?.id.stringOrDefault(), "content" to text)
            // The observer is bound to this activity, so it stops receiving once the activity is
            // destroyed.
            Api.service.complainOrder(params).observe(this) { response ->
                loadingLiveData.value = false
                // On success a fixed text shows and the screen closes. On failure the server
                // message shows and the typed text stays for another try.
                showToastIfNotEmpty(if (response.isSuccess) "投诉已提交" else response.message)
                if (response.isSuccess) finish()
            }
        }
    }
}
