/*
 * Shows a URL in a WebView under a TitleBar. The screen is built in code, not from a layout. start
 * passes the url and title as extras, which the lazy properties read in onCreate. onCreate stacks
 * a 56dp title bar over a WebView with JavaScript on, then loads the page.
 */
package com.bz.zh.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.widget.titilebar.TitleBar

/**
 * Shows a web page in the app, under a title bar with the caller's title.
 */
class WebActivity : AppCompatActivity() {

    private val pageUrl by lazyStringExtra("url")
    private val pageTitle by lazyStringExtra("title")

    companion object {
        // The title defaults to empty, so callers may pass only a URL.
        fun start(context: Context, url: String, title: String = "") {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url).putExtra("title", title))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TitleBar(this).apply { setTitle(pageTitle) }, LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dpToPx(this, 56f)))
        val webView = WebView(this).apply {
            // Setting a WebViewClient keeps navigation to links inside this WebView.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl(pageUrl)
        }
        // Height 0 with weight 1 makes the WebView fill whatever height the title bar leaves.
        content.addView(webView, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        setContentView(content)
    }
}
