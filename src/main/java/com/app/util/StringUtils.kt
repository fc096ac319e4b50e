/*
 * Checks strings against XML character ranges, formats numeric strings to one decimal place, masks
 * names and phone numbers, validates mainland-style phone numbers, reads manifest meta-data
 * through ContextProvider's context and pulls hao_pool out of Base64-encoded JSON. Several helpers
 * catch their failures and return a fixed default ("0.0", ["0","0"], "" or the input) instead of
 * throwing.
 */
package com.app.util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Base64

import com.bz.zh.context.ContextProvider
import com.google.gson.JsonParser

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * 字符串 / 格式化工具。
 */
object StringUtils {

    /**
     * 检测 XML 中是否包含无效字符（控制字符、代理项等）。
     * @return true 表示存在无效字符
     */
    fun hasInvalidChars(source: String): Boolean {
        val length = source.length
        for (i in 0 until length) {
            val ch = source[i]
            if (!isValidXmlChar(ch)) {
                return true
            }
        }
        return false
    }

    private fun isValidXmlChar(ch: Char): Boolean {
        // Control chars other than tab, LF and CR fail, as do surrogates 0xD800..0xDFFF and
        // 0xFFFE/0xFFFF.
        return (ch == 0x9.toChar() ||
                ch == 0xA.toChar() ||
                ch == 0xD.toChar() ||
                ch in ' '..'\uD7FF' ||  // %x0020-D7FF
                ch in '\uE000'..'\uFFFD' ||  // %xE000-FFFD
                (ch.code in 0x10000..0x10FFFF))  // %x10000-10FFFF
    }

    /** 保留一位小数的格式化（"0.0" 基准）。 */
    fun formatOneDecimal(numberStr: String?): String {
        return try {
            if (TextUtils.isEmpty(numberStr)) return "0.0"
            // Rounds with DecimalFormat's default HALF_EVEN mode, so "3.14159" gives "3.1" and "7"
            // gives "7.0"; non-numeric text throws NumberFormatException, answered with "0.0".
            val formatter = DecimalFormat("0.0")
            formatter.format(numberStr?.toDouble() ?: 0.0)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            "0.0"
        }
    }

    /** 分割一位小数，返回整数部和小数部字符串列表。 */
    fun splitDecimalParts(numberStr: String?): ArrayList<String> {
        val parts = arrayListOf("0", "0")
        return try {
            if (numberStr.isNullOrEmpty()) return parts
            val formatter = DecimalFormat("0.0")
            // For example "12.36" formats as "12.4" and splits into "12" and "4"; the decimal
            // separator comes from the default locale.
            val formatted = formatter.format(numberStr.toDouble())
            val split = formatted.split(".")
            when {
                split.size > 1 -> {
                    parts[0] = split[0]
                    parts[1] = split[1]
                }
                // Reached when the formatted text has no dot, such as under a locale with a comma
                // separator; the fraction part then stays "0".
                split.isNotEmpty() -> parts[0] = split[0]
                else -> Unit
            }
            parts
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            parts
        }
    }

    /** 用户名打码：只保留最后一位，其余用 * 遮盖。 */
    fun maskName(name: String): String {
        return if (TextUtils.isEmpty(name)) {
            ""
        } else {
            val builder = StringBuilder()
            // Adds one star per character except the last, so "张三" becomes "*三" and a
            // one-character name comes back unchanged.
            for (i in 1 until name.length) {
                builder.append("*")
            }
            builder.append(name.substring(name.length - 1))
            builder.toString()
        }
    }

    /** 手机号打码：长度 11 时中间 4 位用 **** 遮盖。 */
    fun maskPhone(phone: String): String {
        if (!TextUtils.isEmpty(phone) && phone.length == 11) {
            // Keeps the first three and last four digits, so "13812345678" becomes "138****5678";
            // any other length returns the input as-is.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)
        }
        return phone
    }

    /** 读取 AndroidManifest meta-data 中指定 key 的值。 */
    fun getManifestMetaData(key: String): Any {
        return try {
            val context = ContextProvider.context
            val applicationInfo: ApplicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // A missing key or an absent meta-data bundle throws NullPointerException here, so the
            // caller gets ""; found values keep the type stored in the Bundle.
            applicationInfo.metaData.get(key)!!
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 解码 hao_pool：Base64 字符串 → JSON 取 hao_pool 字段。
     * 解码或解析失败时返回原始字符串。
     */
    fun decodeHaoPool(base64Str: String?): String {
        if (base64Str.isNullOrEmpty()) return ""
        return try {
            val decoded = Base64.decode(base64Str, Base64.DEFAULT)
            if (decoded != null) {
                // Malformed Base64, JSON that is not an object, or a missing hao_pool field
                // throws, and the catch returns the original input.
                val obj = JsonParser.parseString(String(decoded)).asJsonObject
                if (obj != null) obj.get("hao_pool").asString else ""
            } else {
                base64Str
            }
        } catch (e: Exception) {
            base64Str
        }
    }

    /**
     * 构建一个"%.nf"格式字符串以传给 String.format。
     */
    fun buildDecimalPattern(digits: Int): String {
        // For 2 this yields "%.2f", which String.format renders for 3.14159 as "3.14".
        return "%.${digits}f"
    }

    /** 手机号校验：大陆号码 11 位 + 13/14/15/16/17/18/19 前缀。 */
    fun isValidPhone(phone: String): Boolean {
        val pattern =
            "^((13)|(14)|(15)|(16)|(17)|(18)|(19))\\d{9}$"
        // The regex demands a 1, then a digit from 3 to 9, then nine more digits, so "13912345678"
        // passes and "12912345678" fails.
        return phone.isNotEmpty()
            && phone.length == 11
            && Pattern.compile(pattern).matcher(phone).matches()
    }
}
