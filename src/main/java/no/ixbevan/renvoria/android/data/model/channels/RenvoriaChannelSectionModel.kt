/*
 * Holds one page of channel sections with cursor, totalHits and pageTimestamp, all nullable.
 */
package no.ixbevan.renvoria.android.data.model.channels

data class RenvoriaChannelSectionModel(
    val entities: List<RenvoriaChannelSectionEntityModel>?,
    val cursor: String?,
    val totalHits: Int?,
    val pageTimestamp: Long?
)
