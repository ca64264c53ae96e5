/*
 * Pairs a non-null object id with its ReactionsObjectType and is kept through shrinking by @Keep.
 */
package no.ixbevan.renvoria.android.data.model.interactions

import androidx.annotation.Keep

@Keep
data class ReactionsQueryObjectModel(
    val id: String,
    val type: ReactionsObjectType
)
