/*
 * Decides whether a question is complete enough to be eligible, working out every fact once when
 * the object is built. The properties read required-field flags, character limits and slider range
 * validation straight from the question. The init block then counts answer options with valid
 * content, noting whether any option is correct and whether every option fits the answer character
 * limit. isEligible only combines these stored values and does not read the question again, so a
 * new instance is needed after the question is edited.
 */
package no.ixbevan.renvoria.android.data

import app.device.NumberFormatter
import app.device.RangeValidationError
import app.ui.buildHtmlText
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

class QuestionEligibility(question: QuestionEntity) {

    private val hasTitle = question.getTextOrEmpty().length > 0
    private val hasDescription = (question.description?.length ?: 0) > 0
    private val hasAnswerImages = question.hasImageAnswers() || question.hasVisibleMedia()
    private val isSlideEnabled = question.isTitleRequired()
    private val hasCustomText = question.isDescriptionRequired()
    private val hasMedia = question.isMediaRequired()

    private val requiredAnswerCount = getQuestionType(question)
    private val requiresCorrectAnswer = question.canBeCorrect()
    private val requiresSelection = question.isPinAnswer()
    private val titleFits = isTitleWithinLimit(question)
    private val descriptionFits = isDescriptionWithinLimit(question)
    private val isSingleChoice = !question.isMultiSelect()
    /**
     * Only sliders have their range validated; any other kind of question passes as NONE.
     */
    private val validation = if (question.isSlider()) {
        NumberFormatter.validateRange(question.getSliderChoiceRange())
    } else {
        RangeValidationError.NONE
    }

    private var answersWithinLimit = true
    private var answerCount = 0
    private var selectionMade = false
    private var hasCorrectAnswer = false

    init {
        if (question.isSlider()) {
            // A slider counts as one answer once its start value is set, which meets its
            // requirement of 1; its answer options are never counted.
            if (question.rangeStart != null) {
                answerCount = 1
            }
        } else {
            if (requiresSelection) {
                // Pin-answer questions need at least one choice shape drawn on the image.
                selectionMade = question.hasChoiceShapesOnImage()
            }

            // Options without valid content are skipped entirely, so they are neither counted nor
            // length-checked.
            question.getAnswerOptions().asSequence()
                .filter { question.hasValidContent(it) }
                .forEach { answer ->
                    answerCount++

                    if (answer.isCorrect()) {
                        hasCorrectAnswer = true
                    }

                    if (!isAnswerWithinLimit(answer, question)) {
                        answersWithinLimit = false
                    }
                }
        }
    }

    private fun isAnswerWithinLimit(answer: AnswerOption, question: QuestionEntity): Boolean {
        // Length is measured on the HTML-rendered text, not the raw markup; a null answer counts
        // as within the limit.
        return answer.answer?.let { it.buildHtmlText(RenvoriaApplication.getInstance()).length <= question.getAnswerCharacterLimit() } ?: true
    }

    private fun isDescriptionWithinLimit(question: QuestionEntity): Boolean {
        return question.description?.let { it.buildHtmlText(RenvoriaApplication.getInstance()).length <= question.getDescriptionCharacterLimit() } ?: true
    }

    private fun isTitleWithinLimit(question: QuestionEntity): Boolean {
        return question.text.buildHtmlText(RenvoriaApplication.getInstance()).length <= question.getQuestionCharacterLimit()
    }

    /**
     * The checks run in this order, so a question that is both open-ended and a slider needs 3
     * answers; 0 means no minimum count.
     */
    fun getQuestionType(question: QuestionEntity): Int {
        return when {
            question.isOpenEnded() -> 3
            question.isTrueFalse() || question.isSlider() -> 1
            question.isContent() -> 2
            else -> 0
        }
    }

    /**
     * Each failing condition returns false at once; the answer count is considered only after
     * titles, descriptions, media, selection, answer lengths and the slider range all pass.
     */
    val isEligible: Boolean
        get() {
            if ((isSlideEnabled && !hasTitle) || !titleFits) {
                return false
            }

            if ((hasCustomText && !hasDescription) || !descriptionFits) {
                return false
            }

            if (hasMedia && !hasAnswerImages) {
                return false
            }

            if (requiresSelection && !selectionMade) {
                return false
            }

            if (!answersWithinLimit) {
                return false
            }

            if (validation != RangeValidationError.NONE) {
                return false
            }

            // Example: with a requirement of 2 and two valid options, this passes only if an
            // option is correct or correctness is not required; with one option it fails, and a
            // requirement of 0 always passes.
            return requiredAnswerCount == 0 || (answerCount >= requiredAnswerCount && (hasCorrectAnswer || !requiresCorrectAnswer))
        }

}
