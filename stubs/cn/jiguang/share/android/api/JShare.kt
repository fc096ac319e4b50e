// Stand-in for JiGuang's share and third-party auth SDK (share and sign-in services, not served): shares (kept in memory) and QQ/WeChat auths complete at once through their listeners.
package cn.jiguang.share.android.api

import android.graphics.Bitmap
import cn.jiguang.share.android.model.AccessTokenInfo
import cn.jiguang.share.android.model.BaseResponse
import java.util.UUID

class Platform(val name: String) {
    companion object {
        const val ACTION_AUTHORIZING = 1
        const val ACTION_SHARE = 9
    }
}

class ShareParams {
    var shareType = 0
    var title: String? = null
    var text: String? = null
    var url: String? = null
    var imageData: Bitmap? = null
    var imagePath: String? = null
}

interface PlatActionListener {
    fun onComplete(platform: Platform, action: Int, data: HashMap<String, Any>)
    fun onError(platform: Platform, action: Int, errorCode: Int, error: Throwable?)
    fun onCancel(platform: Platform, action: Int)
}

interface AuthListener {
    fun onComplete(platform: Platform, action: Int, data: BaseResponse)
    fun onError(platform: Platform, action: Int, errorCode: Int, error: Throwable?)
    fun onCancel(platform: Platform, action: Int)
}

object JShareInterface {

    /** Every share handed over, with its platform's name, oldest first (none leaves the device). */
    val shares: MutableList<Pair<String, ShareParams>> = mutableListOf()

    @JvmStatic
    fun share(platformName: String, params: ShareParams, listener: PlatActionListener?) {
        // No QQ or WeChat app is opened, and onError or onCancel never comes. The SDK hands the
        // share to the platform and reports its outcome later.
        shares.add(platformName to params)
        listener?.onComplete(Platform(platformName), Platform.ACTION_SHARE, HashMap())
    }

    /** Grants at once, with a new access token and open id for the app to send to its own server. */
    @JvmStatic
    fun authorize(platformName: String, listener: AuthListener) {
        val token = AccessTokenInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString())
        listener.onComplete(Platform(platformName), Platform.ACTION_AUTHORIZING, token)
    }
}
