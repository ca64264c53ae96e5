/*
 * Creates a MediaBody with the given media type by way of its Builder.
 */
package app.media2

import skin.CommonSkinData.MediaType

fun mediaBodyOf(mediaType: MediaType): MediaBody =
  MediaBody.Builder()
    .withMediaType(mediaType)
    .build()
