/*
 * Bundles what one question's playback needs: the question and its position flags, timing, theme
 * and media settings, and a media-ready callback.
 */
package no.ixbevan.renvoria.android.game

import no.ixbevan.renvoria.android.common.EditorView
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import app.theme.RenvoriaTheme

class QuestionPlaybackState(
    val host: EditorView?,
    val question: QuestionEntity,
    var questionIndex: Int,
    val isFirstQuestion: Boolean,
    val isLastQuestion: Boolean,
    val isTimed: Boolean,
    val media: RenvoriaTheme?,
    val isMediaEnabled: Boolean,
    val timeLimit: Int,
    val mediaReadyCallback: () -> Unit
)
