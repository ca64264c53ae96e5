/*
 * Describes an expanded upsell card by its upsell type and origin content type. Every channel list
 * and callback defaults to null, so a caller may omit any of them.
 */
package upsell

import callbacks.VoidCallback
import channel.ChannelId
import channel.RenvoriaChannelEntity

/**
 * Unlike the floating card's channel callback, onViewChannelClickedListener takes a nullable list.
 */
data class ContentUpsellExpandedCardUiData(
    val type: UpsellType,
    val upsellOrigin: ContentType,
    val channelList: List<RenvoriaChannelEntity>? = null,
    val onExploreButtonClickedListener: VoidCallback? = null,
    val onSubscribeButtonClickedListener: VoidCallback? = null,
    val onViewChannelClickedListener: Function1<List<RenvoriaChannelEntity>?, Unit>? = null,
    val onChannelSubscribeButtonClickedListener: Function1<ChannelId, Unit>? = null,
)
