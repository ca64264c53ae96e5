package no.ixbevan.renvoria.android.common

import android.view.ViewGroup
import android.widget.LinearLayout
import app.audio2.SoundManager
import no.ixbevan.renvoria.android.data.entities.AnswerOption

/**
 * The screen a question is played on (QuestionPlaybackState.host): the question views read its
 * state and hand the player's answers to it.
 */
interface EditorView {
    /** True while the question is shown for editing rather than played. */
    val isEditing: Boolean

    /** The view behind the question, which blurred backdrops are drawn from. */
    val container: ViewGroup?

    /** The screen's sound player. */
    val stateFlow: SoundManager?

    fun hasBackgroundImage(): Boolean

    /** Styles the answer field inside its input form for the focused or unfocused state. */
    fun bindField(inputLayout: LinearLayout, editText: RenvoriaEditText, focused: Boolean)

    /** Submits a typed answer, as typed and normalized. */
    fun updateText(originalText: String, normalizedAnswer: String)

    /** Submits a jumble answer, the options in the player's order. */
    fun submitJumbleAnswer(answers: List<AnswerOption>)

    fun showFullscreenImage(imageUrl: String?, credits: String?, altText: String?, animate: Boolean)
}
