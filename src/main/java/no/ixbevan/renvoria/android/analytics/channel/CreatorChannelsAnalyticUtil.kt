/*
 * Builds string-keyed property maps that describe a creator channel for analytics. Each call
 * returns a new map built from its arguments, and both functions use the same title, username and
 * id keys.
 */
package no.ixbevan.renvoria.android.analytics.channel

object CreatorChannelsAnalyticUtil {

    fun getChannelAnalyticProperties(
        title: String,
        creatorUserName: String,
        channelId: String,
        inventoryItemId: String?,
        position: CreatorChannelsAnalyticPositions? = null
    ): Map<String, Any?> {
        return buildMap {
            put("channel_title", title)
            put("channel_creator_username", creatorUserName)
            put("channel_id", channelId)
            put("inventory_item_id", inventoryItemId)
            // The position key is left out entirely when no position is given. A null inventory
            // item id, by contrast, is still stored under its key.
            if (position!=null)put("position", position.value)
        }
    }


    fun getChannelAnalyticPropertiesWithSubscriptionEvent(
        title: String,
        creatorUserName: String,
        channelId: String,
        inventoryItemType: String,
        inventoryItemId: String,
        pricePointId: String
    ): Map<String, Any?> {
        return buildMap {
            put("channel_title", title)
            put("channel_creator_username", creatorUserName)
            put("channel_id", channelId)
            put("inventory_item_type", inventoryItemType)
            put("inventory_item_id", inventoryItemId)
            put("price_point_id", pricePointId)
        }
    }
}
