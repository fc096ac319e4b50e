/*
 * Fills a parameter map with shared request fields (time, random nonce, device and user
 * identifiers, fixed version values, channel) plus a signature from SignUtil, then turns them into
 * a query string. buildQueryString starts from an empty map, so it always gets a new timestamp.
 */
package com.bz.zh.net.signing

import com.bz.zh.context.ContextProvider
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.getDeviceCache
import com.bz.zh.extension.getUserCache
import com.app.util.AppInstallChecker
import com.app.util.DateUtils

/**
 * 公共请求参数及签名
 */
object RequestSigner {
    /**
     * 构建公共参数的查询字符串
     */
    fun buildQueryString(): String {
        val commonParameters = HashMap<String, String>()
        commonParameters.addCommonParams()
        var queryString = ""
        // Pairs follow HashMap iteration order, and every pair, the last included, ends with "&".
        for ((key, value) in commonParameters) {
            queryString += "$key=$value&"
        }
        return queryString
    }


    /**
     * 向参数表写入公共参数及签名
     */
    fun HashMap<String, String>.addCommonParams() {
        val channel = getAppCache().getString("app_channel")
        // A timestamp the caller already put in the map is kept; otherwise current epoch seconds
        // are written.
        if (!this.containsKey("timestamp")) {
            this["timestamp"] =
                DateUtils.currentTimeSeconds().toString()
        }
        // Unlike timestamp, the nonce is replaced on every call.
        this["signature_nonce"] = SignUtil.getRandomString(9)

        this["android_imei"] =
            AppInstallChecker.getImei(ContextProvider.context)
        this["channelName"] = channel
        // Falls back to an empty token when the user cache has none.
        this["auth_token"] = getUserCache().getString("user_token", "")
        this["auth_version"] = "101"
        this["secure_version"] = "101"
        this["app_id"] = "YOUR_APP_ID"
        this["app_version_code"] = "2510"
        this["app_version_name"] = "1.0.2"
        this["app_channel"] = channel
        // The signature covers every entry present at this point, so keys written earlier are
        // signed; android_dfid, added afterwards, is not.
        //签名参数
        this["signature"] = SignUtil.getSign(this)

        this["android_dfid"] =
            getDeviceCache().getString("device_dfid")
    }
}
