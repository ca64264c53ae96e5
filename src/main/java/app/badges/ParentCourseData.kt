/*
 * Holds nullable id and creator fields, an optional avatar, and a non-null list of inventory item
 * ids.
 */
package app.badges

import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

data class ParentCourse(
    val id: String?,
    val creatorName: String?,
    val creatorUserId: String?,
    val creatorUsername: String?,
    val creatorAvatar: RenvoriaImageMetadataModel?,
    val inventoryItemIds: List<String>
)
