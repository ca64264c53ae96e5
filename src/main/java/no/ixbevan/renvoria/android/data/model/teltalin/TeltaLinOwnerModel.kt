/*
 * Identifies an owner by type and id; both are nullable and default to null.
 */
package no.ixbevan.renvoria.android.data.model.teltalin

import androidx.annotation.Keep

@Keep
data class TeltaLinOwnerModel(
    val type: TeltaLinOwnerType? = null,
    val id: String? = null
)
