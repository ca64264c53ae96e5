/*
 * Answer document holding timestamps, the quiz master, game option flags and the answer list,
 * which is read from the JSON key "question".
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
class AnswerDocumentModel (
    val created: Long = 0,
    val modified: Long = 0,
    val quizMaster: QuizMasterModel? = null,
    @SerializedName("question")
    val answerList: AnswerListModel? = null,
    val gameOptions: Int = 0,
    val hostOrganisationId: String? = null
) {
    /**
     * This check and the next pass gameOptions, which is zero when absent, to GameOptionConstants.
     */
    fun isPersonalizedLearning() = GameOptionConstants.isSmartPracticeGame(gameOptions)

    fun isPlayerId() = GameOptionConstants.isParticipantIdGame(gameOptions)
}
