package app.kids.game

import android.view.ViewGroup
import app.game.state.ReadAloudEvent
import app.kids.factories2.AnswerIndex
import no.ixbevan.renvoria.android.game.GameSound

/**
 * A kids question view as QuestionFragment drives it (see QuestionViewFactory and BaseQuestionView).
 */
interface QuestionPresenter2 {
    fun bindRootView(
        rootView: ViewGroup,
        randomizeAnswers: Boolean,
        videoPlayingCallback: () -> Unit,
        videoFinishedCallback: () -> Unit
    )

    /** The question's media starts. */
    fun onStart()

    /** The answers are shown. */
    fun onResume()

    /** The answer result is shown; the setOnNext callback runs when the player moves on. */
    fun onStop()
    fun stopReadAloud()

    /** The option indices in the order the view shows them. */
    fun getOptions(): List<Int>
    fun setReadAloudState(readAloudState: ReadAloudEvent)
    fun setOnNext(callback: () -> Unit)
    fun setOnBackgroundClick(callback: () -> Unit)
    fun setOnTextClick(callback: () -> Unit)
    fun setOnImage(callback: (Any?) -> Unit)
    fun setOnMediaCallback(callback: (AnswerIndex) -> Boolean)
    fun setOnAnswerCallback(callback: (Int?) -> Unit)
    fun setOnFeedback(callback: (GameSound, Float) -> Unit)
    fun setReadAloudCallback(callback: (Boolean) -> Unit)
}
