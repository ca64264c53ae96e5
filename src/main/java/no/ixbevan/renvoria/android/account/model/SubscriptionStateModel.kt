/*
 * Gson binds the snake_case JSON dates to camelCase fields, and any field may be null.
 */
package no.ixbevan.renvoria.android.account.model

import com.google.gson.annotations.SerializedName
data class SubscriptionStateModel(
    @SerializedName("purchase_date") val purchaseDate: Long?,
    @SerializedName("expires_date") val expiresDate: Long?,
    val state: String?
)
