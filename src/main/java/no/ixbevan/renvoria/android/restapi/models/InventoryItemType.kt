package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName as c_2
enum class InventoryItemType(val value: String) {

    @c_2("SINGLE") SINGLE("SINGLE"),
    @c_2("CONTENT_SUBSCRIPTION") CONTENT_SUBSCRIPTION("CONTENT_SUBSCRIPTION"),
    @c_2("CHANNEL") CHANNEL("CHANNEL"),
    ;

    companion object {
        /**
         * Unknown or null values fall back to CONTENT_SUBSCRIPTION rather than failing, so new
         * server types become subscriptions.
         */
        fun find(value: String?): InventoryItemType {
            return values().find { it.value == value } ?: CONTENT_SUBSCRIPTION
        }
    }
}
