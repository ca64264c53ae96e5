package bravelio

import no.ixbevan.renvoria.android.courses.model.CourseInstance

/**
 * Document fields are held as untyped maps, so readers must cast each value themselves.
 */
data class QuizGamesPlaylistData(
    val instance: CourseInstance,
    val isContentLocked: Boolean,
    val renvoriaDocuments: Map<String, Map<String, Any>>,
)
