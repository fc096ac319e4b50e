/*
 * Checks the share sheets that the router opens for share_webpage and share_image links, using a
 * WebActivity as the host. tap hands a link to UriRouter, waits for a DialogFragment to show,
 * clicks a label in its window and drains the main looper so the click's work has run. Results are
 * read from three places. The first is JShareInterface.shares, whose last pair holds the platform
 * name and the content shared. The second is toasts and the clipboard. The third is the
 * share_activity events sent to ThinkingAnalyticsSDK, filtered by activity name.
 */
package com.bz.zh.share

import android.Manifest
import android.content.ClipboardManager
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.qqmodel.QZone
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.app.util.UriRouter
import com.bz.zh.App
import com.bz.zh.ui.share.H5ShareImageDialog
import com.bz.zh.viewWithText
import com.bz.zh.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareDialogTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh host.
     */
    private val host = webHost()

    /**
     * Registers bare packages with the shadow package manager, so the share code finds those apps
     * installed.
     */
    private fun install(vararg packages: String) =
        packages.forEach { shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = it }) }

    /** Opens [link] through the router and taps [label] on the share sheet it shows. */
    private fun tap(link: String, label: String) {
        UriRouter.handleUri(host, link)
        waitUntil { sheet() != null }
        viewWithText(sheet()!!.dialog!!.window!!.decorView, label)!!.performClick()
        // Drains the main looper, so work posted by the click has finished before the caller
        // checks its results.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The share sheet the host shows, if any. */
    private fun sheet() = host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }

    /** The share channels the analytics got for [activity]. */
    private fun trackedChannels(activity: String) = ThinkingAnalyticsSDK.sharedInstance(app, "YOUR_TA_APP_ID").events
        .filter { it.name == "share_activity" && it.properties.optString("activity_name") == activity }
        .map { it.properties.getString("share_channel") }

    @Test
    fun theLinkSheetSharesTheWebPageAndCopiesTheLink() {
        // The query values are URL-encoded, and the router must decode share_link into the plain
        // address checked below.
        val link = "native://share_webpage?share_title=%E6%B4%BB%E5%8A%A8&share_desc=%E5%BF%AB%E6%9D%A5" +
            "&share_link=https%3A%2F%2Fh5.example.com%2Fa%3Fx%3D1&ta_title=t&ta_activity_name=link&ta_activity_url=u"
        tap(link, "微信好友")
        // Before any app is installed, tapping the first channel only brings up the not-installed
        // toast.
        assertEquals("未检测微信，请确认是否已安装", ShadowToast.getTextOfLatestToast())
        install("com.tencent.mm", "com.tencent.mobileqq")
        for ((label, platform) in listOf("微信好友" to Wechat.Name, "朋友圈" to WechatMoments.Name, "QQ好友" to QQ.Name, "QQ空间" to QZone.Name)) {
            tap(link, label)
            // The last pair is the one recorded by this tap, so each round of the loop checks its
            // own channel.
            val (name, page) = JShareInterface.shares.last()
            assertEquals(platform, name)
            assertEquals(listOf("活动", "快来", "https://h5.example.com/a?x=1"), listOf(page.title, page.text, page.url))
        }
        // The logged channel names need not match the button labels: the second button is logged
        // under a longer name.
        assertEquals(listOf("微信好友", "微信朋友圈", "QQ好友", "QQ空间"), trackedChannels("link"))

        tap(link, "复制链接")
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("https://h5.example.com/a?x=1", clipboard!!.primaryClip!!.getItemAt(0).text)
        // Copying the link also closes the sheet.
        assertEquals(null, sheet())
        // Without all three analytics values nothing is tracked, and a sheet without a link is not shown.
        tap(link.replace("&ta_activity_url=u", ""), "QQ好友")
        // The count is still 4, because the tap without ta_activity_url added no event.
        assertEquals(4, trackedChannels("link").size)
        UriRouter.handleUri(host, "native://share_webpage?share_title=a&share_desc=b")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, sheet())
    }

    @Test
    fun theImageSheetSavesAndSharesThePosterAndWaitsForTheStoragePermissionForQq() {
        install("com.tencent.mm", "com.tencent.mobileqq")
        // The poster arrives in the query string as a base64 data URI.
        val link = "native://share_image?base64=data:image/jpeg;base64,$POSTER&ta_title=t&ta_activity_name=image&ta_activity_url=u"
        tap(link, "保存图片")
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        tap(link, "朋友圈")
        val (name, image) = JShareInterface.shares.last()
        assertEquals(WechatMoments.Name, name)
        // The shared image has been written to a file that is not empty.
        assertTrue(File(image.imagePath!!).length() > 0)

        val shared = JShareInterface.shares.size
        // This channel first needs permission to read media, so the sheet stays open and nothing
        // new is shared yet.
        tap(link, "QQ好友")
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<H5ShareImageDialog>().single()
        assertTrue(sheet.dialog!!.isShowing)
        assertEquals(shared, JShareInterface.shares.size)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Calls the callback directly with request code 1001 and a granted result, as the system
        // would after its prompt, and the waiting share then runs.
        sheet.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(QQ.Name, JShareInterface.shares.last().first)
        // The sheet then removes itself.
        waitUntil { host.supportFragmentManager.fragments.none { it is H5ShareImageDialog } }
        // One event for each finished action, in order: save, the moments share, and the share
        // made after the grant.
        assertEquals(listOf("保存图片", "微信朋友圈", "QQ好友"), trackedChannels("image"))
    }

    private companion object {
        /** A 1x1 PNG. */
        const val POSTER = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
    }
}
