/*
 * One section item entry, in which the type, id and payload may each be null.
 */
package channel

import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionItemType

data class RenvoriaChannelSectionItemEntityData(
    val type: RenvoriaChannelSectionItemType?,
    val id: String?,
    val data: RenvoriaChannelItemData?
)
