package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName as c_2
/**
 * The formats list is non-nullable, unlike the fields of each entry.
 */
data class CymeTecFormatModels(
    @c_2("formats")
    val formats: List<CymeTecFormatModel>
)
