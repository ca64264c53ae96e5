/*
 * A channel section with its type, premium flag and texts, plus an optional page of items.
 */
package channel

import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionType

data class RenvoriaChannelSectionEntityData(
    val id: String,
    val type: RenvoriaChannelSectionType,
    val premium: Boolean,
    val title: String,
    val description: String,
    val items: RenvoriaChannelSectionItemData?
)
