package channel

import app.channel.model.ChannelSectionEntity

/**
 * `itemCursor` is kept per section beside its items; null is allowed.
 */
data class RenvoriaChannelSectionUiData(
    val section: ChannelSectionEntity,
    val itemCursor: String?,
    val items: List<ViewHolderChannelItemCardData>
)
