/*
 * Converts millisecond timestamps and "yyyy-MM-dd HH:mm:ss" strings into caller-chosen patterns
 * with SimpleDateFormat, using the default time zone and locale, and compares two instants by
 * calendar day. formatTimeMillis and formatDateString turn failures into an empty string, while
 * formatMillisWithType lets them reach the caller.
 */
package com.app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * 日期工具。
 */
object DateUtils {

    /** 毫秒时间戳 → 格式化字符串，出错时返回空串。 */
    fun formatTimeMillis(timeMillis: Long, format: String): String {
        return try {
            SimpleDateFormat(format).format(timeMillis)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /** 指定长字符串 → 格式化（"yyyy-MM-dd HH:mm:ss" 解析）。 */
    fun formatDateString(strDate: String, format: String): String {
        return try {
            // A string that does not match this fixed pattern makes parse throw ParseException,
            // which ends in the empty-string return.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val gc = GregorianCalendar()
            gc.time = sdf.parse(strDate)!!
            SimpleDateFormat(format).format(gc.time)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /** 毫秒 + 自定义格式化串。 */
    fun formatMillisWithType(millis: Long, formatType: String): String {
        return SimpleDateFormat(formatType).format(millis)
    }

    /** 当前时间秒级时间戳。 */
    fun currentTimeSeconds(): Long {
        return System.currentTimeMillis() / 1000
    }

    /** 比较两个毫秒时间是否同一天（按天判等）。 */
    fun isSameDay(first: Long, second: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = first
        // Packs year and day-of-year (at most 366) into one key, so year 7 day 60 becomes 7060 and
        // two distinct days never share a key.
        val d1 = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
        calendar.timeInMillis = second
        val d2 = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
        return d1 == d2
    }
}
