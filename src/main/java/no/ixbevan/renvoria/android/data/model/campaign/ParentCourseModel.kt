/*
 * Describes a parent course and its creator, with every field optional.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * When a caller leaves inventoryItemIds out at construction, it defaults to an empty list rather
 * than null.
 */
@Keep
data class ParentCourseModel(
    val id: String? = null,
    val creatorName: String? = null,
    val creatorUserId: String? = null,
    val creatorUsername: String? = null,
    val creatorAvatar: RenvoriaImageMetadataModel? = null,
    val inventoryItemIds: List<String> = emptyList(),
)
