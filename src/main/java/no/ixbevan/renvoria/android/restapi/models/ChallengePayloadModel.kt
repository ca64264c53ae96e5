/*
 * A challenge together with its optional renvoria document, the user ids that finished it and its
 * creation timestamp.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
class ChallengePayloadModel(
    val playerCid: Int = 0,
    val challenge: ChallengeModel,
    @SerializedName("renvoria") val renvoriaDocument: RenvoriaDocumentModel? = null,
    val finishedUserIds: List<String>? = null,
    val createdTimestamp: Long = 0,
)
