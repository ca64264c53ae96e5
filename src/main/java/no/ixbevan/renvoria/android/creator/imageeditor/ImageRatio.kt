/*
 * Crop ratio choices given as x:y; RATIO_ORIGINAL uses 0:0, and only RATIO_CIRCLE sets circle.
 */
package no.ixbevan.renvoria.android.creator.imageeditor

import com.renvoria.kids.R

enum class ImageRatio(
    val textId: Int?,
    val x: Float,
    val y: Float,
    val circle: Boolean = false
) {
    RATIO_1_1(null, 1f, 1f),
    RATIO_3_2(null, 3f, 2f),
    RATIO_ORIGINAL(R.string.image_crop_option_original, 0f, 0f),
    RATIO_CIRCLE(R.string.image_crop_option_circle, 1f, 1f, true)
}
