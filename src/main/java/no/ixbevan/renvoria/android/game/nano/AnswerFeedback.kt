package no.ixbevan.renvoria.android.game.nano

/** The feedback that GamePresenter picks for an answer: none when skipped, otherwise by correctness. */
enum class AnswerFeedback {
    NONE,
    CORRECT,
    PART_CORRECT,
    TRY_AGAIN,
    INCORRECT,
    FEEDBACK
}
