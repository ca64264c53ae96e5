/*
 * Converts a channel section page and its section entities into app data. Each section entity may
 * carry a nested page of items, which is converted through toSectionItemsPage.
 */
package channels.mapping

import channel.RenvoriaChannelSectionData
import channel.RenvoriaChannelSectionEntityData
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionEntityModel
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionModel
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionType

fun RenvoriaChannelSectionModel.toChannelSectionPage(): RenvoriaChannelSectionData {
    return RenvoriaChannelSectionData(
        entities = entities?.map { channelSectionEntity ->
            channelSectionEntity.toChannelSectionEntry()
        } ?: emptyList(),
        cursor = cursor,
        totalHits = totalHits ?: 0,
        pageTimestamp = pageTimestamp ?: 0,
    )
}

/**
 * Missing fields take defaults: empty id, title and description, the ITEMS_LIST type and not
 * premium. The nested items page gets empty section and channel ids rather than this entity's id,
 * and a null itemsPage stays null.
 */
fun RenvoriaChannelSectionEntityModel.toChannelSectionEntry(): RenvoriaChannelSectionEntityData {
    return RenvoriaChannelSectionEntityData(
        id = id ?: "",
        type = type ?: RenvoriaChannelSectionType.ITEMS_LIST,
        premium = premium ?: false,
        title = title ?: "",
        description = description ?: "",
        items = itemsPage?.toSectionItemsPage(
            sectionId = "",
            channelId = "",
        ),
    )
}
