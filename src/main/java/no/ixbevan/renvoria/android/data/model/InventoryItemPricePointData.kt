/*
 * Serializable price point holding a nullable id and a nullable map of integer cent prices.
 */
package no.ixbevan.renvoria.android.data.model

import java.io.Serializable
import java.util.HashMap

data class InventoryItemPricePointData(
    val id: String?,
    val priceInCents: HashMap<String, Int>?
) : Serializable
