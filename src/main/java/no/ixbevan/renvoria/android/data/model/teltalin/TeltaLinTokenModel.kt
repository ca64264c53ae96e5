/*
 * Holds a token, its created and expires values, owner, usage id and highlighted item ids, all
 * defaulting to null.
 */
package no.ixbevan.renvoria.android.data.model.teltalin

import androidx.annotation.Keep

@Keep
data class TeltaLinTokenModel(
    val token: String? = null,
    val created: Long? = null,
    val expires: Long? = null,
    val owner: TeltaLinOwnerModel? = null,
    val teltaLinUsageId: String? = null,
    val highlightedTeltaLinItemIds: List<String>? = null
)
