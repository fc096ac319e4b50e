/*
 * Checks that a request built with an absolute URL still goes to the api.base.url address, and
 * that a String-returning endpoint gets the raw body. Reading backend first sets that address.
 */
package com.bz.zh.net

import com.bz.zh.backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The api.base.url setting takes every request, absolute URLs too; String endpoints get the raw text. */
@RunWith(RobolectricTestRunner::class)
class ServiceCreatorTest {

    @Test
    fun absoluteUrlGoesToTheSettingAndComesBackAsText() {
        backend
        assertEquals("127.0.0.1", runBlocking { Api.service.getRealIp() })
    }
}
