/*
 * Pairs a currency string with an integer price counted in cents.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseAmountModel(
    @SerializedName("currency")
    val currency: String,
    @SerializedName("priceInCents")
    val priceInCents: Int
)
