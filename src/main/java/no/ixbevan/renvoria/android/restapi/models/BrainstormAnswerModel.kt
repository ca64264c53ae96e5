package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
@Keep
data class BrainstormAnswerModel(
    @c_2("points")
    var points: Int?,
    @c_2("originalText")
    var originalText: String?,
    @c_2("text")
    var text: String?,
    @c_2("isProfane")
    var isProfane: Boolean?,
    @c_2("receivedTime")
    var receivedTime: Long?,
    @c_2("reactionTime")
    var reactionTime: Int?,
    @c_2("votes")
    var votes: Int?,
    @c_2("answerGroupId")
    var answerGroupId: String?
)
