/*
 * Format descriptor whose name and displayName may both be null in JSON.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
data class CymeTecFormatModel(
    @SerializedName("displayName")
    var displayName: String?,
    @SerializedName("name")
    val name: String?,
) {
    companion object {
        /**
         * Arguments are positional, so displayName is "Quiz" and name is "standard".
         */
        val DEFAULT = CymeTecFormatModel("Quiz", "standard")
    }
}
