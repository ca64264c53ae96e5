/*
 * Holds the values needed to display a channel subscription as one immutable record; the five
 * colour fields default to null, so callers may omit them.
 */
package channel.ui

data class ChannelSubscriptionUiData(
    val backgroundImageUrl: String,
    val creatorProfileImageUrl: String,
    val creatorProfileName: String,
    val channelSubscriptionReason: String,
    val totalNumberOfRenvoria: Int,
    val priceAmount: String,
    val inventoryItemId: String,
    val pricePointId: String,
    val creatorUserName: String,
    val primaryColor: Int? = null,
    val secondaryColor: Int? = null,
    val primaryTextColor: Int? = null,
    val secondaryTextColor: Int? = null,
    val tertiaryColor: Int? = null
)
