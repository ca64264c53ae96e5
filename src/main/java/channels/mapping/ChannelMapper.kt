/*
 * Converts channel page, channel entity, creator, counters and theme models into app data.
 * toChannelPage maps each kept entity through toChannel, which builds the creator, counters and
 * theme with the extension functions defined here. Those three helpers accept a null receiver and
 * fill missing strings with empty strings, so the creator and counters objects always exist.
 */
package channels.mapping

import app.android.isNotNullOrBlank
import app.android.unboxOrZero
import channel.ChannelCounters
import channel.RenvoriaChannelData
import channel.CreatorChannelThemeData
import channel.RenvoriaChannelCreatorData
import channel.RenvoriaChannelEntity
import app.inventory.mapping.toInventoryItemData
import no.ixbevan.renvoria.android.data.model.channels.CreatorChannelThemeModel
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelCountersModel
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelCreatorModel
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelEntityModel
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelModel
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelStatus

/**
 * Because the receiver may be null, a missing model still yields a theme whose id and colours are
 * all empty strings; toChannel, however, calls this with a safe call, so a null theme stays null
 * there.
 */
fun CreatorChannelThemeModel?.toChannelTheme() = CreatorChannelThemeData(
    themeId = this?.themeId.orEmpty(),
    primaryTextColor = this?.primaryTextColor.orEmpty(),
    secondaryTextColor = this?.secondaryTextColor.orEmpty(),
    primaryColor = this?.primaryColor.orEmpty(),
    secondaryColor = this?.secondaryColor.orEmpty(),
    tertiaryColor = this?.tertiaryColor.orEmpty(),
    contrastColor = this?.contrastColor.orEmpty(),
    quaternaryColor = this?.quaternaryColor.orEmpty(),
)

/**
 * toChannel calls this without a safe call, so every channel gets a counters object even when the
 * model has none.
 */
fun RenvoriaChannelCountersModel?.toChannelCounters() = ChannelCounters(
    numberOfKahoots = this?.numberOfKahoots.unboxOrZero(),
)

/**
 * Id, username and name default to empty strings, while avatar and badges stay null when missing.
 */
fun RenvoriaChannelCreatorModel?.toChannelCreator() = RenvoriaChannelCreatorData(
    id = this?.id.orEmpty(),
    username = this?.username.orEmpty(),
    name = this?.name.orEmpty(),
    avatar = this?.avatar,
    badges = this?.badges,
)

/**
 * Entities with a null or blank id are dropped before mapping; for example, three entities with
 * one blank id give two channels. A null totalHits or pageTimestamp becomes 0.
 */
fun RenvoriaChannelModel.toChannelPage(): RenvoriaChannelData {
    return RenvoriaChannelData(
        entities = entities.orEmpty()
            .filter { it.id.isNotNullOrBlank() }
            .map { channelEntity ->
                channelEntity.toChannel()
            },
        cursor = cursor,
        totalHits = totalHits ?: 0,
        pageTimestamp = pageTimestamp ?: 0,
    )
}

/**
 * A missing status defaults to PENDING. Null inventoryItems stays null, while items that map to
 * null are dropped. A null subscriptionReasons becomes an empty list.
 */
fun RenvoriaChannelEntityModel.toChannel(): RenvoriaChannelEntity {
    return RenvoriaChannelEntity(
        id = id.orEmpty(),
        title = title.orEmpty(),
        description = description.orEmpty(),
        created = created,
        modified = modified,
        creator = creator.toChannelCreator(),
        profileImage = profileImage,
        backgroundImage = backgroundImage,
        status = status ?: RenvoriaChannelStatus.PENDING,
        teachingAge = teachingAge,
        teachingLevel = teachingLevel,
        languageIsoCode = languageIsoCode,
        premium = premium,
        inventoryItems = inventoryItems?.mapNotNull { inventoryItem ->
            toInventoryItemData(inventoryItem)
        },
        subscriptionReasons = subscriptionReasons ?: emptyList(),
        theme = theme?.toChannelTheme(),
        counters = counters.toChannelCounters(),
        badges = badges,
    )
}
