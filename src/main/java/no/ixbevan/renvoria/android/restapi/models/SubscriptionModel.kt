/*
 * Represents a backend subscription record and works out checks from its fields each time they are
 * read: validity, whether it belongs to this app and the device's store, its product, its user
 * type, its display name and AI generator support.
 */
package no.ixbevan.renvoria.android.restapi.models

import java.util.Locale

import app.android.isNotBlank

import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.data.model.subscription.SubscriptionBundleItemModel
import no.ixbevan.renvoria.android.data.model.subscription.SubscriptionState

import com.google.gson.annotations.SerializedName
data class SubscriptionModel(
        val state: String? = null,
        val valid: Boolean? = null,
        @SerializedName("product")
        var productName: String? = null,
        val planCode: String? = null,
        val created: Long = 0,
        val modified: Long = 0,
        val platform: String? = null,
        val packageName: String? = null,
        val store: String? = null,
        val expiresAt: Long = 0,
        val organisationId: String? = null,
        val activeFeatures: List<FeatureModel>? = null,
        val bundledItem: SubscriptionBundleItemModel? = null
) {

    private val isActiveOrCanceled: Boolean
        get() = state == SubscriptionState.ACTIVE.toString() || state == SubscriptionState.CANCELED.toString()

    /**
     * An explicit valid flag wins, even when it is false; only a null flag falls back to the state
     * being ACTIVE or CANCELED.
     */
    fun isValid(): Boolean = valid ?: isActiveOrCanceled

    private val isSubscriptionFromAndroidPlatform
        get() = platform.equals("Android", ignoreCase = true)

    /**
     * A known store must match the current AppStore name, ignoring case; with no store, a platform
     * of Android in any case counts, and a null platform does not.
     */
    private val matchesDeviceAppStore: Boolean
        get() = if (store != null) {
            store.equals(AppStore.get().storeName, ignoreCase = true)
        } else {
            isSubscriptionFromAndroidPlatform
        }

    /**
     * A null packageName passes; otherwise it must equal this app's package name or the kids
     * flavor name.
     */
    fun isSubscriptionMatchingAppAndDeviceAppStore() =
            matchesDeviceAppStore && (packageName == null || packageName == RenvoriaApplication.getAppContext().packageName || packageName == KidsAppConfig.flavorName)

    val product: Product?
        get() = Product.getByProductName(productName)

    fun isValidWebSubscription(): Boolean = isValid() && platform.equals("Web", ignoreCase = true)

    val subscriptionUserType
        get() = UserType.getByPlanCode(planCode)

    /**
     * Capitalises the first letter with the default locale and turns underscores into spaces, so
     * premium_plus becomes Premium plus; a blank name gives an empty string.
     */
    val productDisplayName: String
        get() = if (productName.isNotBlank()) "${productName?.substring(0 , 1)
                ?.uppercase(Locale.getDefault())}${productName?.substring(1)}".replace("_", " ") else ""

    /**
     * False when activeFeatures is null.
     */
    val supportsAiGenerator: Boolean
        get() = activeFeatures?.hasFeature(Feature.QUICK_CREATE) ?: false
}
