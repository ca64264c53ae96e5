/*
 * One page of section items, tied to its section and channel ids.
 */
package channel

data class RenvoriaChannelSectionItemData(
    val entities: List<RenvoriaChannelSectionItemEntityData?>,
    val cursor: String?,
    val totalHits: Int,
    val sectionId: String,
    val channelId: String
)
