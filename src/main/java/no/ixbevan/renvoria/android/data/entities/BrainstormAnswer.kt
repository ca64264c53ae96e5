/*
 * Converts brainstorm answers between the REST model and this Gson-annotated data class, in both
 * directions and for whole lists. The two list functions are the only public entry points. Each
 * maps element by element through a private per-item converter and turns a null list into an empty
 * one. Going from the model, missing numbers fall back to zero, while the nullable text, profanity
 * flag and group id pass through as null.
 */
package no.ixbevan.renvoria.android.data.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.restapi.models.BrainstormAnswerModel

@Keep
data class BrainstormAnswer
(
        @SerializedName("points")
        var points: Int,
        @SerializedName("originalText")
        var originalText: String?,
        @SerializedName("text")
        var text: String?,
        @SerializedName("isProfane")
        var isProfane: Boolean?,
        @SerializedName("receivedTime")
        var receivedTime: Long,
        @SerializedName("reactionTime")
        var reactionTime: Int,
        @SerializedName("votes")
        var votes: Int,
        @SerializedName("answerGroupId")
        var answerGroupId: String?
) {
    companion object {
        /**
         * Nulls in points, receivedTime, reactionTime or votes become 0, so a model lacking votes
         * yields an answer with votes 0. After that, a real zero and a missing value can no longer
         * be told apart.
         */
        private fun fromModel(brainstormAnswerModel: BrainstormAnswerModel): BrainstormAnswer {
            return BrainstormAnswer(
                    brainstormAnswerModel.points ?: 0,
                    brainstormAnswerModel.originalText,
                    brainstormAnswerModel.text,
                    brainstormAnswerModel.isProfane,
                    brainstormAnswerModel.receivedTime ?: 0,
                    brainstormAnswerModel.reactionTime ?: 0,
                    brainstormAnswerModel.votes ?: 0,
                    brainstormAnswerModel.answerGroupId
            )
        }

        /**
         * Passes every field by position, so the argument order must follow the model
         * constructor's parameter list exactly.
         */
        private fun toModel(brainstormAnswer: BrainstormAnswer): BrainstormAnswerModel {
            return BrainstormAnswerModel(
                    brainstormAnswer.points,
                    brainstormAnswer.originalText,
                    brainstormAnswer.text,
                    brainstormAnswer.isProfane,
                    brainstormAnswer.receivedTime,
                    brainstormAnswer.reactionTime,
                    brainstormAnswer.votes,
                    brainstormAnswer.answerGroupId
            )
        }

        /**
         * JvmStatic lets Java callers reach this as a static method on BrainstormAnswer without
         * going through Companion.
         */
        @JvmStatic
        fun fromBrainstormAnswerModelList(brainstormAnswerModelList: List<BrainstormAnswerModel>?): List<BrainstormAnswer> {
            return brainstormAnswerModelList?.map { fromModel(it) } ?: emptyList()
        }

        @JvmStatic
        fun toBrainstormAnswerModelList(brainstormAnswerList: List<BrainstormAnswer>?): List<BrainstormAnswerModel> {
            return brainstormAnswerList?.map { toModel(it) } ?: emptyList()
        }
    }
}
