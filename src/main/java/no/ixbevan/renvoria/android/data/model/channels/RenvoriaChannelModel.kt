/*
 * Holds one page of channel entities plus its cursor, totalHits and pageTimestamp; every field may
 * be null.
 */
package no.ixbevan.renvoria.android.data.model.channels

import androidx.annotation.Keep

@Keep
data class RenvoriaChannelModel(
    val entities: List<RenvoriaChannelEntityModel>?,
    val cursor: String?,
    val totalHits: Int?,
    val pageTimestamp: Long?
)
