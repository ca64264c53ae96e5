package app.studynavigation

import android.content.Context
import app.flashcards.ModeHolder
import app.studymode.StudyRequest
import no.ixbevan.renvoria.android.game.GameActivity

/**
 * Opens the study screen for a request; the document is already the game state's quiz.
 */
object StudyNavigator {

    fun open(context: Context, request: StudyRequest) {
        when (request) {
            is StudyRequest.ForDocument -> {
                ModeHolder.currentMode = request.studyOrigin
                GameActivity.Launcher.startTestYourself(context)
            }
        }
    }
}
