package app.ui2

import no.ixbevan.renvoria.android.courses.model.CourseWithKahootsData
import no.ixbevan.renvoria.android.data.entities.DocumentEntity

/**
 * A chosen item to play: a playlist entry, a single renvoria or NumbersAdventure.
 */
sealed class RenvoriaSelection {

    data class Playlist(
            val selectedRenvoria: DocumentEntity,
            val courseWithKahoots: CourseWithKahootsData
    ) : RenvoriaSelection()

    data class Renvoria(
            val renvoriaId: String,
            val collectionId: String?
    ) : RenvoriaSelection()

    data object NumbersAdventure : RenvoriaSelection()
}
