/*
 * Covers two steps of starting an order's game: a suspending update check, then a branch on its
 * reply. When an update is found, the start ends there with the update dialog. Only without one
 * does the order go to the assist page or straight to auto login.
 */
package com.bz.zh.ui.order

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.ui.fastlogin.AutologinAssistActivity
import com.bz.zh.ui.main.AppUpdateDialog
import com.bz.zh.vo.AppVersionVO
import com.bz.zh.vo.GameInfoVO
import com.bz.zh.vo.OrderVO

/**
 * Asks whether this app needs an update before it can start the order's game.
 */
suspend fun getAppUpdateVO(vm: OrderDetailVM, order: OrderVO): ApiResponse<AppVersionVO> =
    Api.service.suspendCheckUpdate(vm.getUserToken(), gameId = order.gid)

/**
 * A needed update is offered first. Otherwise an order with auto assist opens the assist page,
 * whose result 1000 goes on with the auto login, and any other order starts the auto login.
 */
fun startGameResult(
    response: ApiResponse<AppVersionVO>,
    fragmentActivity: FragmentActivity,
    orderAutoAssistFlag: Boolean,
    vm: OrderDetailVM,
    assistResultLauncher: ActivityResultLauncher<Intent>,
    gameInfoVO: GameInfoVO?,
    orderVO: OrderVO
) {
    // The loading state ends before any branch, since each branch hands over to a dialog or
    // another page.
    vm.hideLoading()
    val version = response.data
    // A failed check counts as no update, so a network error still lets the game start.
    if (response.isSuccess && version != null) {
        AppUpdateDialog.newInstance(version).showDialog(fragmentActivity.supportFragmentManager)
    } else if (orderAutoAssistFlag) {
        // The assist page gets the order id and unlock code; its result is handled in the caller's
        // launcher.
        assistResultLauncher.launch(
            Intent(fragmentActivity, AutologinAssistActivity::class.java)
                .putExtra("orderId", orderVO.id)
                .putExtra("unlockCode", orderVO.unlockCode)
        )
    } else {
        // The false is passed on unchanged from this path into the auto login flow.
        vm.startAutoLoginFlow(fragmentActivity, gameInfoVO, orderVO, false)
    }
}
