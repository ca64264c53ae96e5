package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName as c_2
data class CymeTecFormatModel(
    @c_2("displayName")
    var displayName: String?,
    @c_2("name")
    val name: String?,
) {
    companion object {
        /**
         * Positional order is displayName then name, so "Quiz" is the display name.
         */
        val DEFAULT = CymeTecFormatModel("Quiz", "standard")
    }
}
