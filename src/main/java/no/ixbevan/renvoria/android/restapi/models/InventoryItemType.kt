/*
 * Lists the item kinds, each carrying the same string that Gson reads for it.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
enum class InventoryItemType(val value: String) {

    @SerializedName("SINGLE") SINGLE("SINGLE"),
    @SerializedName("CONTENT_SUBSCRIPTION") CONTENT_SUBSCRIPTION("CONTENT_SUBSCRIPTION"),
    @SerializedName("CHANNEL") CHANNEL("CHANNEL"),
    ;

    companion object {
        /**
         * A null or unmatched value falls back to CONTENT_SUBSCRIPTION, so "CHANNEL" gives CHANNEL
         * but "BUNDLE" gives CONTENT_SUBSCRIPTION.
         */
        fun find(value: String?): InventoryItemType {
            return values().find { it.value == value } ?: CONTENT_SUBSCRIPTION
        }
    }
}
