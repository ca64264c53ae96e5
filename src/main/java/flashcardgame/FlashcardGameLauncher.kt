package flashcardgame

import android.app.Activity
import app.flashcards.ModeHolder
import app.studymode.StudyRequest
import app.studynavigation.StudyNavigator
import no.ixbevan.renvoria.android.data.entities.FlashcardGame
import no.ixbevan.renvoria.android.data.entities.Renvoria

/**
 * Opens a document's flashcards in the study screen, in the study mode the caller set in ModeHolder.
 */
object FlashcardGameLauncher {
    fun start(activity: Activity, document: Renvoria, flashcardGame: FlashcardGame?) {
        StudyNavigator.open(activity, StudyRequest.ForDocument(document, ModeHolder.currentMode))
    }
}
