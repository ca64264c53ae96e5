/*
 * Holds one page of section items with its cursor and totalHits, all nullable.
 */
package no.ixbevan.renvoria.android.data.model.channels

import androidx.annotation.Keep

@Keep
data class RenvoriaChannelSectionItemModel(
    val entities: List<RenvoriaChannelSectionItemEntityModel>?,
    val cursor: String?,
    val totalHits: Int?
)
