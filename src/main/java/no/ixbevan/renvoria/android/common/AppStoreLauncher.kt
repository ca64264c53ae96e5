package no.ixbevan.renvoria.android.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens an app's page in a store: the store's own app when it is installed, else its web page.
 */
object AppStoreLauncher {

    /** Opens this app's own page in the given store. */
    @JvmStatic
    fun launch(activity: Activity, store: AppStore) {
        openStorePage(activity, activity.packageName, store)
    }

    /** The referrer, when given, is passed on to the store as its referrer parameter. */
    @JvmStatic
    @JvmOverloads
    fun openStorePage(activity: Activity, packageName: String, store: AppStore, referrer: String? = null) {
        val query = if (referrer == null) "" else "&referrer=" + Uri.encode(referrer)
        val appUri = when (store) {
            AppStore.PLAYSTORE -> "market://details?id=$packageName$query"
            AppStore.AMAZON -> "amzn://apps/android?p=$packageName"
            AppStore.APPGALLERY -> "appmarket://details?id=$packageName"
        }
        val webUri = when (store) {
            AppStore.PLAYSTORE -> "https://play.google.com/store/apps/details?id=$packageName$query"
            AppStore.AMAZON -> "https://www.amazon.com/gp/mas/dl/android?p=$packageName"
            AppStore.APPGALLERY -> "https://appgallery.huawei.com/app/$packageName"
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appUri)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUri)))
        }
    }
}
