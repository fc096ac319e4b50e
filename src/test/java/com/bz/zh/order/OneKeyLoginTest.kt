/*
 * Drives the order detail page's one-key login under Robolectric and checks both what the page
 * shows and what reaches the backend. Each test logs a renter in, copies a seeded order under a
 * new id with the fields it needs, and opens OrderDetailActivity through open. It then clicks and
 * taps through the dialogs by their texts, polling with waitUntil. Results are read from the
 * page's fragments, guide and viewModel, from Core's state and active profile, and from the
 * backend's orders table and the order's logs. closeStarted runs after every test.
 */
package com.bz.zh.order

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import com.bz.zh.R
import com.bz.zh.backend
import com.bz.zh.shownTexts
import com.bz.zh.ui.fastlogin.AutoLoginDialog
import com.bz.zh.ui.fastlogin.AutologinAssistActivity
import com.bz.zh.ui.fastlogin.FlImageGuideDialog
import com.bz.zh.ui.fastlogin.FlVideoGuideDialog
import com.bz.zh.ui.order.OrderDetailActivity
import com.bz.zh.waitUntil
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class OneKeyLoginTest {

    @After
    fun close() = closeStarted()

    @Test
    fun oneKeyLoginAsksHealthTimeGuidesOpensTheAcceleratorAndShowsTheLogin() {
        loginRenter("71011")
        // The unlockCode set on this copy comes back in the login dialog below as 上号码：551101.
        copyOrder("880101", "881101", "71011", "unlockCode" to "551101")
        // The installed package ends up second in the profile's individual list checked below; the
        // cheat test installs one that blocks the login instead.
        install("com.tencent.mobileqq")
        val page = open("881101")
        // The whitelisted tools found are reported before the button can be used.
        waitUntil { logsOf("881101", "orderId").isNotEmpty() && page.guide != null }

        // The first tap brings the health-time notice, because this copy keeps the seeded health
        // tips.
        page.v<View>(R.id.tv_auto_login).performClick()
        assertTrue(shownTexts(dialogWith("温馨提示")).contains("本单已赠送30分钟健康游戏时长，请合理安排游戏时间"))
        tapInDialog("确认")
        // After 确认 the next prompt offers 上号教程, which opens the image guide instead of going on to
        // the game.
        tapInDialog("上号教程")
        waitUntil { page.supportFragmentManager.fragments.any { it is FlImageGuideDialog } }

        // The health time is asked once an order; the guide comes again and starts the game.
        page.v<View>(R.id.tv_auto_login).performClick()
        // The second tap skips the health-time notice and goes straight to 启动游戏.
        tapInDialog("启动游戏")
        tapInDialog("同意")
        // The long wait covers bringing the accelerator up, since Core.state must already be
        // Connected once the login dialog shows.
        waitUntil(20000) { page.supportFragmentManager.fragments.any { it is AutoLoginDialog } }
        assertEquals(listOf("一键上号", "上号码：551101\n账号：zh100001", "取消", "启动游戏"), shownTexts(shownDialog()!!))
        assertEquals(BaseService.State.Connected, Core.state)

        val vpn = backend.table("orders").first { it["id"] == "881101" }
        val profile = ProfileManager.getActiveProfiles()!!.first()
        // The active profile must point at the loopback host and carry the _vpn_pwd stored on this
        // order's row.
        assertEquals(listOf("127.0.0.1", vpn["_vpn_pwd"]), listOf(profile.host, profile.password))
        // individual holds one package per line: the game first, then the installed one.
        assertTrue(profile.individual.startsWith("com.tencent.tmgp.sgame\ncom.tencent.mobileqq"))
        // The real IP seen through the accelerator is reported, and the node's answer logged.
        assertTrue(logsOf("881101").any { it["ip"] == "127.0.0.1" && it["status"] == "1" && it["remark"] == "获取成功" })
        assertTrue(logsOf("881101").any { it["connect"] == "true" })

        // The order's progress comes over the heartbeat socket; once it has ended the accelerator stops.
        vpn["_end_ms"] = System.currentTimeMillis()
        // After _end_ms is set to now, the test allows up to 15 s for the page to see the order
        // end and stop Core.
        waitUntil(15000) { Core.state == BaseService.State.Stopped }
    }

    @Test
    fun rootedPhonesAndCheatToolsBlockTheLoginAndAreReported() {
        loginRenter("71012")
        copyOrder("880101", "881201", "71012", "gid" to "683", "gameid" to "683")
        // test-keys build tags make the device count as rooted: the action bar is hidden and a log
        // with is_root 1 is kept under the renter.
        ShadowBuild.setTags("test-keys")
        val rooted = open("881201")
        waitUntil { toast() == "您的手机已被ROOT，无法正常启动游戏，建议您更换手机或修复该风险后再次尝试。" }
        assertEquals(View.GONE, rooted.v<View>(R.id.ll_bottom_action).visibility)
        assertTrue(backend.table("logs").any { it["is_root"] == "1" && it["userName"] == "71012" })

        // The tags go back to release-keys so the second order is blocked only by the installed
        // package, and its log shows is_root 0.
        ShadowBuild.setTags("release-keys")
        copyOrder("880101", "881202", "71012")
        install("com.cheat.gamehelper")
        val cheat = open("881202")
        waitUntil { toast() == "您的手机环境存在危险，请卸载外挂/辅助软件后重新尝试登录" }
        assertEquals(View.GONE, cheat.v<View>(R.id.ll_bottom_action).visibility)
        assertTrue(backend.table("logs").any { it["appstr"] == "com.cheat.gamehelper" && it["is_root"] == "0" && it["userName"] == "71012" })
    }

    @Test
    fun anUnreadableRealIpIsReportedAndTheAcceleratorTriedTwiceMore() {
        loginRenter("71017")
        // With _health_tips null no health-time notice comes, so the first tap goes straight to
        // the 同意 prompt.
        copyOrder("880101", "881701", "71017", "gid" to "560", "gameid" to "560", "_health_tips" to null, "unlockCode" to "551701")
        // The /realip route now answers with an empty body, which cannot be read as an IP.
        backend.get("/realip") { "" }
        try {
            val page = open("881701")
            waitUntil { page.viewModel.gameInfo != null }
            page.v<View>(R.id.tv_auto_login).performClick()
            tapInDialog("同意")
            // Three error logs are the first try plus the two retries; since none succeeds,
            // AutoLoginDialog never appears.
            waitUntil(20000) { logsOf("881701").count { it["status"] == "0" && it["remark"] == "error" } == 3 }
            assertTrue(page.supportFragmentManager.fragments.none { it is AutoLoginDialog })
        } finally {
            // The route is restored in finally so later tests get the caller's address again even
            // when this one fails.
            backend.get("/realip") { call -> call.remoteAddress }
        }
    }

    @Test
    fun iosAccountsAreRefusedVideoGuidesPlayAndAssistedOrdersGoThroughTheAssistPage() {
        loginRenter("71013")
        // Game 1028 is the one whose tutorial is a video guide rather than images.
        copyOrder("880101", "881303", "71013", "gid" to "1028", "gameid" to "1028", "_health_tips" to null)
        val video = open("881303")
        waitUntil { video.guide != null }
        video.v<View>(R.id.tv_auto_login).performClick()
        tapInDialog("上号教程")
        waitUntil { video.supportFragmentManager.fragments.any { it is FlVideoGuideDialog } }

        // yx set to ios makes the tap end in a toast, with no dialog on the way.
        copyOrder("880101", "881301", "71013", "yx" to "ios", "_health_tips" to null)
        val ios = open("881301")
        ios.v<View>(R.id.tv_auto_login).performClick()
        waitUntil { toast() == "该账号为苹果系统账号，与您的手机系统不符，暂不支持上号，请下载苹果端APP进行上号" }

        // helperInfo with autoApplyStatus 1 makes 启动游戏 open the assist page instead of the login
        // dialog.
        copyOrder("880101", "881302", "71013", "_health_tips" to null, "helperInfo" to mapOf("autoApplyStatus" to 1))
        val assisted = open("881302")
        waitUntil { assisted.guide != null && assisted.viewModel.gameInfo != null }
        assisted.v<View>(R.id.tv_auto_login).performClick()
        tapInDialog("启动游戏")
        val assist = nextIntent(assisted)
        assertEquals(AutologinAssistActivity::class.java.name, assist.component!!.className)
        // 352417 is the unlock code of seeded order 880101, since this copy sets none of its own.
        assertEquals("352417", assist.getStringExtra("unlockCode"))
        // Going on from the assist page continues with the accelerator notice.
        shadowOf(assisted).receiveResult(assist, 1000, null)
        dialogWith("上号需知")

        // With the login under way, leaving asks first.
        assisted.onBackPressed()
        dialogWith("离开此页面可能会造成号主协助失败，是否离开？")
        tapInDialog("取消")
        // 取消 keeps the page open; only 离开 on the second back press finishes it.
        assertTrue(!assisted.isFinishing)
        assisted.onBackPressed()
        tapInDialog("离开")
        assertTrue(assisted.isFinishing)
    }

    /**
     * Returns only once the view model holds this order, so callers can click at once.
     */
    private fun open(orderId: String): OrderDetailActivity {
        val page = start(OrderDetailActivity::class.java, Intent(app, OrderDetailActivity::class.java).putExtra("orderId", orderId))
        waitUntil { page.viewModel.order?.id == orderId }
        return page
    }

    /**
     * A bare PackageInfo with only its name is enough for the package-name checks above.
     */
    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
}
