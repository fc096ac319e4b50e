/*
 * Turns a link string from H5 pages into an in-app action. The string is percent-encoded and
 * parsed, then split by scheme. http and https open the in-app WebActivity or, when asked, an
 * external browser. native links are dispatched on their host to screens, dialogs, logout or
 * closing the current activity. Login state is read once per call from the user cache, and most
 * account-bound hosts send logged-out users to JVAuthActivity instead. All parameters come from
 * the query string, and a missing required one usually means nothing happens or only a toast is
 * shown.
 */
package com.app.util

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bz.zh.R
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.getUserCache
import com.bz.zh.extension.parseGameId
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.ui.detail.EquipmentSearchActivity
import com.bz.zh.ui.favorite.FavoriteTabDaoDaoActivity
import com.bz.zh.ui.login.JVAuthActivity
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.main.NotificationHintDialog
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.ui.order.OrderDetailActivity
import com.bz.zh.ui.order.OrderListActivity
import com.bz.zh.ui.personinfo.BindPhoneActivity
import com.bz.zh.ui.personinfo.ForgetPayPasswordActivity
import com.bz.zh.ui.personinfo.RealNameVerifyActivity
import com.bz.zh.ui.rp.RedPacketActivity
import com.bz.zh.ui.search.SearchActivity
import com.bz.zh.ui.share.H5ShareImageDialog
import com.bz.zh.ui.share.H5ShareLinkDialog
import com.bz.zh.ui.wallet.MyWalletActivity
import com.bz.zh.ui.wallet.NewRechargeActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.ui.web.WebActivity
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 *    desc   : App 路由
 **/
object UriRouter {
    
