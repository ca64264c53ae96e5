package no.ixbevan.renvoria.android.data

import app.api.isArabic
import no.ixbevan.renvoria.android.account.Feature

/**
 * A question's type as a stored question and the question model carry it (type is the lowercase wire
 * name; quiz, survey and jumble as the document's quizType names them).
 */
enum class QuestionType(val type: String) {
    QUIZ("quiz"),
    MULTI_SELECT_QUIZ("multi_select_quiz"),
    QUIZ_AUDIO("quiz_audio"),
    POLL("survey"),
    MULTI_SELECT_POLL("multi_select_poll"),
    PUZZLE("jumble"),
    OPEN_ENDED("open_ended"),
    WORDCLOUD("word_cloud"),
    BRAINSTORM("brainstorm"),
    FEEDBACK("feedback"),
    CONTENT("content"),
    SLIDER("slider"),
    SCALE("scale"),
    NPS("nps"),
    DROP_PIN("drop_pin"),
    PIN_ANSWER("pin_answer");

    val isMultiSelect: Boolean
        get() = this == MULTI_SELECT_QUIZ || this == MULTI_SELECT_POLL

    /** The plan feature a question of this type needs (a quiz needs it only past four answers). */
    val feature: Feature
        get() = when (this) {
            QUIZ, QUIZ_AUDIO -> Feature.MORE_THAN_FOUR_ANSWER
            MULTI_SELECT_QUIZ -> Feature.MULTI_SELECT
            POLL, MULTI_SELECT_POLL -> Feature.POLL_BLOCK
            PUZZLE -> Feature.JUMBLE_BLOCK
            OPEN_ENDED -> Feature.OPENENDED_BLOCK
            WORDCLOUD -> Feature.WORDCLOUD_BLOCK
            BRAINSTORM -> Feature.BRAINSTORM_BLOCK
            FEEDBACK -> Feature.FEEDBACK_BLOCK
            CONTENT -> Feature.SLIDE_BLOCK
            SLIDER -> Feature.SLIDER_BLOCK
            SCALE -> Feature.SCALE_BLOCK
            NPS -> Feature.NPS_SCALE_BLOCK
            DROP_PIN -> Feature.DROP_PIN_BLOCK
            PIN_ANSWER -> Feature.PIN_ANSWER_BLOCK
        }

    /**
     * The intro animation asset played before a question of this type (GameIntroAnimator), the
     * right-to-left copy in Arabic. Types without an intro of their own use the quiz intro.
     */
    fun getLottieIntroAnimation(isTimed: Boolean): String {
        val name = when (this) {
            POLL, MULTI_SELECT_POLL, SLIDER, SCALE, NPS -> "poll"
            PUZZLE -> "puzzle"
            OPEN_ENDED -> "typeanswer"
            WORDCLOUD -> "wordcloud"
            BRAINSTORM -> "brainstorm"
            FEEDBACK -> "openended"
            CONTENT -> "content"
            // What isTimed changes is not known from the callers; every quiz type has the quiz intro.
            else -> "quiz"
        }
        return if (isArabic() && this != CONTENT) "gametype_intro_${name}_rtl.json" else "gametype_intro_$name.json"
    }

    companion object {
        /**
         * Null for a null or unknown name.
         */
        @JvmStatic
        fun fromString(type: String?): QuestionType? = entries.firstOrNull { it.type == type }
    }
}
