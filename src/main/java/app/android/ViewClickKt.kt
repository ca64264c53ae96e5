/*
 * Both functions install a SafeClickListener wrapping the callback, replacing any click listener
 * the view already had.
 */
package app.android

import android.view.View
import app.device.SafeClickListener

fun View.setOnSafeClick(onSafeClick: (View) -> Unit) {
    setSafeClickListener(onSafeClick = onSafeClick)
}

fun View.setSafeClickListener(safeClick: Boolean = true, onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener(onSafeClick = onSafeClick))
}
