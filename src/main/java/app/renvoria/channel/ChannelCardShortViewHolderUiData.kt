/*
 * Holds the strings and the verified flag that ChannelCardShortViewHolder shows for one card.
 */
package app.renvoria.channel

data class ChannelCardShortViewHolderUiData(
    val id: String,
    val channelId: String,
    val name: String,
    val channelLogoUrl: String,
    val creatorAvatarUrl: String,
    val creatorName: String,
    val isVerifiedProfile: Boolean
)
