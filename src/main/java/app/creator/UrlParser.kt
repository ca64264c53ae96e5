/*
 * Extracts a video ID from a URL after stripping a hash suffix. The pattern is chosen by the first
 * marker found: a v= parameter, a youtu.be short link, or an embed path.
 */
package app.creator

import java.util.regex.Pattern
import no.ixbevan.renvoria.android.common.stripHashSuffix

object UrlParser {
    @JvmStatic
    fun extractVideoId(videoUrl: String?): String? {
		if (videoUrl.isNullOrEmpty()) return null
        val strippedUrl = videoUrl.stripHashSuffix()!!
        val pattern = when {
            strippedUrl.contains("v=") -> "v=([^\\&]+)"
            strippedUrl.contains("youtu.be") -> "youtu.be\\/([^\\?]+)"
            strippedUrl.contains("youtube.com/embed/") -> "youtube.com\\/embed\\/([^\\?]+)"
            else -> return null
        }
        val p = Pattern.compile(pattern)
        val m = p.matcher(strippedUrl)
        // When find fails, group throws and the catch returns null. For "watch?v=abc&t=5", group 1
        // is "abc".
        return try {
            m.find()
            m.group(1)
        } catch (e: Exception) {
            null
        }
    }
}
