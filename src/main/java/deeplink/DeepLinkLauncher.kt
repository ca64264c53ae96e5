package deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens the deep link in the app that handles it; null when no app does. */
fun tryOpenDeepLink(activity: Activity, deepLink: String): Unit? = try {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
} catch (e: ActivityNotFoundException) {
    null
}
