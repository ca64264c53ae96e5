/*
 * Models an error response body and parses it from JSON text.
 */
package no.ixbevan.renvoria.android.common.restapi.error

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class RenvoriaErrorBody(
        val error: String,
        val errorCode: Int,
        val errorId: String = "",
        val timestamp: Long = 0
    ) {
    companion object {
        fun fromJson(body: String?, serviceCode: Int): RenvoriaErrorBody? {
            if (body == null) return null

            // If Gson throws, for example on a plain-text body, the raw body becomes error and
            // serviceCode becomes errorCode.
            return try {
                Gson().fromJson(body, RenvoriaErrorBody::class.java)
            } catch (e: Exception) {
                RenvoriaErrorBody(body, serviceCode)
            }
        }
    }
}
