package deeplink.goals

import android.net.Uri

/** Share links of study groups: renvoria://studygroup/<group id>?code=<join code>. */
object StudyGroupLinkBuilder {
    private const val HOST = "studygroup"

    fun buildLink(groupId: String, code: String): Uri =
        Uri.Builder().scheme("renvoria").authority(HOST).appendPath(groupId).appendQueryParameter("code", code).build()
}
