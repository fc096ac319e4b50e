/*
 * Turns a string into an RC4 ciphertext written as hex.
 */
package com.app.util

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * RC4 encryption of report data.
 */
object EncryptUtil {

    /** [data] (UTF-8) encrypted with RC4 under [key], as lowercase hex. */
    fun encryRC4String(data: String, key: String): String {
        val cipher = Cipher.getInstance("RC4")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "RC4"))
        // RC4 keeps the byte length, so 5 UTF-8 bytes give 10 hex characters; a byte of -1 formats
        // as "ff".
        return cipher.doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
