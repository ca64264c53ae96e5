/*
 * Holds an ImageContent privately, and since it has no accessor it cannot be read from outside.
 */
package app.action

import no.ixbevan.renvoria.android.data.ImageContent

class MediaContainerHolder(private val mediaContainer: ImageContent)
