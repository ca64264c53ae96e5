/*
 * Removes every item decoration, last index first, ignoring out-of-range indices.
 */
package app.api

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.clearItemDecorations() {
	for (i in itemDecorationCount - 1 downTo 0) {
		try {
			removeItemDecorationAt(i)
		} catch (e: IndexOutOfBoundsException) {
			// ignored
		}
	}
}
