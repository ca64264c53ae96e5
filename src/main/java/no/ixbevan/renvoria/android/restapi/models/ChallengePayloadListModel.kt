/*
 * One page of challenge payloads, read from the key entities, with a total hit count and a paging
 * cursor.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
class ChallengePayloadListModel(
    @SerializedName("entities") val challenges: List<ChallengePayloadModel>? = null,
    val totalHits: Int = 0,
    val cursor: String? = null
)
