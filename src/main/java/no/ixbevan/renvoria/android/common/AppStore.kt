package no.ixbevan.renvoria.android.common

import android.content.Context
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication

/**
 * The stores the app is sold through. storeName is the name the backend gives a store in
 * subscriptions and plan configs; installerPackage is the installer that identifies it on a device.
 */
enum class AppStore(
    val storeName: String,
    val storePlatform: String,
    val companyName: String,
    val openButtonStringId: Int,
    val manageSubscriptionUrl: String,
    private val installerPackage: String,
) {
    PLAYSTORE("GooglePlay", "android", "Google", R.string.open_google_play,
        "https://play.google.com/store/account/subscriptions?sku=%s&package=%s", "com.android.vending"),
    AMAZON("Amazon", "amazon", "Amazon", R.string.open_amazon_appstore, "", "com.amazon.venezia"),
    APPGALLERY("AppGallery", "huawei", "Huawei", R.string.open_appgallery, "", "com.huawei.appmarket");

    /** Only Google Play has a web page to manage a subscription; the other stores go through their billing client. */
    fun openManageSubscriptionPageWithBillingManager(): Boolean = manageSubscriptionUrl.isEmpty()

    fun getSplitToolValue(): String = name.lowercase()

    companion object {
        /** The store the app was installed from; Google Play when the installer is unknown (sideloaded, tests). */
        @JvmStatic
        fun getCurrent(): AppStore = values().firstOrNull { isInstalledFrom(it, RenvoriaApplication.getAppContext()) } ?: PLAYSTORE

        @JvmStatic
        @Suppress("DEPRECATION")
        fun isInstalledFrom(store: AppStore, context: Context): Boolean =
            runCatching { context.packageManager.getInstallerPackageName(context.packageName) }.getOrNull() == store.installerPackage

        @JvmStatic fun current() = getCurrent()
        @JvmStatic fun get() = getCurrent()
        @JvmStatic fun getStore() = getCurrent()
        @JvmStatic fun getCurrentStore() = getCurrent()
        @JvmStatic fun currentStore() = getCurrent()
        @JvmStatic fun getAppStore() = getCurrent()
        @JvmStatic fun getInstance() = getCurrent()
        @JvmStatic fun getTargetAppStore() = getCurrent()
        @JvmStatic fun defaultStore() = getCurrent()
    }
}
