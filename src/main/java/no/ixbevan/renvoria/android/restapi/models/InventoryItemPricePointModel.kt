/*
 * Gson-mapped price point: an id plus integer prices in cents, keyed by currency code.
 */
package no.ixbevan.renvoria.android.restapi.models

import java.util.HashMap

import com.google.gson.annotations.SerializedName
data class InventoryItemPricePointModel(@SerializedName("id") val id: String?, @SerializedName("priceInCentsByCurrencyCode") val priceInCents: HashMap<String, Int>?)
