package links

import android.net.Uri
import app.api.hostFor

/** Share links of challenges: https://<host>/challenge/<challenge id>, with the player id as "puid" when given. */
object ChallengeLinks {
    private const val PATH = "challenge"

    fun buildChallengeUri(challengeId: String?, playerId: String?): Uri {
        val builder = Uri.Builder().scheme("https").authority(hostFor()).appendPath(PATH).appendPath(challengeId.orEmpty())
        if (playerId != null) builder.appendQueryParameter("puid", playerId)
        return builder.build()
    }

    /** The segment after "challenge" in the link's path, or null for any other link. */
    fun getChallengeId(uri: Uri): String? {
        val segments = uri.pathSegments
        val index = segments.indexOf(PATH)
        return if (index >= 0) segments.getOrNull(index + 1) else null
    }
}
