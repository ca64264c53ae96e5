/*
 * Pairs a section item's type and id with its data payload; each field may be null.
 */
package no.ixbevan.renvoria.android.data.model.channels

import androidx.annotation.Keep

@Keep
data class RenvoriaChannelSectionItemEntityModel(
    val type: RenvoriaChannelSectionItemType?,
    val id: String?,
    val data: RenvoriaChannelItemDataModel?
)
