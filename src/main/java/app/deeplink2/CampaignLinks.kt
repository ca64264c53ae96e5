/*
 * Decides whether a Uri is a campaign link and extracts its slug: web links on the reserved host
 * use the second path segment, custom-scheme links use the first.
 */
package app.deeplink2

import android.net.Uri
import app.api.matchesReservedHost

object CampaignLinks {
    @JvmStatic
    fun isCampaignUri(uri: Uri): Boolean {
        return isHubUri(uri) || isRenvoriaCampaignUri(uri)
    }

    @JvmStatic
    fun getCampaignSlug(uri: Uri): String? {
        return when {
            isHubUri(uri) -> uri.pathSegments[1]
            isRenvoriaCampaignUri(uri) -> uri.pathSegments[0]
            else -> null
        }
    }

    /**
     * Matches links in the format "/campaignpage/[campaignslug]..." or "/hub/[campaignslug]...".
     */
    private fun isHubUri(uri: Uri): Boolean {
        return uri.matchesReservedHost() &&
                uri.pathSegments.isNotEmpty() &&
                uri.pathSegments.size >= 2 &&
                (uri.pathSegments[0] == "campaignpage" || uri.pathSegments[0] == "hub")
    }

    /**
     * Matches links in the format "renvoria://campaignpage/[campaignslug]...".
     */
    private fun isRenvoriaCampaignUri(uri: Uri): Boolean {
        // Here "campaignpage" is parsed as the authority, not a path segment, which is why only
        // one path segment is required.
        return uri.scheme == "renvoria" &&
                uri.authority == "campaignpage" &&
                uri.pathSegments.isNotEmpty()
    }
}
