package no.ixbevan.renvoria.android.data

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

    companion object {
        /**
         * Null for a null or unknown name.
         */
        @JvmStatic
        fun fromString(type: String?): QuestionType? = entries.firstOrNull { it.type == type }
    }
}
