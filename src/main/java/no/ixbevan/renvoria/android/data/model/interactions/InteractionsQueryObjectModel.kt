/*
 * Names one object by its id and type, and both fields are required and non-null.
 */
package no.ixbevan.renvoria.android.data.model.interactions

import androidx.annotation.Keep

@Keep
data class InteractionsQueryObjectModel(
        val id: String,
        val type: InteractionsObjectType
)
