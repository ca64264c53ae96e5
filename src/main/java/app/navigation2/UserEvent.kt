/*
 * Pairs a save-button enabled flag with an optional MediaModel.
 */
package app.navigation2

import no.ixbevan.renvoria.android.readaloud.model.MediaModel

data class UserEvent(
    val isSaveButtonEnabled: Boolean,
    val mediaModel: MediaModel?
)
