package app.youtube.options

/**
 * The playerVars of the YouTube IFrame player, written out as a JavaScript object by [toJs].
 * Options given to [appendOptions] are placed as they are inside the quoted quality value, so they
 * close that string themselves and leave one open for the closing quote.
 */
class PlayerVars {
    private var controls = 1
    private var rel = 1
    private var autoplay = 0
    private var playsinline = 0
    private var quality = VideoQuality.medium
    private var options = ""
    private var encryptedData: String? = null

    fun setControls(value: Int) { controls = value }

    fun setRel(value: Int) { rel = value }

    fun setAutoplay(value: Int) { autoplay = value }

    fun setPlaysinline(value: Int) { playsinline = value }

    fun setQuality(value: VideoQuality) { quality = value }

    fun appendOptions(value: String) { options += value }

    /** A JSON object handed to the page as it is; it is not read here. */
    fun setEncryptedData(value: String) { encryptedData = value }

    fun getEncryptedData(): String? = encryptedData

    fun toJs(): String =
        "{'controls': $controls, 'rel': $rel, 'autoplay': $autoplay, 'playsinline': $playsinline, " +
            "'vq': '" + quality.name + options + "'}"
}
