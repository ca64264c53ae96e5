/*
 * Promotion screen plan codes mapped by Gson: one for iOS, one for Android and an Android discount
 * plan, each possibly null.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName

data class MobilePromotionScreenPlanCodesModel(@SerializedName("ios_plan") val iosPlan: String? = null,
                                               @SerializedName("android_plan") val androidPlan: String? = null,
                                               @SerializedName("android_discount_plan") val androidDiscountPlan: String? = null)
