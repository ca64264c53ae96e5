/*
 * Turns a player's local answer into an answer model whose fields depend on the question kind. The
 * secondary constructor derives each field from the answer, game, player and question. It calls
 * the companion helpers to choose which text, selected choices and pin to include. Those helpers
 * share shouldSendOriginalText, so text and originalText follow one rule. The closing getters read
 * fields back with zero or empty defaults.
 */
package no.ixbevan.renvoria.android.restapi.models

import network.ReactionTime
import no.ixbevan.renvoria.android.data.entities.Answer
import no.ixbevan.renvoria.android.data.entities.BrainstormAnswer
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

/**
 * Every parameter has a default, so a model can be built from any subset of fields, and nullable
 * fields stay null when a question kind does not use them.
 */
class AnswerModel(
    val reactionTime: ReactionTime? = null,
    val receivedTime: Long = 0L,
    val playerId: String? = null,
    val playerCid: Int = 0,
    val emoteSetId: String? = null,
    val isCorrect: Boolean = false,
    val choiceIndex: Int = 0,
    val points: Int = 0,
    val bonusPoints: AnswerBonusPointsModel? = null,
    val playerIsGhost: Boolean = false,
    val text: String? = null,
    val selectedJumbleOrder: List<Int>? = null,
    val selectedChoices: List<Int>? = null,
    val meta: AnswerMetaModel? = null,
    val participantUserId: String? = null,
    val participantFailReason: String? = null,
    val originalText: String? = null,
    val textIsProfane: Boolean? = null,
    val keywordIndices: List<KeywordIndexModel>? = null,
    val keywords: List<String>? = null,
    val colorIndices: List<Int>? = null,
    val brainstorming: List<BrainstormAnswerModel>? = null,
    val verificationToken: String? = null,
    val choiceValue: Float? = null,
    val isAlmostCorrect: Boolean? = null,
    val pin: PinAnswerModel? = null
) {
    /**
     * Content questions are forced to reaction time 0, zero points and choice index -2, and are
     * counted as correct. receivedTime still adds the answer's reaction time even then: timeTaken
     * 1000 plus reactionTime 250 gives 1250.
     */
    constructor (
        answer: Answer,
        game: RenvoriaGame,
        player: Player,
        text: String?,
        question: QuestionEntity,
        meta: AnswerMetaModel?,
        participantFailReason: String?,
        participantUserIdFallback: String?,
        verificationToken: String?
    ) : this(
        reactionTime = ReactionTime(if (question.isContent()) 0 else answer.reactionTime),
        receivedTime = answer.timeTaken + answer.reactionTime,
        playerId = player.playerId,
        playerCid = player.playerCid,
        isCorrect = question.isContent() || question.isAnswerCorrect(answer),
        // info slides have no real choice and send a fixed index
        choiceIndex = if (question.isContent()) -2 else answer.choiceIndex,
        points = if (question.isContent()) 0 else answer.totalPoints,
        playerIsGhost = player.type == Player.PlayerType.GHOST,
        text = getTextToSend(text, question, game, answer),
        selectedJumbleOrder = if (question.isPuzzle()) answer.selectedIndices.takeIf { it.isNotEmpty() } else null,
        selectedChoices = getSelectedChoicesOrNull(question, answer),
        meta = meta,
        participantUserId = when {
            // The game's own participant id wins; a group game without one falls back to the
            // passed id, and any other game sends none.
            game.hasParticipantId() -> { player.participantUserId }
            game.groupId != null -> { participantUserIdFallback }
            else -> { null }
        },
        participantFailReason = participantFailReason,
        originalText = if (shouldSendOriginalText(question, game, answer)) answer.originalText else null,
        brainstorming = if (question.isBrainstorm()) BrainstormAnswer.toBrainstormAnswerModelList(answer.brainstormingAnswers as List<BrainstormAnswer>) else null,
        verificationToken = verificationToken,
        choiceValue = when {
            // Slider questions send the raw value, scale and NPS the float form; other
            // kinds send no value.
            question.isSlider() -> answer.choiceValueRaw
            question.isScale() || question.isNps() -> answer.choiceValueAsFloat
            else -> null
        },
        isAlmostCorrect = if (question.isSlider()) answer.almostCorrect else null,
        pin = if (shouldSendPinAnswer(question, answer)) PinAnswerModel(answer.pinX, answer.pinY) else null
    )

    /**
     * Only the streak bonus counts, and a missing bonus model gives 0.
     */
    private val bonusPointsOrZero get() = bonusPoints?.answerStreakBonus ?: 0

    companion object {
        /**
         * An empty selection becomes null, so only a question with choices and at least one pick
         * sends a list.
         */
        fun getSelectedChoicesOrNull(question: QuestionEntity, answer: Answer): List<Int>? =
            when {
                question.hasChoices() -> answer.selectedIndices.takeIf { it.isNotEmpty() }
                else -> null
            }

        /**
         * The original-text rule runs first, so a question that also has choices still sends
         * answer.text when that rule applies. Only after it are chosen choices turned into their
         * text, and content questions send nothing.
         */
        fun getTextToSend(text: String?, question: QuestionEntity, game: RenvoriaGame, answer: Answer): String? =
            when {
                shouldSendOriginalText(question, game, answer) -> answer.text
                question.hasChoices() -> question.getSelectedAnswersText(getSelectedChoicesOrNull(question, answer))
                question.isContent() -> null
                else -> text
            }

        /**
         * Open-ended and feedback questions always qualify. A question with a correct answer
         * qualifies when this answer is correct or the game also sends incorrect text answers.
         */
        fun shouldSendOriginalText(question: QuestionEntity, game: RenvoriaGame, answer: Answer): Boolean {
            val isCorrectAnswerSent = question.isAnswerCorrect(answer)
            return (question.isOpenEnded()) || (question.isFeedback()) ||
                (question.hasCorrectAnswer() &&
                    (isCorrectAnswerSent || game.isSendIncorrectTextAnswers()))
        }

        /**
         * Both coordinates must be present, so a pin answer with only one set sends no pin.
         */
        fun shouldSendPinAnswer(question: QuestionEntity, answer: Answer): Boolean =
            (question.isDropPin() || question.isPinQuestion()) &&
                answer.pinX != null && answer.pinY != null
    }

    val choiceValueOrZero get() = choiceValue ?: 0f
    val pinX get() = pin?.x
    val pinY get() = pin?.y

    val reactionTimeOrZero get() = reactionTime?.value ?: 0

    /**
     * Selected choices take precedence over jumble order, and with neither an empty list is
     * returned.
     */
    val selectedAnswerOrJumbleOrder get() = selectedChoices ?: selectedJumbleOrder ?: emptyList()

    /**
     * Adds the streak bonus to base points: 800 points and a 100 bonus give 900.
     */
    val totalPoints get() = this.points + bonusPointsOrZero
}
