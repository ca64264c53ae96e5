package bravelio

import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.data.entities.Renvoria

/**
 * The playlist's renvoria documents are keyed by their uuid.
 */
data class QuizGamesPlaylistData(
    val instance: CourseInstance,
    val isContentLocked: Boolean,
    val renvoriaDocuments: Map<String?, Renvoria>,
)
