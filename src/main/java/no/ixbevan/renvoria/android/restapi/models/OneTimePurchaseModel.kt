/*
 * Holds a one-time purchase offer parsed by Gson, with its codes, text, platform, store entries
 * and version bounds.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle absent values; oneTimePurchaseCode and platform
 * are var and can be reassigned after parsing.
 */
data class OneTimePurchaseModel(@SerializedName("oneTimePurchaseCode") var oneTimePurchaseCode: String?,
                                @SerializedName("channelSubscriptionCode") val channelSubscriptionCode: String?,
                                @SerializedName("description") val description: String?,
                                @SerializedName("platform") var platform: String?,
                                @SerializedName("stores") val stores: List<PlanStoreModel>?,
                                @SerializedName("minimumVersion") val minimumVersion: String?,
                                @SerializedName("maximumVersion") val maximumVersion: String?,
                                @SerializedName("pricePointId") val pricePointId: String?)
