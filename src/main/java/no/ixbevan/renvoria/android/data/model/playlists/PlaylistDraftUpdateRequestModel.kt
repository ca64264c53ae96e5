/*
 * Describes edits to a draft, with each field wrapped in ValueWrapper; coverAlternatives may be
 * null unlike content, and title defaults to a wrapped empty string.
 */
package no.ixbevan.renvoria.android.data.model.playlists

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.courses.model.dto.CourseContentDto
import no.ixbevan.renvoria.android.data.model.ValueWrapper
import no.ixbevan.renvoria.android.readaloud.model.MediaModel

@Keep
data class PlaylistDraftUpdateRequestModel(
    val content: ValueWrapper<List<CourseContentDto>>,
    val coverAlternatives: ValueWrapper<List<MediaModel>>?,
    val title: ValueWrapper<String> = ValueWrapper("")
)
