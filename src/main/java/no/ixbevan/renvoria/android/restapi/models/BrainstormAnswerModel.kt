/*
 * Holds one brainstorm answer as Gson reads it from JSON; every field is nullable, so a missing
 * key leaves that field null.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * Keep stops code shrinking from renaming or removing these fields, which Gson finds by
 * reflection.
 */
@Keep
data class BrainstormAnswerModel(
    @SerializedName("points")
    var points: Int?,
    @SerializedName("originalText")
    var originalText: String?,
    @SerializedName("text")
    var text: String?,
    @SerializedName("isProfane")
    var isProfane: Boolean?,
    @SerializedName("receivedTime")
    var receivedTime: Long?,
    @SerializedName("reactionTime")
    var reactionTime: Int?,
    @SerializedName("votes")
    var votes: Int?,
    @SerializedName("answerGroupId")
    var answerGroupId: String?
)
