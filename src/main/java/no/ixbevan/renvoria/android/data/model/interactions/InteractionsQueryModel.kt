/*
 * Collects a list of object id and type pairs that make up one interactions query.
 */
package no.ixbevan.renvoria.android.data.model.interactions

import androidx.annotation.Keep

@Keep
data class InteractionsQueryModel(
        val objects: List<InteractionsQueryObjectModel>)
