/*
 * Holds one entry's redemption counts and limits, grouped items, owner and timing fields, all
 * nullable and defaulting to null.
 */
package no.ixbevan.renvoria.android.data.model.teltalin

import androidx.annotation.Keep

@Keep
data class TeltaLinModel(
    val id: String? = null,
    val type: TeltaLinType? = null,
    val name: String? = null,
    val description: String? = null,
    val maxRedemptions: Int? = null,
    val usedRedemptions: Int? = null,
    val remainingRedemptions: Int? = null,
    val redemptionUnit: TeltaLinRedemptionUnit? = null,
    val redemptionLength: Int? = null,
    val itemGroups: List<TeltaLinItemGroupModel>? = null,
    val owner: TeltaLinOwnerModel? = null,
    val startTime: Long? = null,
    val resetTime: Long? = null,
    val trial: Boolean? = false,
)
