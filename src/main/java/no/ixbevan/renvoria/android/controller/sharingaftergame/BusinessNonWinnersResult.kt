/*
 * Holds two optional bitmaps for a business non-winners result, plus a corner pair that defaults
 * to (0f, 0f).
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import android.graphics.Bitmap

data class BusinessNonWinnersResult(
    val bitmapImage: Bitmap?,
    val orgLogoBitmap: Bitmap?,
    val corners: Pair<Float, Float>? = Pair(0f, 0f)
)
