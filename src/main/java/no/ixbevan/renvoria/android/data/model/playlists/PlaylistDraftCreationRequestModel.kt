/*
 * Request body for creating a playlist draft; only the content list and the nullable cover
 * alternatives lack defaults, so callers must always pass them.
 */
package no.ixbevan.renvoria.android.data.model.playlists

import androidx.annotation.Keep
import app.badges.SerializedContentCategory
import no.ixbevan.renvoria.android.courses.model.dto.CourseContentDto
import no.ixbevan.renvoria.android.data.VisibilityOption
import no.ixbevan.renvoria.android.readaloud.model.MediaModel

/**
 * Defaults make a new draft untitled, FAMILY_PLAYLIST, private through the PRIVATE option's
 * integer, and played in sequence.
 */
@Keep
data class PlaylistDraftCreationRequestModel(
    val content: List<CourseContentDto>,
    val coverAlternatives: List<MediaModel>?,
    val title: String = "",
    val description: String = "",
    val courseType: SerializedContentCategory = SerializedContentCategory.FAMILY_PLAYLIST,
    val visibility: Int = VisibilityOption.PRIVATE.visibility,
    val options: PlaylistDraftOptionsRequestModel = PlaylistDraftOptionsRequestModel()
)
