/*
 * Builds the body for one submitted challenge answer. The secondary constructor fills it in this
 * order: quiz fields from the document, the host organisation and mode from the game, then option
 * flags, start time, quiz master and finally the nested question model. The primary constructor
 * has a default for every field, so an instance can also be made with any subset of values.
 */
package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.data.entities.Answer
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

class ChallengeAnswerSubmissionModel(
    val created: Long? = null,
    val modified: Long? = null,
    val quizId: String? = null,
    val quizType: String? = null,
    var gameMode: Int = 0,
    var startTime: Long = 0L,
    val numQuestions: Int? = null,
    val quizVisibility: Int? = null,
    val quizTitle: String? = null,
    val organisationId: String? = null,
    val hostOrganisationId: String? = null,
    var quizMaster: QuizMasterModel? = null,
    val device: ChallengeDeviceModel? = null,
    var question: ChallengeQuestionModel? = null,
    var gameOptions: Int? = null
) {
    /**
     * Bit flags for gameOptions, combined with bitwise or.
     */
    private companion object {
        const val GAME_OPTION_PLAYER_ID = 1
        const val GAME_OPTION_SMART_PRACTICE = 2
    }

    constructor(game: RenvoriaGame,
                document: DocumentEntity,
                answer: Answer,
                player: Player,
                question: QuestionEntity,
                encryptedResult: String?,
                signedResult: String?,
                startedAt: String?) : this(
        quizId = document.getUuid4(),
        quizType = document.getQuizType(),
        numQuestions = document.getQuestionCount(),
        device = ChallengeDeviceModel(),
        quizVisibility = document.getVisibility(),
        quizTitle = document.title,
        organisationId = document.getOrganisation(),
        hostOrganisationId = game.getHostOrganisationId(),
        gameMode = game.getMode()?.option ?: 0
    ) {
        // Flags are taken from the game, so any gameOptions value passed in is replaced here.
        gameOptions = getGameOptionFlags(game)

        // Practice games carry practice metadata along with the answer
        val metadata: AnswerMetaModel?
        if (game.isPersonalizedLearning() || game.isPracticeGame()) {
            val meta = ChallengeAnswerSubmissionMetaPracticeModel(game.getStartTime(), 0)
            metadata = AnswerMetaModel(meta)
            // The play start time is used only when the game is both personalised learning and
            // practice. Either one alone falls back to the game start time.
            startTime = if (game.isPersonalizedLearning() && game.isPracticeGame()) {
                game.getPlayStartTime()
            } else {
                game.getStartTime()
            }
            quizMaster = QuizMasterModel(game.getQuizMasterUsername(), game.getQuizMasterUuid())
        } else {
            // Non-practice games send no metadata, so the question model receives null.
            metadata = null
            startTime = game.getStartTime()
            quizMaster = QuizMasterModel(game.getQuizMasterUsername(), game.getQuizMasterUuid())
        }
        // The question model is built last because it needs the metadata chosen above.
        this.question = ChallengeQuestionModel(game, answer, player, question, metadata, encryptedResult, signedResult, startedAt)
    }

    /**
     * Combines flags with bitwise or. For example, player id enabled plus personalised learning
     * gives 1 or 2 = 3, and neither gives 0.
     */
    private fun getGameOptionFlags(game: RenvoriaGame): Int {
        var flags = if (game.isPlayerIdEnabled()) GAME_OPTION_PLAYER_ID else 0

        if (game.isPersonalizedLearning()) {
            flags = flags or GAME_OPTION_SMART_PRACTICE
        }

        return flags
    }
}
