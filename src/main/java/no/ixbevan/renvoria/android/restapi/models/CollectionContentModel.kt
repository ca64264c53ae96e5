/*
 * One collection item: its type string and optional card document content.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
data class CollectionContentModel(
    @SerializedName("type") val type: String?,
    @SerializedName("content") val content: RenvoriaCardDocumentModel?
)
