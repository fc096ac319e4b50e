/*
 * Fills the shared tip with fixed text; the right button hands url to UriRouter with the hosting
 * activity before the dialog closes, and the left one only closes.
 */
package com.bz.zh.ui.main

import com.app.util.UriRouter

/**
 * The activity pop-up of the main screen; going on opens the activity's link.
 */
class KingGameDialog : CommonTipBtn2Dialog() {

    companion object {
        fun newInstance(url: String) = KingGameDialog().apply {
            setTitleText("活动进行中")
            setContentText("限时活动正在进行，快去看看吧")
            setLeftButton("关闭") {}
            setRightButton("去看看") { UriRouter.handleUri(it.requireActivity(), url) }
        }
    }
}
