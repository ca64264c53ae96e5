/*
 * Builds the work group share link and reads it back, taking the group id from the last path
 * segment and the code from the query.
 */
package deeplink.goals

import android.net.Uri

/** Share links of work groups: renvoria://workgroup/<group id>?code=<join code>. */
object WorkGroupLinkBuilder {
    private const val HOST = "workgroup"

    class Metadata(val groupId: String, val code: String?)

    fun buildLink(groupId: String, code: String): Uri =
        Uri.Builder().scheme("renvoria").authority(HOST).appendPath(groupId).appendQueryParameter("code", code).build()

    fun isWorkGroupLink(uri: Uri): Boolean = uri.scheme == "renvoria" && uri.host == HOST

    /**
     * Gives null for another scheme or host, or a link with no path segment; a missing code gives
     * a null code.
     */
    fun parse(uri: Uri): Metadata? = uri.lastPathSegment?.takeIf { isWorkGroupLink(uri) }?.let {
        Metadata(it, uri.getQueryParameter("code"))
    }
}
