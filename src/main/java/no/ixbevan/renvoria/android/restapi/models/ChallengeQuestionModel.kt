/*
 * Describes one question and a single player's answer to it for the challenge API. The secondary
 * constructor copies the question fields, converts every answer option into an AnswerOptionModel
 * and resolves the chosen option's text. It then wraps everything into one AnswerModel. Questions
 * locked in the game are marked skipped with a fixed reason.
 */
package no.ixbevan.renvoria.android.restapi.models

import app.challenge.dialogs.LockedQuestionsHelper
import no.ixbevan.renvoria.android.data.entities.Answer
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import com.google.gson.annotations.SerializedName
class ChallengeQuestionModel(
    val playerCount: Int = 0,
    val title: String? = null,
    val duration: Long = 0,
    val format: Int = 0,
    @SerializedName("pointsQuestion") val isPointsQuestion: Boolean? = null,
    val startTime: Long? = null,
    val lag: Int = 0,
    val index: Int? = null,
    val type: String? = null,
    val layout: String? = null,
    val choices: MutableList<AnswerOptionModel>? = null,
    val answers: MutableList<AnswerModel>? = null,
    val skipped: Boolean? = null,
    var skippedReason: String? = null,
) {

    /**
     * playerCount is the game's player count in multiplayer and 1 otherwise. format is 1 when the
     * question has video and 0 otherwise. It is a points question only when its multiplier is
     * above zero.
     */
    constructor(
        game: RenvoriaGame,
        answer: Answer,
        player: Player,
        question: QuestionEntity,
        answerMetaModel: AnswerMetaModel?,
        answersSocketsUrl: String?,
        answersWebAuthUrl: String?,
        playerCollectionServiceUrl: String?,
    ) : this(
        playerCount = if (game.isMultiplayer()) game.getPlayers().size else 1,
        title = question.title,
        duration = question.time,
        format = if (question.hasVideo()) INTERNAL_VIDEO else SIMPLE_TEXT,
        isPointsQuestion = question.pointsMultiplier > 0,
        startTime = answer.timeTaken,
        lag = 0,
        index = question.index,
        type = question.type?.type,
        layout = question.layout,
        choices = ArrayList(question.getAnswerOptions().size),
        answers = arrayListOf(),
        skipped = LockedQuestionsHelper.isQuestionLockedInGame(game, question)
    ) {
        for (option in question.getAnswerOptions()) {
            choices!!.add(AnswerOptionModel(option))
        }

        // Text comes from the freshly built choices only for an in-range index; an index of -1, or
        // one at or past the option count, yields an empty string.
        val answerText = if (answer.choiceIndex >= 0 && answer.choiceIndex < choices!!.size) {
            choices[answer.choiceIndex].answer
        } else {
            ""
        }
        answers!!.add(AnswerModel(answer, game, player, answerText, question, answerMetaModel, answersSocketsUrl, answersWebAuthUrl, playerCollectionServiceUrl))
        // Set after construction because skippedReason depends on the computed skipped flag.
        if (skipped == true) {
            this.skippedReason = "NOT_ALLOWED_FOR_HOST"
        }
    }

    private companion object {
        private const val INTERNAL_VIDEO = 1
        private const val SIMPLE_TEXT = 0
    }
}
