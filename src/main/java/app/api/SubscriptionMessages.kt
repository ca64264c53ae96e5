/*
 * Builds user-facing purchase and subscription texts from string resources of the application
 * context. A purchase error combines an error-code line with a verification hint. An upgrade
 * message depends on the platform where the subscription was bought and on whether the user is
 * logged in.
 */
package app.api

import androidx.annotation.StringRes
import app.android.format2
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication

fun getPurchaseErrorMessage(errorCode: Int, purchaseId: String?): String {
    val resources = RenvoriaApplication.appContext.resources
    // With a purchase ID, the message has two lines: the code with the ID, then the with-ID
    // verification hint. trimIndent removes the shared indentation of the template.
    return if (purchaseId != null) {
        """
            ${resources.getString(R.string.error_code_with_id).format2(errorCode.toString(), purchaseId)}
            ${resources.getString(R.string.verify_purchase_failed_with_id)}
        """.trimIndent()
    } else {
        // Without an ID, code 0 is treated as no connection and shows only that message. Example:
        // code 5 gives the code line plus the plain verification hint.
        if (errorCode == 0) {
            resources.getString(R.string.no_internet_connection)
        } else {
            """
            ${resources.getString(R.string.error_code).format2(errorCode.toString())}
            ${resources.getString(R.string.verify_purchase_failed)}
        """.trimIndent()
        }
    }
}

@StringRes
fun getSubscribeThanksMessage(isLoggedIn: Boolean): Int {
    return if (isLoggedIn) R.string.subscribe_thanks_logged_in else R.string.subscribe_thanks_logged_out
}

fun getUpgradePlatformMessage(platform: String?, isLoggedIn: Boolean = false): String {
    // Matching ignores case, so "web" or "IOS" match. A null or unknown platform falls to the
    // other-platform message.
    return when {
        platform.equals("Web", true) -> {
            getUpgradeMessageForPlatform(R.string.renvoria_platform, isLoggedIn)
        }
        platform.equals("ios", true) -> {
            getUpgradeMessageForPlatform(R.string.ios_platform, isLoggedIn)
        }
        platform.equals("Android", true) -> {
            RenvoriaApplication.appContext.resources.getString(R.string.upgrade_your_subscription_other_app)
        }
        else -> {
            RenvoriaApplication.appContext.resources.getString(R.string.upgrade_your_subscription_other_platform)
        }
    }
}

private fun getUpgradeMessageForPlatform(@StringRes platformId: Int, isLoggedIn: Boolean): String {
    val resources = RenvoriaApplication.appContext.resources
    val platformString = resources.getString(platformId)
    return if (isLoggedIn) {
        // The platform name is passed for both format arguments of the chosen resource.
        resources.getString(R.string.subscription_upgrade_player_limit_with_platform).format2(platformString, platformString)
    } else {
        resources.getString(R.string.subscription_upgrade_premium_feature_with_platform).format2(platformString, platformString)
    }
}
