/*
 * JSON wrapper whose "formats" key holds the list of format models.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
data class CymeTecFormatModels(
    @SerializedName("formats")
    val formats: List<CymeTecFormatModel>
)
