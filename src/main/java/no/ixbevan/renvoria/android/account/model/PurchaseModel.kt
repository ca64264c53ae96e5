/*
 * Pairs inventory item ids with purchase details, which may be null.
 */
package no.ixbevan.renvoria.android.account.model

data class PurchaseModel(val inventoryItemIds: List<String>, val purchases: List<InventoryPurchaseModel>?)
