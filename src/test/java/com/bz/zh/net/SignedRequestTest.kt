/*
 * Sends one form request through Api.service and reads back what the back end stored in its logs
 * table. The test checks that the fields arrive decoded exactly once, that the common parameters
 * are added, and that the signature matches SignUtil.getSign. It then replays the same fields with
 * one value changed through a plain OkHttpClient, which the back end refuses with a signature
 * error.
 */
package com.bz.zh.net

import com.bz.zh.backend
import com.bz.zh.extension.getUserCache
import com.bz.zh.net.signing.SignUtil
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A form request through Api.service reaches the back end with the common params, signed. */
@RunWith(RobolectricTestRunner::class)
class SignedRequestTest {

    @Test
    fun formRequestCarriesCommonParamsAndAVerifiableSignature() {
        backend
        getUserCache().put("user_token", "tok-1")
        // Values with spaces, & and =, and a key with brackets, show whether encoding is applied
        // exactly once.
        val answer = runBlocking { Api.service.reportVpnLog(hashMapOf("msg" to "a b&c=d", "k[]" to "v")) }
        assertEquals(1, answer.status)

        // Keys starting with an underscore belong to the back end's own row, so they are dropped.
        // Values become strings to match the form text.
        val sent = backend.table("logs").last().filterKeys { !it.startsWith("_") }.mapValues { it.value.toString() }
        // Field names and values arrive as the caller gave them, each encoded once.
        assertEquals("a b&c=d", sent["msg"])
        assertEquals("v", sent["k[]"])
        assertEquals("tok-1", sent["auth_token"])
        assertEquals("2510", sent["app_version_code"])
        // The signature nonce must be exactly 9 characters long.
        assertEquals(9, sent["signature_nonce"]!!.length)
        assertTrue(sent["timestamp"]!!.toLong() > 1_600_000_000)
        assertTrue(sent.keys.containsAll(listOf("android_imei", "channelName", "app_channel", "auth_version", "secure_version", "app_id", "app_version_name", "android_dfid")))
        // The signature is recomputed over every field except itself and android_dfid, so
        // android_dfid lies outside the signed set.
        assertEquals(SignUtil.getSign(HashMap(sent - "signature" - "android_dfid")), sent["signature"])

        // The same fields with one value changed no longer match their signature.
        val form = FormBody.Builder().apply { (sent + ("msg" to "changed")).forEach { (k, v) -> add(k, v) } }.build()
        val request = Request.Builder().url(backend.baseUrl + "/quick/reportVpnLog").post(form).build()
        val refused = OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body!!.string(), ApiResponse::class.java) }
        assertEquals(0, refused.status)
        assertEquals("签名错误", refused.message)
    }
}
