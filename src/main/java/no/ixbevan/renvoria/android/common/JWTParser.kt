/*
 * Reads the claims of a JSON Web Token. parse splits the token on dots, base64url-decodes the
 * second segment and maps that JSON onto JWT with Gson. Any failure along the way returns null
 * instead of throwing, and decode and JSON errors are logged as warnings.
 */
package no.ixbevan.renvoria.android.common

import android.util.Base64
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import timber.log.Timber

class JWTParser(private val gson: Gson) {
    private fun decodeBase64(base64: String): String? {
        return try {
            // URL-safe alphabet with no padding or line breaks, as in token segments; the bytes
            // become text in the platform default charset.
            val base64Data = Base64.decode(base64, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            String(base64Data)
        } catch (e: Throwable) {
            Timber.w("Failed base64 decoding $e")
            null
        }
    }

    private fun parseJson(jsonString: String, @Suppress("SameParameterValue") jsonClass: Class<*>): Any? {
        return try {
            gson.fromJson(jsonString, jsonClass)
        } catch (e: Throwable) {
            Timber.w("Failed parsing JSON $e")
            null
        }
    }

    private fun splitToken(token: String): List<String>? {
        val parts = token.split(".")
        return when {
            // split keeps trailing empty strings, so "a.b." already has three parts; this branch
            // only matches a token with a single dot at its end, such as "a.", which gives [a, "",
            // ""].
            parts.size == 2 && token.endsWith(".") -> listOf(
                parts[0],
                parts[1],
                ""
            )

            parts.size == 3 -> {
                parts
            }

            else -> null
        }
    }

    fun parse(token: String): JWT? {
        val parts = splitToken(token) ?: return null

        val base64DecodedHeader = decodeBase64(parts[1])
        return if (base64DecodedHeader != null) {
            parseJson(base64DecodedHeader, JWT::class.java) as JWT?
        } else {
            null
        }
    }

    @Keep
    data class JWT(
        @SerializedName("jti")
        val id: String?,

        @SerializedName("iss")
        val issuer: String?,

        @SerializedName("sub")
        val subject: String?,

        @SerializedName("iat")
        val issuedAt: Long?,

        @SerializedName("exp")
        val expiresAt: Long?,

        @SerializedName("nbf")
        val notBefore: Long?
    )
}
