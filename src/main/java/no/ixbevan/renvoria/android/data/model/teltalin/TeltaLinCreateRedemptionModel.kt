/*
 * Bundles a redemption's created and expires values with its TeltaLin and token models; every
 * field defaults to null.
 */
package no.ixbevan.renvoria.android.data.model.teltalin

import androidx.annotation.Keep

@Keep
data class TeltaLinCreateRedemptionModel(
    val created: Long? = null,
    val expires: Long? = null,
    val teltaLin: TeltaLinModel? = null,
    val token: TeltaLinTokenModel? = null
)
