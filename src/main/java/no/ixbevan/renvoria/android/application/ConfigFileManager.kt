/*
 * Reads a JSON config and its detached signature from the app's external files directory and
 * checks the signature against an RSA public key bundled as a raw resource. fetchConfig does the
 * file and crypto work on the IO dispatcher. It sets token only when verification succeeds and the
 * parsed value passes isUuid. Otherwise token keeps whatever it held before.
 */
package no.ixbevan.renvoria.android.application

import android.content.Context
import androidx.annotation.Keep
import app.android.isUuid
import com.google.gson.Gson
import com.renvoria.kids.R
import java.io.File
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigFileManager @Inject constructor(
    private val gson: Gson
) {
    private companion object {
        private val publicKeyResId = R.raw.android_config_public_key
    }

    /**
     * Starts null and is written only by fetchConfig, so callers should read it after that suspend
     * call completes.
     */
    var token: String? = null
        private set

    suspend fun fetchConfig(context: Context) {
        val config = withContext(Dispatchers.IO) {
            verifyConfigFile(context)?.let { bytes ->
                gson.fromJson(String(bytes, Charsets.UTF_8), Config::class.java)
            }
        }

        if (config == null) {
            return
        }

        if (config.token.isUuid()) {
            token = config.token
        }
    }

    private fun loadPublicKey(context: Context, rawResId: Int): PublicKey {
        // The resource holds Base64 text of an X.509-encoded key. All whitespace, including line
        // breaks, is stripped before decoding.
        val base64 = context.resources.openRawResource(rawResId)
            .use { it.readBytes() }
            .toString(Charsets.UTF_8)
            .replace("\\s".toRegex(), "")

        val decoded = Base64.getDecoder().decode(base64)

        val spec = X509EncodedKeySpec(decoded)
        val keyFactory = KeyFactory.getInstance("RSA")

        return keyFactory.generatePublic(spec)
    }

    // Returns the config file's bytes only when its signature verifies against the bundled public key.
    private fun verifyConfigFile(context: Context): ByteArray? {
        val configFile = File(context.getExternalFilesDir(null), "android_config.json")
        val signatureFile = File(context.getExternalFilesDir(null), "android_config.json.sig")
        // Both files must exist. If either one is missing, nothing is read and fetchConfig leaves
        // token unchanged.
        if (!configFile.exists() || !signatureFile.exists()) {
            return null
        }

        val configData = configFile.readBytes()
        val signature = signatureFile.readBytes()

        val publicKey = loadPublicKey(context, publicKeyResId)
        val sig = Signature.getInstance("SHA256withRSA").apply {
            initVerify(publicKey)
            update(configData)
        }

        if (!sig.verify(signature)) {
            return null
        }

        return configData
    }

    @Keep
    private data class Config(
        val token: String?
    )
}
