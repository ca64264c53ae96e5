/*
 * Serializable summary of a preview section: its type, count and visibility flags.
 */
package app.groups.details

import java.io.Serializable

data class GroupPreviewSectionData(
    val type: GroupPreviewType,
    val totalCount: Int,
    val seeAllVisible: Boolean,
    val totalCountVisible: Boolean
) : Serializable
