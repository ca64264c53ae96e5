/*
 * Keeps inventory item ids per org id in memory; an unknown id reads as an empty list, and each
 * set replaces the list.
 */
package no.ixbevan.renvoria.android.account

class OrgInventoryItemData {

    private val orgInventoryItemMap = mutableMapOf<String, List<String>>()

    fun getInventoryItems(orgId: String): List<String> = orgInventoryItemMap[orgId] ?: emptyList()

    fun setInventoryItems(orgId: String, inventoryItemIds: List<String>) {
        orgInventoryItemMap[orgId] = inventoryItemIds
    }
}
