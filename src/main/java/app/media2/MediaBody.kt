/*
 * Holds a mutable media type that defaults to MediaTypes.DEFAULT. Its Builder keeps a chosen type
 * and copies it into a new MediaBody on build.
 */
package app.media2

import skin.CommonSkinData.MediaType
import skin.CommonSkinData.MediaTypes

class MediaBody {
  var mediaType: MediaType = MediaTypes.DEFAULT

  class Builder {
    private var mediaType: MediaType = MediaTypes.DEFAULT

    fun withMediaType(mediaType: MediaType): Builder {
      this.mediaType = mediaType
      return this
    }

    /**
     * Each call returns a fresh instance, so one Builder can produce several bodies.
     */
    fun build(): MediaBody {
      val mediaBody = MediaBody()
      mediaBody.mediaType = mediaType
      return mediaBody
    }
  }
}
