/*
 * Forms a purchase verification request that Gson writes under the @SerializedName keys, so sku
 * goes out as product_id and purchaseToken as fetch_token. packageName is read from
 * KidsAppConfig.kidsModeEnabled when each instance is built, and the stubUser flag decides
 * userType.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.application.KidsAppConfig

/**
 * stubUser is a bare constructor parameter, not a property, so it is never serialized itself and
 * only shapes userType.
 */
@Keep
class PurchaseVerificationModel(
    @SerializedName("app_user_id")
    val appUserId: String,
    @SerializedName("fetch_token")
    val purchaseToken: String,
    @SerializedName("product_id")
    val sku: String,
    @SerializedName("consumable")
    val consumable: Boolean,
    @SerializedName("inventory_item_id")
    val inventoryItemId: String? = null,
    @SerializedName("inventory_payload")
    val inventoryPayload: String? = null,
    @SerializedName("amount")
    val amount: PurchaseAmountModel? = null,
    @SerializedName("amazon_user_id")
    val amazonUserId: String? = null,
    @SerializedName("environment")
    val environment: String? = null,
    @SerializedName("subscription_id")
    val subscriptionId: String? = null,
    @SerializedName("package_name")
    val packageName: String? = if (KidsAppConfig.kidsModeEnabled) "com.renvoria.kids" else null,
    stubUser: Boolean
) {
    // Only sent for stub users; null is omitted from the request
    @SerializedName("user_type")
    val userType: String? = if (stubUser) "stub" else null
}
