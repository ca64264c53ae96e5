/*
 * Encrypts strings with AES-GCM under one key, which is looked up by alias in the Android key
 * store and generated there on first use. encrypt keeps the IV the cipher chose next to the cipher
 * text, and decrypt feeds that IV back with a 128-bit tag length.
 */
package no.ixbevan.renvoria.android.common

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/** Cipher text and the IV it was made with; stored in preferences as JSON. */
class EncryptedPayload(val data: ByteArray, val iv: ByteArray? = null)

/** Encrypts the account's tokens with an AES key kept in the Android key store. */
object KeystoreCipher {
    private const val KEYSTORE = "AndroidKeyStore"
    private const val KEY_ALIAS = "renvoria_account_key"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"

    fun encrypt(text: String): EncryptedPayload = encryptWith(text, getOrCreateKey(), TRANSFORMATION)

    fun encryptWith(text: String, key: Key, transformation: String): EncryptedPayload {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return EncryptedPayload(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), cipher.iv)
    }

    fun decrypt(payload: EncryptedPayload?): String? {
        // A null payload, or one without an IV, gives null rather than an exception.
        val iv = payload?.iv ?: return null
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // A payload made under another key, or one that was altered, fails the GCM tag check in
        // doFinal and throws.
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), GCMParameterSpec(128, iv))
        return String(cipher.doFinal(payload.data), Charsets.UTF_8)
    }

    private fun getOrCreateKey(): SecretKey {
        // The key store must be loaded before use; null means no stream and no password.
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }
        // The new key is kept in the key store under the alias, so later calls find it in the
        // lookup above.
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE).run {
            init(
                KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            )
            generateKey()
        }
    }
}
