/*
 * One page of assigned items, with an optional cursor and total hit count.
 */
package no.ixbevan.renvoria.android.syvavel.model.dto

import androidx.annotation.Keep

@Keep
data class AssignedToMeWrapper(
    val entities: List<AssignedToMeModel>,
    val cursor: String?,
    val totalHits: Int?
)
