/*
 * Produces request signatures and random strings; getSign turns the params into one text and hands
 * it to sign, which appends the app secret and hashes the result. Because the keys are sorted
 * first, the signature depends only on the params' keys and values, not on map order.
 */
package com.bz.zh.net.signing

import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Request signatures.
 *
 * getSign: the params sorted by key, written as key=value joined with '&', then "&key=" and the
 * app secret, MD5 as lowercase hex. The server checks a request by removing `signature` and the
 * unsigned `android_dfid` from the received params and comparing getSign of the rest.
 */
object SignUtil {

    private const val APP_SECRET = "bz_zh_app_secret_2510"

    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    private val random = SecureRandom()

    /** Letters and digits, [length] of them. */
    fun getRandomString(length: Int): String {
        val builder = StringBuilder(length)
        // SecureRandom picks each of the 62 characters with equal chance.
        repeat(length) { builder.append(CHARS[random.nextInt(CHARS.length)]) }
        return builder.toString()
    }

    fun getSign(params: HashMap<String, String>): String {
        // toSortedMap orders the keys by natural String order, so {b=2, a=1} becomes "a=1&b=2";
        // the values go in as they are, with no URL encoding.
        val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return sign("$text&key=")
    }

    /** MD5 (lowercase hex) of [text] followed by the app secret. */
    fun sign(text: String): String {
        // toByteArray uses UTF-8, so non-ASCII values are hashed by their UTF-8 bytes.
        val digest = MessageDigest.getInstance("MD5").digest((text + APP_SECRET).toByteArray())
        // Two lowercase hex digits per byte, negative bytes printed as their unsigned value,
        // giving 32 characters for the 16-byte digest.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
