/*
 * Runs StringUtils under Robolectric so that android.util.Base64 works in a JVM test, and pins
 * down the phone check, the phone masking and the reading of hao_pool from Base64-encoded JSON.
 */
package com.bz.zh.util

import android.util.Base64
import com.app.util.StringUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The phone rules of the login and "mine" screens, and the account pool id of the lists. */
@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {

    @Test
    fun phoneIsCheckedAndMasked() {
        assertTrue(StringUtils.isValidPhone("13800000000"))
        assertTrue(StringUtils.isValidPhone("19912345678"))
        // An 11-digit number whose second digit is 2 must fail, while second digits 3 and 9 pass.
        assertFalse(StringUtils.isValidPhone("12800000000"))
        assertFalse(StringUtils.isValidPhone("1380000000"))
        assertFalse(StringUtils.isValidPhone("1380000000a"))
        // Masking keeps the first three and last four digits; the 7-character input below comes
        // back unchanged.
        assertEquals("138****5678", StringUtils.maskPhone("13812345678"))
        assertEquals("1381234", StringUtils.maskPhone("1381234"))
    }

    @Test
    fun haoPoolIsReadFromItsBase64Json() {
        val encoded = Base64.encodeToString("""{"hao_pool":"p7"}""".toByteArray(), Base64.NO_WRAP)
        assertEquals("p7", StringUtils.decodeHaoPool(encoded))
        // Text that is not Base64 comes back as it is, and null gives an empty string.
        assertEquals("not*base64", StringUtils.decodeHaoPool("not*base64"))
        assertEquals("", StringUtils.decodeHaoPool(null))
    }
}
