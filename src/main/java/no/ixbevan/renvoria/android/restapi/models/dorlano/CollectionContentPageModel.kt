/*
 * Gson-parsed page of collection entries, held as the optional contentPage of a collection on a
 * verified page.
 */
package no.ixbevan.renvoria.android.restapi.models.dorlano

import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.restapi.models.CollectionContentModel

/**
 * cursor is the only field declared nullable, and totalHits is a count sent separately from the
 * size of entities.
 */
data class CollectionContentPageModel(
    @SerializedName("entities")
    val entities: List<CollectionContentModel>,
    @SerializedName("totalHits")
    val totalHits: Int,
    @SerializedName("cursor")
    val cursor: String?,
    @SerializedName("pageTimestamp")
    val pageTimestamp: Long
)
