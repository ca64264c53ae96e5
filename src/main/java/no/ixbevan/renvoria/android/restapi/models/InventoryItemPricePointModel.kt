package no.ixbevan.renvoria.android.restapi.models

import java.util.HashMap

import com.google.gson.annotations.SerializedName as c_2
/**
 * Prices are keyed by currency code, in cents: 1999 means 19.99.
 */
data class InventoryItemPricePointModel(@c_2("id") val id: String?, @c_2("priceInCentsByCurrencyCode") val priceInCents: HashMap<String, Int>?)
