package app.viewutil

import android.view.View
import app.android.getContextColor
import app.recyclerview.EpoxyShapeBackgroundData
import app.ui.widgets.setBackgroundShape
import kotlin.random.Random as d_2
fun defaultString(): String {
    return d_2.Default.nextInt().toString()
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

/**
 * A null receiver falls back to defaultString; a non-null value, even empty, is returned
 * unchanged.
 */
fun String?.orDefault(): String {
    return this ?: defaultString()
}
