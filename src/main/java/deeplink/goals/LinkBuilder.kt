package deeplink.goals

import android.net.Uri
import app.api.hostFor

/**
 * Student pass links. A pass link (https://<host>/studentpass?owner=<user id>&token=<token>) is
 * redeemed by the scanning user; a deep link built by buildUrl carries the user uuid to a learning
 * app.
 */
object LinkBuilder {
    private const val STUDENT_PASS_PATH = "studentpass"

    fun createPassLink(token: String, ownerId: String): String =
        Uri.Builder().scheme("https").authority(hostFor()).appendPath(STUDENT_PASS_PATH)
            .appendQueryParameter("owner", ownerId).appendQueryParameter("token", token).build().toString()

    fun buildUrl(deepLink: String, uuid: String): String =
        Uri.parse(deepLink).buildUpon().appendQueryParameter("uuid", uuid).build().toString()

    fun isStudentPassUri(uri: Uri?): Boolean = uri?.isHierarchical == true && !uri.getQueryParameter("uuid").isNullOrBlank()

    fun getUserUuid(uri: Uri?): String = if (uri?.isHierarchical == true) uri.getQueryParameter("uuid").orEmpty() else ""

    fun isStudentPassLink(link: String): Boolean {
        val uri = Uri.parse(link.trim())
        return uri.isHierarchical && uri.lastPathSegment == STUDENT_PASS_PATH &&
            !uri.getQueryParameter("owner").isNullOrBlank() && !uri.getQueryParameter("token").isNullOrBlank()
    }

    /** The user id and the token of a pass link. */
    fun getStudentPassIds(link: String): Pair<String, String> {
        val uri = Uri.parse(link.trim())
        return Pair(uri.getQueryParameter("owner").orEmpty(), uri.getQueryParameter("token").orEmpty())
    }
}
