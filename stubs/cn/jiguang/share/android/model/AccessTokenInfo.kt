// Stand-in for the JiGuang share SDK's auth results (not served), as JShareInterface.authorize hands them over.
package cn.jiguang.share.android.model

open class BaseResponse

/**
 * The SDK's result also carries an expiry, a refresh token and the raw data.
 */
class AccessTokenInfo(val token: String, val openid: String) : BaseResponse()
