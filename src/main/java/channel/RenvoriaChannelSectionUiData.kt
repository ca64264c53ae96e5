/*
 * Pairs a section with a nullable item cursor and items that may each be null.
 */
package channel

data class RenvoriaChannelSectionUiData(
    val section: RenvoriaChannelSectionEntityData,
    val itemCursor: String?,
    val items: List<RenvoriaChannelSectionItemEntityData?>
)
