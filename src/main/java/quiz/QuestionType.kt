/*
 * Maps each question type that the creator and previews show to the stored quiz type it writes,
 * its icon and name resources, and its analytics names. Several entries share a stored type or
 * resources, so only the enum constant itself tells them apart. The companion's from picks the
 * type that a plan feature card shows.
 */
package quiz

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.QuestionType as QuizType
import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature

/**
 * The question types as the creator and previews show them: each with the stored type it writes
 * (quizType), its icon and name, and its names in analytics (analyticsCount keys its count in a
 * quiz's analytics map).
 */
enum class QuestionType(
    val quizType: QuizType,
    private val drawable: Int,
    private val stringId: Int,
    val analytics: String,
    val analyticsCount: String?,
) {
    QUIZ(QuizType.QUIZ, R.drawable.ic_quiz, R.string.feature_quiz_text, "quiz", "renvoria_quiz_count"),
    /**
     * True/false writes the same stored type as QUIZ, so going from quizType back to this enum
     * cannot tell the two apart.
     */
    TRUEFALSE(QuizType.QUIZ, R.drawable.ic_true_false, R.string.feature_true_false_text, "true_false", "renvoria_true_false_count"),
    MULTISELECTQUIZ(QuizType.MULTI_SELECT_QUIZ, R.drawable.ic_multi_select_feature, R.string.feature_multi_select_text, "multi_select_quiz", "renvoria_multi_select_quiz_count"),
    SURVEY(QuizType.POLL, R.drawable.ic_poll_feature, R.string.feature_poll_text, "poll", "renvoria_poll_count"),
    /**
     * Shares its icon and name with SURVEY, so only quizType and the analytics names separate the
     * two.
     */
    MULTISELECTPOLL(QuizType.MULTI_SELECT_POLL, R.drawable.ic_poll_feature, R.string.feature_poll_text, "multi_select_poll", "renvoria_multi_select_poll_count"),
    JUMBLE(QuizType.PUZZLE, R.drawable.ic_puzzle_feature, R.string.feature_puzzle_text, "puzzle", "renvoria_puzzle_count"),
    OPENENDED(QuizType.OPEN_ENDED, R.drawable.creator_add_type_open_ended, R.string.open_ended, "open_ended", "renvoria_open_ended_count"),
    WORDCLOUD(QuizType.WORDCLOUD, R.drawable.creator_add_type_wordcloud, R.string.word_cloud, "word_cloud", "renvoria_word_cloud_count"),
    BRAINSTORM(QuizType.BRAINSTORM, R.drawable.creator_add_type_brainstorm, R.string.brainstorm_question_type, "brainstorm", "renvoria_brainstorm_count"),
    FEEDBACK(QuizType.FEEDBACK, R.drawable.creator_add_type_feedback, R.string.feedback_question_type, "feedback", "renvoria_feedback_count"),
    CONTENTBLOCK(QuizType.CONTENT, R.drawable.ic_slide, R.string.feature_slide_text, "slide", "renvoria_slide_count"),
    SLIDER(QuizType.SLIDER, R.drawable.creator_add_type_slider, R.string.slider, "slider", "renvoria_slider_count"),
    SCALE(QuizType.SCALE, R.drawable.question_type_scale, R.string.scale_question_type, "scale", "renvoria_scale_count"),
    NPS(QuizType.NPS, R.drawable.question_type_nps, R.string.nps_question_type, "nps", "renvoria_nps_count"),
    DROP_PIN(QuizType.DROP_PIN, R.drawable.question_type_drop_pin, R.string.drop_pin_question_type, "drop_pin", "renvoria_drop_pin_count"),
    /**
     * A feature with no branch of its own in from falls to QUIZ, so a new question type that has a
     * feature also needs a branch there.
     */
    PIN_ANSWER(QuizType.PIN_ANSWER, R.drawable.question_type_pin_answer, R.string.pin_answer_question_type, "pin_answer", "renvoria_pin_answer_count");

    fun getDrawable(): Int = drawable

    fun getStringId(): Int = stringId

    companion object {
        /**
         * The question type a plan-overview feature card shows; the slide features show slides, and a
         * feature that is no question type shows the quiz.
         */
        @JvmStatic
        fun from(feature: QuameRelFeature): QuestionType = when (feature) {
            // Example: TRUE_FALSE gives TRUEFALSE, whose quizType is QUIZ, yet the card shows
            // ic_true_false and feature_true_false_text.
            QuameRelFeature.TRUE_FALSE -> TRUEFALSE
            QuameRelFeature.JUMBLE_BLOCK -> JUMBLE
            QuameRelFeature.OPENENDED_BLOCK -> OPENENDED
            QuameRelFeature.SLIDER_BLOCK -> SLIDER
            QuameRelFeature.POLL_BLOCK -> SURVEY
            QuameRelFeature.WORDCLOUD_BLOCK -> WORDCLOUD
            QuameRelFeature.FEEDBACK_BLOCK -> FEEDBACK
            QuameRelFeature.BRAINSTORM_BLOCK -> BRAINSTORM
            QuameRelFeature.DROP_PIN_BLOCK -> DROP_PIN
            QuameRelFeature.PIN_ANSWER_BLOCK -> PIN_ANSWER
            QuameRelFeature.SCALE_BLOCK -> SCALE
            QuameRelFeature.NPS_BLOCK -> NPS
            // All three slide features give CONTENTBLOCK, so a card for any of them shows the
            // slide icon and name.
            QuameRelFeature.SLIDE_BLOCK, QuameRelFeature.SLIDE_BLOCK_LAYOUTS, QuameRelFeature.SLIDE_BACKGROUND_COLOR -> CONTENTBLOCK
            // Multi-select gives the quiz variant, and no feature here gives MULTISELECTPOLL.
            QuameRelFeature.MULTI_SELECT -> MULTISELECTQUIZ
            else -> QUIZ
        }
    }
}
