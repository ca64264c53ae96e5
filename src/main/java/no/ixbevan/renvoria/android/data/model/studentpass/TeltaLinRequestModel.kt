/*
 * Carries the TeltaLin item ids to highlight in a request.
 */
package no.ixbevan.renvoria.android.data.model.studentpass

import androidx.annotation.Keep

@Keep
data class TeltaLinRequestModel(
    val highlightedTeltaLinItemIds: List<String>? = null
) {
    /**
     * False for both a null list and an empty list.
     */
    val isValid: Boolean
        get() = !highlightedTeltaLinItemIds.isNullOrEmpty()
}
