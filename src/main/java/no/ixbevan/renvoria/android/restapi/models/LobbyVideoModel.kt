package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.data.entities.Renvoria

/**
 * The JSON key is "youtube", though the property is named video.
 */
class LobbyVideoModel(@SerializedName("youtube") val video: VideoModel? = null) {
    /**
     * Builds the video model directly from the renvoria document.
     */
    constructor(document: Renvoria) : this(VideoModel(document))
}
