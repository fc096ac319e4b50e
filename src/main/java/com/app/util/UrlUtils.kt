/*
 * Parses token parameter strings into maps, extracts a four-character verifycode value with "@ABC"
 * as fallback, and derives a time-based nonce.
 */
package com.app.util

import java.util.HashMap
import java.util.Random

/**
 * URL 工具。
 */
object UrlUtils {

    /**
     * 解析同时含有 access_token / pay_token / openid 的字符串中的 key=value 参数。
     * 缺少其中任一时返回 null。
     */
    fun parseTokenParams(str: String): HashMap<String, String>? {
        if (!str.contains("access_token=")
            || !str.contains("pay_token=")
            || !str.contains("openid=")
        ) {
            return null
        }
        val params = str.split("&").toTypedArray()
        val res = HashMap<String, String>()
        for (param in params) {
            // Pieces that do not split into exactly two parts, such as "a=b=c", are dropped; a
            // repeated key keeps its last value, and nothing is URL-decoded.
            val keyValue = param.split("=").toTypedArray()
            if (keyValue.size == 2) {
                res[keyValue[0]] = keyValue[1]
            }
        }
        return res
    }

    /**
     * 从 URL 中提取 "&verifycode=" 之后的四位字符，失败时返回 "@ABC"。
     */
    fun extractVerifyCode(url: String): String {
        val marker = "&verifycode="
        val index = url.indexOf(marker)
        if (index == -1) return "@ABC"
        val start = index + marker.length
        val end = start + 4
        return try {
            // Fewer than four characters after the marker throw StringIndexOutOfBoundsException,
            // handled as "@ABC".
            url.substring(start, end)
        } catch (e: Exception) {
            e.printStackTrace()
            "@ABC"
        }
    }

    /**
     * 当前毫秒时间戳除以 1000..20999 之间的随机因子。
     */
    fun generateNonce(): Long {
        // For example 10,000,000 ms gives 10,000 with divisor 1000 and 476 with divisor 20999.
        return System.currentTimeMillis() / (Random().nextInt(20000) + 1000)
    }
}
