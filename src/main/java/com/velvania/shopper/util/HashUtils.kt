/*
 * Hashes a string's UTF-8 bytes with SHA-1, SHA-256 or SHA-512 and returns uppercase hex. The
 * public functions only choose the algorithm.
 */
package com.velvania.shopper.util

import java.security.MessageDigest

object HashUtils {

    private fun hashString(algorithm: String, input: String): String {
        val HEX_CHARS = "0123456789ABCDEF"
        val bytes = MessageDigest
            .getInstance(algorithm)
            .digest(input.toByteArray())
        val result = StringBuilder(bytes.size * 2)
        bytes.forEach {
            val i = it.toInt()
            // Masking after the shift drops the sign bits: byte 0xAB is -85 as an Int, yet it
            // still gives A and then B.
            result.append(HEX_CHARS[i shr 4 and 0x0f])
            result.append(HEX_CHARS[i and 0x0f])
        }
        return result.toString()
    }

    fun sha1(input: String) = hashString("SHA-1", input)

    fun sha256(input: String) = hashString("SHA-256", input)

    fun sha512(input: String) = hashString("SHA-512", input)
}
