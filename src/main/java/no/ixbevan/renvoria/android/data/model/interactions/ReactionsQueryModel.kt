/*
 * Wraps a list of reaction query objects and is kept through code shrinking by @Keep.
 */
package no.ixbevan.renvoria.android.data.model.interactions

import androidx.annotation.Keep

@Keep
data class ReactionsQueryModel(
    val objects: List<ReactionsQueryObjectModel>
)
