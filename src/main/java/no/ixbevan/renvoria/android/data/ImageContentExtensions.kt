/*
 * Gives an image's crop target size when it is positive, and falls back to the image's own height
 * or width otherwise.
 */
package no.ixbevan.renvoria.android.data

val ImageContent.cropOrImageHeight: Int
    get() = if (cropTargetY > 0) cropTargetY else imageHeight

val ImageContent.cropOrImageWidth: Int
    get() = if (cropTargetX > 0) cropTargetX else imageWidth
