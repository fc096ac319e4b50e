/*
 * Builds the new-user red packet offer as a two-button tip dialog. Declining runs an empty action.
 * Accepting calls receiveNewUserLimitTimeHb on the HomeTabVM shared with the host activity.
 */
package com.bz.zh.ui.main

import androidx.fragment.app.activityViewModels
import com.bz.zh.vo.NewUserLimitHbVO

/**
 * The new user's time-limited welfare; taking it receives the welfare through the screen's
 * HomeTabVM, which tells the result.
 */
class NewUserLimitTimeHbDialog : CommonTipBtn2Dialog() {

    /**
     * activityViewModels resolves lazily on first access, which happens in the accept click. The
     * dialog must be attached to its activity by then.
     */
    private val homeTabVM by activityViewModels<HomeTabVM>()

    companion object {
        fun create(vo: NewUserLimitHbVO) = NewUserLimitTimeHbDialog().apply {
            setTitleText("新人限时福利")
            setContentText("新人专享限时红包，领取后下单可用")
            setLeftButton("放弃") {}
            setRightButton("立即领取") { homeTabVM.receiveNewUserLimitTimeHb() }
        }
    }
}
