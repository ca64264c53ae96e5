/*
 * Bundles a channel's display values and theme; inventoryItemId may be null.
 */
package channel

data class ChannelDetailsUiData(
    val id: String,
    val backgroundImageUrl: String,
    val channelName: String,
    val creatorUserName: String,
    val inventoryItemId: String?,
    val theme: CreatorChannelThemeColorUiData
)
