/*
 * Classifies deep-link URIs by their leading path segments and derives a student-pass variant of a
 * kids link string.
 */
package app.reaction

import android.net.Uri

object KidsDeepLinks {
    private fun isKidsDeepLink(deepLinkAsString: String) = deepLinkAsString.startsWith("renvoria://kids")

    fun isKidsCreatePlaylistLink(uri: Uri): Boolean = uri.pathSegments.getOrNull(0) == "kids" &&
            uri.pathSegments.getOrNull(1) == "playlist" && uri.pathSegments.getOrNull(2) == "create"

    fun isSolveRelLink(uri: Uri): Boolean = uri.pathSegments.getOrNull(0) == "kids" &&
            uri.pathSegments.getOrNull(1) == "feature" && uri.pathSegments.getOrNull(2) == "launchpad"

    /**
     * Checks only the second segment, so "feature" there matches whatever the first segment is.
     */
    fun isKidsFeatureLink(uri: Uri): Boolean = uri.pathSegments.getOrNull(1) == "feature"

    fun isKidsPlaylistOrFeatureLink(uri: Uri): Boolean = uri.pathSegments.getOrNull(0) == "kids" &&
            (isKidsPlaylistLink(uri) || isKidsFeatureLink(uri))

    fun isKidsPlaylistLink(uri: Uri): Boolean = uri.pathSegments.getOrNull(1) == "playlist"

    fun toStudentPassLink(deepLink: String): String =
        if (isKidsDeepLink(deepLink)) {
            "$deepLink/studentpass"
        } else {
            deepLink
        }

    /**
     * True only for a value equal to "true" ignoring case; a missing parameter gives false.
     */
    fun shouldOpenLearningPath(uri: Uri): Boolean = uri.getQueryParameter("openLearningPath").toBoolean()
}
