/*
 * Small view helpers that bind shape background data onto a view and replace null strings with a
 * random number rendered as text, so each fallback value differs per call.
 */
package app.viewutil

import android.view.View
import app.android.getContextColor
import app.recyclerview.EpoxyShapeBackgroundData
import app.ui.widgets.setBackgroundShape
import kotlin.random.Random
fun defaultString(): String {
    return Random.Default.nextInt().toString()
}

fun EpoxyShapeBackgroundData.bindToView(view: View) {
    view.setBackgroundShape(
        backgroundShape,
        view.getContextColor(fillColor),
        corner,
        strokeWidth,
        strokeColor
    )
}

fun String?.orDefault(): String {
    return this ?: defaultString()
}
