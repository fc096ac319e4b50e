/*
 * Builds every page in code: a vertical layout with a 56dp title bar, then one text line per
 * intent extra. addLine appends to the same layout and returns the line. That lets subclasses add
 * rows, click handlers or siblings after super.onCreate.
 */
package com.bz.zh.ui.personinfo

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bz.zh.extension.ViewUtils
import com.bz.zh.widget.titilebar.TitleBar

/**
 * The plainest form of a page the app opens: a title bar with [pageTitle] and one line for each
 * extra its caller passed. Subclasses add their own lines under it with addLine.
 */
open class PlainPageActivity(private val pageTitle: String) : AppCompatActivity() {

    /**
     * Set only in onCreate, so addLine works only once super.onCreate has run.
     */
    private lateinit var content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val titleBar = TitleBar(this).apply { setTitle(pageTitle) }
        content.addView(titleBar, LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dpToPx(this, 56f)))
        // Keys are sorted so the lines keep a fixed order; with no extras, only the title bar is
        // shown.
        intent.extras?.let { extras ->
            extras.keySet().sorted().forEach { key -> addLine("$key: ${extras.get(key)}") }
        }
        setContentView(content)
    }

    fun addLine(text: String): TextView {
        val line = TextView(this).apply {
            this.text = text
            val padding = ViewUtils.dpToPx(this@PlainPageActivity, 16f)
            // 16dp at the sides and half that above and below.
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        content.addView(line)
        return line
    }
}
