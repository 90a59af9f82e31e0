/*
 * Turns UTF-8 text into Base64 AES cipher text with a key fixed in the class, through one shared
 * instance. A new Cipher is obtained on every encrypt() call, so concurrent callers never share
 * cipher state.
 */
package app.security

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts request bodies the server reads as AES text: AES/ECB/PKCS5Padding with a 128-bit key,
 * the cipher text sent as one line of Base64.
 */
class AESOperator private constructor() {

    companion object {
        private const val KEY = "cydanex-ssr-2019"

        private val instance = AESOperator()

        @JvmStatic
        fun getInstance(): AESOperator {
            return instance
        }
    }

    fun encrypt(text: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key is the UTF-8 bytes of the constant. An AES key must be 16, 24 or 32 bytes long,
        // or init throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES"))
        // PKCS5 padding rounds up to whole 16-byte blocks, and a full block is added when the
        // input is already aligned. Example: 16 bytes in gives 32 cipher bytes, which is 44 Base64
        // characters with no line breaks.
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
