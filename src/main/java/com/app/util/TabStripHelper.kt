/*
 * Builds a row of single-select text tabs inside a LinearLayout. setupTabs inflates one TextView
 * per title and highlights the starting tab. Each click first resets every child to the unselected
 * look, then highlights the tapped tab and reports it. Selected tabs get white text on a dark
 * rounded rectangle, and the others get dark text on a light one.
 */
package com.app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.extension.ViewUtils
import com.noober.background.drawable.DrawableCreator

// TabStrip(分页选项开关)
object TabStripHelper {

    // selected
    private fun createSelectedBackground(context: Context): Drawable {
        return DrawableCreator.Builder()
            .setShape(DrawableCreator.Shape.Rectangle)
            .setSolidColor(ViewUtils.getColorCompat(context, R.color.color_df_222222))
            .setCornersRadius(ViewUtils.getDimension(context, R.dimen.dp2))
            .build()
    }

    // unselected
    private fun createUnselectedBackground(context: Context): Drawable {
        return DrawableCreator.Builder()
            .setShape(DrawableCreator.Shape.Rectangle)
            .setSolidColor(ViewUtils.getColorCompat(context, R.color.color_df_f1f0f6))
            .setCornersRadius(ViewUtils.getDimension(context, R.dimen.dp2))
            .build()
    }

    /**
     * Runs from each tab's click listener. i is the tab's position in titles, so the text reported
     * is always titles[i].
     */
    private fun onTabClick(
        layout: LinearLayout,
        context: Context,
        textView: TextView,
        tabClick: (tag: Int, text: String) -> Unit,
        titles: Array<out String>,
        i: Int,
        view: View
    ) {
        // Every child of the layout is reset and cast to TextView, so the layout must hold only
        // TextViews. A new background drawable is built for each child instead of one being
        // shared.
        layout.children.forEach {
            with(it as TextView) {
                setTextColor(ViewUtils.getColorCompat(context, R.color.color_df_222222))
                background = createUnselectedBackground(context)
            }
        }
        textView.setTextColor(ViewUtils.getColorCompat(context, R.color.color_df_white))
        textView.background = createSelectedBackground(context)
        // The tag is the Int index set in setupTabs, so for tabs built there it equals i. For
        // example, tapping the third title reports (2, titles[2]).
        tabClick(textView.tag as Int, titles[i])
        // The click is passed to ThinkingData auto-tracking only after the caller's callback has
        // run.
        ThinkingDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Tabs are added after whatever the layout already holds, so calling this twice on the same
     * layout adds a second set of tabs.
     */
    fun setupTabs(
        layout: LinearLayout,
        selectIndex: Int = 0,
        context: Context,
        vararg titles: String,
        tabClick: (tag: Int, text: String) -> Unit
    ) {
        titles.indices.forEach { i ->
            val textView = LayoutInflater.from(context).inflate(
                R.layout.tab_item_view,
                null, false
            ) as TextView
            textView.text = titles[i]
            textView.tag = i
            layout.addView(textView)
            textView.setOnClickListener { view ->
                onTabClick(
                    layout,
                    context,
                    textView,
                    tabClick,
                    titles,
                    i,
                    view
                )
            }
        }
        // selectIndex is a child position in the layout, not an index into titles, and it must
        // name an existing child. The starting highlight does not call tabClick.
        with(layout.getChildAt(selectIndex) as TextView) {
            setTextColor(ViewUtils.getColorCompat(context, R.color.color_df_white))
            background = createSelectedBackground(context)
        }
    }
}
