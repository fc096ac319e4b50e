/*
 * Checks how DateUtils reformats order time strings and millisecond values, and how it decides
 * that two instants fall on the same calendar day. millis builds the instants in the default time
 * zone.
 */
package com.bz.zh.util

import com.app.util.DateUtils
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The order times and the once-a-day tips. */
class DateUtilsTest {

    /**
     * month is 1-based here and is turned into Calendar's 0-based month. clear() zeroes the
     * seconds and milliseconds, so equal inputs always give equal millis.
     */
    private fun millis(year: Int, month: Int, day: Int, hour: Int) =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, 0) }.timeInMillis

    @Test
    fun orderTimesAreReformatted() {
        assertEquals("2024-03-05", DateUtils.formatDateString("2024-03-05 08:09:10", "yyyy-MM-dd"))
        assertEquals("08:09:10", DateUtils.formatDateString("2024-03-05 08:09:10", "HH:mm:ss"))
        // An empty input gives an empty result rather than throwing.
        assertEquals("", DateUtils.formatDateString("", "yyyy-MM-dd"))
        assertEquals("2024-12-31", DateUtils.formatTimeMillis(millis(2024, 12, 31, 23), "yyyy-MM-dd"))
    }

    @Test
    fun sameDayIsTheCalendarDay() {
        assertTrue(DateUtils.isSameDay(millis(2024, 3, 5, 0), millis(2024, 3, 5, 23)))
        // Hours 23 and 0 are only an hour apart but fall on different days across midnight.
        assertFalse(DateUtils.isSameDay(millis(2024, 3, 5, 23), millis(2024, 3, 6, 0)))
        // The same month and day a year apart also count as different days.
        assertFalse(DateUtils.isSameDay(millis(2023, 3, 5, 12), millis(2024, 3, 5, 12)))
    }
}
