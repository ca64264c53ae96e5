/*
 * Holds an in-app message button's text, optional background colour string and URL.
 */
package no.ixbevan.renvoria.android.analytics

import android.graphics.Color
import app.ui.parseColorOrNull

data class InAppMessageButtonData @JvmOverloads constructor(
    val text: String,
    val bgcolor: String? = null,
    val url: String? = null,
) {
    /**
     * Recomputed on every read, giving Color.TRANSPARENT when bgcolor is null or parseColorOrNull
     * returns null.
     */
    val buttonColor: Int
        get() {
            return bgcolor?.let { parseColorOrNull(it) } ?: Color.TRANSPARENT
        }
}
