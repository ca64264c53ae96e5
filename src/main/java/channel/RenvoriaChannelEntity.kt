/*
 * Models one channel with its creator, images, status, teaching metadata, theme and counters. It
 * also derives three image URLs through NetworkModule.
 */
package channel

import app.network2.NetworkModule
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelStatus
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

data class RenvoriaChannelEntity(
    val id: String,
    val title: String,
    val description: String,
    val created: Long?,
    val modified: Long?,
    val creator: RenvoriaChannelCreatorData,
    val profileImage: RenvoriaImageMetadataModel?,
    val backgroundImage: RenvoriaImageMetadataModel?,
    val status: RenvoriaChannelStatus,
    val teachingAge: List<Int>?,
    val teachingLevel: List<String?>?,
    val languageIsoCode: String?,
    val premium: Boolean?,
    val inventoryItems: List<InventoryItemData>?,
    val subscriptionReasons: List<String?>,
    val theme: CreatorChannelThemeData?,
    val counters: ChannelCounters,
    val badges: List<String?>?
)
{
    /**
     * Computed again on each read from the image id alone, at NetworkModule.maxImageSize; it gives
     * an empty string when there is no background image.
     */
    val backgroundImageUrl: String get() {
        return backgroundImage?.let { NetworkModule.getImageUrlWithWidth(it.id, NetworkModule.maxImageSize) } ?: ""
    }

    /**
     * Passes the whole metadata model at width 360, and gives an empty string when there is no
     * profile image.
     */
    val profileImageUrl: String get() {
        return profileImage?.let { NetworkModule.getMetadataImageUrl(it, 360) } ?: ""
    }

    /**
     * Uses the creator's avatar with the same 360 width and the same empty-string fallback.
     */
    val creatorImageUrl: String get() {
        return creator.avatar?.let { NetworkModule.getMetadataImageUrl(it, 360) } ?: ""
    }
}