    /**
     * 处理h5 uri转native
     * @param context 上下文
     * @param uriString 链接
     * @param loginPageSource 登录页来源
     * @param webTitle 网页标题
     */
    fun handleUri(context: FragmentActivity, uriString: String?, loginPageSource: String = "main_page",
                  webTitle: String = "", finishCallback: ((platform: Int, packageName: String) -> Unit)? = null) {
        // Null and empty strings return at once without a toast.
        if (uriString.isNullOrEmpty()) {
            return
        }
        /*
         * 传入的URL中可能包含无法识别的字符，比如汉字，空格等；
         * 使用两个参数的Uri.encode(String s,String allow)方法，allow参数中包含的字符不会被编码
         * ('%' is allowed too, so values the link already percent-encodes are not encoded twice)
         */
        val uri = Uri.parse(Uri.encode(uriString, "/:?&=%"))
        // A link is hierarchical when the part after the scheme starts with '/' or when there is
        // no scheme. A hierarchical link whose scheme is none of http, https or native, or that
        // has no scheme, matches no branch and does nothing.
        if (uri.isHierarchical) {
            when (uri.scheme) {
                "http", "https" -> {
                    // getBooleanQueryParameter is true for any present value other than "false" or
                    // "0". So phone_browser=1 and phone_browser=true both enter this branch, while
                    // an absent parameter or phone_browser=0 goes straight to WebActivity.
                    if (uri.getBooleanQueryParameter("phone_browser", false)) {
                        // Only the exact value "1" leaves the app. phone_browser=true passes the
                        // check above but still opens WebActivity.
                        val isFromPhone = uri.getQueryParameter("phone_browser") == "1"
                        if (isFromPhone) {
                            // 强制手机浏览器打开
                            try {
                                // A plain VIEW intent lets the system choose the app that handles
                                // the link. If no app can take it, startActivity throws, and the
                                // catch shows a toast asking for a browser to be installed.
                                val action = "android.intent.action.VIEW"
                                context.startActivity(Intent(action, uri))
                            } catch (e: Exception) {
                                showToastIfNotEmpty("请安装手机官方浏览器")
                                e.printStackTrace()
                            }
                        } else {
                            WebActivity.start(
                                context,
                                uri.toString(), webTitle
                            )
                        }

                    } else {
                        // WebActivity gets the encoded URI rather than uriString, so characters
                        // outside the allow list arrive percent-encoded. For example, a space
                        // becomes %20 and '#' becomes %23.
                        WebActivity.start(
                            context,
                            uri.toString(),
                            webTitle
                        )
                    }
                }
                "native" -> {
                    // A missing key counts as logged out. The value is read before dispatch, so it
                    // reflects the state at the moment the link arrived.
                    val isLogin = getUserCache().getBoolean("user_login_state", false)
                    val uriHost = uri.host
                    when (uriHost) {
                        "RentActivity", "app_home" -> {    // app主页
                            context.startActivity(MainActivity.createIntent(context, HomePageTabType.Home))
                        }
                        "NewRentDescActivity", "rent_detail" -> {   // 打开账号详情
                            // hid is checked first, and id is used only when hid is absent. So
                            // ?id=5 on its own still opens the dialog for 5.
                            val hid: String? = uri.getQueryParameter("hid") ?: uri.getQueryParameter("id")
                            if (!hid.isNullOrEmpty()) {
                                // free_ticket_hour defaults to the string "0" and _HIFO_TRK_ to an
                                // empty string. isFromWebMatching is true here, unlike in
                                // place_order.
                                AccountDetailDialog.newInstance(
                                    hid,
                                    source = loginPageSource,
                                    hifoTrk = uri.getQueryParameter("_HIFO_TRK_")?: "",
                                    freeTicketHour = uri.getQueryParameter("free_ticket_hour")?: "0",
                                    isFromWebMatching = true
                                ).showDialog(context.supportFragmentManager)
                            } else {
                                showToastIfNotEmpty("缺少参数，无法中转")
                            }
                        }
                        "recharge" -> {    //前往充值界面
                            if (isLogin) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        NewRechargeActivity::class.java
                                    )
                                )
                            } else {
                                // Logged-out users reach JVAuthActivity without a pageSource
                                // extra, here and in the other login-gated hosts. Only the login
                                // host passes loginPageSource.
                                context.startActivity(
                                    Intent(
                                        context,
                                        JVAuthActivity::class.java
                                    )
                                )
                            }
                        }
                        "wallet" -> {    // 我的钱包
                            // The wallet and forget_pwd hosts open their screens without checking
                            // login.
                            context.startActivity(
                                Intent(
                                    context,
                                    MyWalletActivity::class.java
                                )
                            )
                        }
                        "user_center" -> {   //"我的" 主页
                            context.startActivity(MainActivity.createIntent(context, HomePageTabType.UserCenter))
                        }
                        "order_list", "TenantLeaseOrderActivity" -> {  //登录后客户订单列表
                            if (isLogin) {
                                context.startActivity(Intent(context, OrderListActivity::class.java)
                                    .putExtra("order_status", ""))
                            } else {
                                context.startActivity(Intent(context, JVAuthActivity::class.java))
                            }
                        }
                        "user_favorite", "Collect" -> {  // 我的收藏
                            if (isLogin) {
                                context.startActivity(Intent(context, FavoriteTabDaoDaoActivity::class.java))
                            } else {
                                context.startActivity(Intent(context, JVAuthActivity::class.java))
                            }
                        }
                        "red_packet_list", "redPacketManage" -> {    // 红包列表
                            if (isLogin) {
                                context.startActivity(Intent(context, RedPacketActivity::class.java))
                            } else {
                                context.startActivity(Intent(context, JVAuthActivity::class.java))
                            }
                        }
                        "logout" -> {   // 退出登录
                            // The cache is cleared before false is posted on login_state, so an
                            // observer that reads the cache already sees the logged-out state. The
                            // home tab opens last.
                            getUserCache().clear()
                            LiveEventBus.get<Boolean>("login_state").post(false)
                            context.startActivity(MainActivity.createIntent(context, HomePageTabType.Home))
                        }
                        "login" -> {    //跳转到登录界面
                            // If the user is already logged in, only a toast is shown and no
                            // screen opens.
                            if (!isLogin) {
                                val intent = Intent(context, JVAuthActivity::class.java)
                                intent.putExtra("pageSource", loginPageSource)
                                context.startActivity(intent)
                            } else {
                                showToastIfNotEmpty("用户已登录")
                            }
                        }
                        "kf", "KF" -> {   //跳转到客服系统
                            // Both "kf" and "KF" match, and any other casing falls to the
                            // unsupported-page branch.
                            if (isLogin) {
                                context.startActivity(Intent(context, CustomerServiceActivity::class.java))
                            } else {
                                context.startActivity(Intent(context, JVAuthActivity::class.java))
                            }
                        }
                        "real_name_auth" -> { // 实名认证
                            if (isLogin) {
                                // The event extra is always the fixed Int 6, whatever the link
                                // carries.
                                context.startActivity(
                                    Intent(
                                        context,
                                        RealNameVerifyActivity::class.java
                                    ).putExtra(
                                        "event",
                                        6
                                    )
                                )
                            } else {
                                context.startActivity(
                                    Intent(
                                        context,
                                        JVAuthActivity::class.java
                                    )
                                )
                            }
                        }
                        "bind_phone" -> { //绑定手机号
                            if (isLogin) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        BindPhoneActivity::class.java
                                    )
                                )
                            } else {
                                context.startActivity(
                                    Intent(
                                        context,
                                        JVAuthActivity::class.java
                                    )
                                )
                            }
                        }
                        "forget_pwd" -> { //忘记支付密码
                            context.startActivity(
                                Intent(
                                    context,
                                    ForgetPayPasswordActivity::class.java
                                )
                            )
                        }
                        "order_detail" -> {   //  需登录才可以打开订单详情
                            if (isLogin) {
                                context.startActivity(Intent(context, OrderDetailActivity::class.java).apply {
                                    // A missing orderId is sent as an empty string rather than
                                    // left out.
                                    putExtra("orderId", uri.getQueryParameter("orderId") ?: "")
                                })
                            } else {
                                context.startActivity(Intent(context, JVAuthActivity::class.java))
                            }
                        }
                        "free_play", "FreePlay" -> {
                            // The address comes from a string resource, so query parameters and
                            // webTitle are ignored.
                            WebActivity.start(
                                context,
                                ViewUtils.getString(context, R.string.platform_free_play_release)
                            )
                        }
                        "share_image" -> {
                            // Without a base64 parameter nothing happens. Spaces in the decoded
                            // value become '+', since base64 text uses '+' but never spaces. The
                            // JPEG data-URL prefix is then removed, so only the bare payload
                            // reaches the dialog.
                            uri.getQueryParameter("base64")?.let { base64 ->
                                H5ShareImageDialog.newInstance(
                                    base64 = base64.replace(" ", "+").replace("data:image/jpeg;base64,", ""),
                                    taTitle = uri.getQueryParameter("ta_title")?: "",
                                    taActivityName = uri.getQueryParameter("ta_activity_name")?: "",
                                    taActivityUrl = uri.getQueryParameter("ta_activity_url")?: ""
                                ).showDialog(context.supportFragmentManager)
                            }
                        }
                        "share_webpage" -> {    // 分享链接
                            val sTitle = uri.getQueryParameter("share_title")?: ""
                            val sDesc = uri.getQueryParameter("share_desc")?: ""
                            val sLink = uri.getQueryParameter("share_link")?: ""
                            val taTitle = uri.getQueryParameter("ta_title")?: ""
                            val taActivityName = uri.getQueryParameter("ta_activity_name")?: ""
                            val taActivityUrl = uri.getQueryParameter("ta_activity_url")?: ""
                            // Title, description and link must all be non-empty, or nothing is
                            // shown. The three ta_ values may be empty.
                            if (sTitle.isNotEmpty() && sDesc.isNotEmpty() && sLink.isNotEmpty()) {
                                // Only the link has its spaces turned back into '+'; title and
                                // description are passed as decoded.
                                H5ShareLinkDialog.newInstance(sTitle, sDesc, sLink.replace(" ","+"), taTitle, taActivityName, taActivityUrl).showDialog(context.supportFragmentManager)
                            }
                        }
                        "close_web" ->{
                            // Finishes the activity that was passed in as context.
                            context.finish()
                        }
                        "equipment_search" ->{// 跳转装备搜索页
                            val id : String = uri.getQueryParameter("id") ?: ""
                            // needload_boolean is true for any present value except "false" or
                            // "0". The screen opens only when it is true and id is non-empty, so
                            // the needload extra it sends is always true.
                            val needLoad : Boolean = uri.getBooleanQueryParameter("needload_boolean", false)
                            if (id.isNotEmpty() && needLoad){
                                val intent = Intent(context,EquipmentSearchActivity::class.java);
                                intent.putExtra("id",id);
                                intent.putExtra("needload",needLoad);
                                context.startActivity(intent);
                            }

                        }
                        "place_order" -> {    // 下单
                            // Unlike rent_detail, only hid is read, with no fallback to id and no
                            // free_ticket_hour. A missing hid does nothing and shows no toast,
                            // while an empty hid is still passed on.
                            val hid: String? = uri.getQueryParameter("hid")
                            hid?.let { hidElement ->
                                AccountDetailDialog.newInstance(
                                    hidElement,
                                    source = loginPageSource,
                                    hifoTrk = uri.getQueryParameter("_HIFO_TRK_")?: "",
                                    isFromWebMatching = false
                                ).showDialog(context.supportFragmentManager)
                            }
                        }
                        "search" -> {    //搜索跳转
                            // A keyword is required. autoSearch is always true, gameId goes
                            // through parseGameId even when absent, and a missing activity_track
                            // is put as a null extra.
                            uri.getQueryParameter("keyword")?.let {keyword ->
                                val gameId = uri.getQueryParameter("gameId")
                                val activityTrack = uri.getQueryParameter("activity_track")
                                val intent = Intent(context, SearchActivity::class.java)
                                intent.putExtra("keyword", keyword)
                                intent.putExtra("autoSearch", true)
                                intent.putExtra("gameId", gameId.parseGameId())
                                intent.putExtra("activity_track", activityTrack)
                                context.startActivity(intent)
                            }
                        }
                        "notification" -> {   // 系统通知
                            // 判断推送是否打开
                            if (!NotificationUtils.isNotificationEnabled(context)) {
                                // The hint dialog appears only when NotificationUtils reports
                                // notifications disabled. Otherwise a toast says they are already
                                // on.
                                NotificationHintDialog.newInstance().showDialog(context.supportFragmentManager)
                            } else {
                                showToastIfNotEmpty("系统通知已打开")
                            }
                        }
                        else -> {
                            // Any native host not listed above, including a link with no host,
                            // only shows an unsupported-page toast.
                            showToastIfNotEmpty("暂不支持此页面跳转")
                        }
                    }
                }
            }
        } else {
            // Reached only for opaque links, such as scheme:text with no '/' after the colon. ':'
            // is in the allow list, so encoding keeps that form intact.
            showToastIfNotEmpty("数据异常，请稍后再试")
        }
    }
}
