/*
 * Holds one course content entry as a flat record whose nullable fields cover several kinds of
 * content: renvoria, file, lab and story. The type string says which kind the entry is. The
 * secondary constructor fills the renvoria fields from a local Renvoria document and sets type to
 * CourseContentType.RENVORIA.value, so type holds the enum's value rather than the enum itself.
 */
package no.ixbevan.renvoria.android.courses.model.dto

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.readaloud.model.MediaModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.restapi.models.LastEditModel

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so the property
 * names stay as written. Only the last three parameters default to null. Every other parameter
 * must be passed on each call to the primary constructor, even when its value is null, so adding a
 * parameter without a default breaks every existing call. Copying a local document with copy()
 * keeps its renvoria fields and changes only the ones named.
 */
@Keep
data class CourseContentDto(
    val type: String?,
    val id: String?,
    val sectionId: String?,
    val title: String?,
    val renvoriaId: String?,
    val renvoriaTitle: String?,
    val renvoriaQuestionsCount: Int?,
    val cover: RenvoriaImageMetadataModel?,
    val media: List<MediaModel>?,
    val renvoriaLastEdit: LastEditModel?,
    val fileId: String?,
    val fileUrl: String?,
    val fileTitle: String?,
    val fileSize: String?,
    val pagesCount: Int?,
    val labId: String?,
    val labTitle: String?,
    val labDescription: String?,
    val labInstructions: String?,
    val labUrl: String?,
    val playedLive: String?,
    val storyId: String?,
    val storyTitle: String?,
    val storyCourseId: String?,
    val renvoriaCreatorId: String? = null,
    val renvoriaCreatorUsername: String? = null,
    val renvoriaVisibility: Int? = null
) {
    /**
     * Builds a RENVORIA-type entry straight from a local Renvoria document. Entry-level id, sectionId
     * and title stay null, as do every file, lab and story field. Cover and last-edit data are
     * derived from the same document.
     */
    constructor(renvoriaDocument: Renvoria) : this(
        type = CourseContentType.RENVORIA.value,
        id = null,
        sectionId = null,
        title = null,
        renvoriaId = renvoriaDocument.uuid4,
        renvoriaTitle = renvoriaDocument.title,
        renvoriaQuestionsCount = renvoriaDocument.questionCount,
        cover = RenvoriaImageMetadataModel(renvoriaDocument),
        media = null,
        renvoriaLastEdit = LastEditModel(
            editorUserId = renvoriaDocument.editorUserId,
            editTimestamp = renvoriaDocument.lastEdited
        ),
        fileId = null,
        fileUrl = null,
        fileTitle = null,
        fileSize = null,
        pagesCount = null,
        labId = null,
        labTitle = null,
        labDescription = null,
        labInstructions = null,
        labUrl = null,
        playedLive = null,
        storyId = null,
        storyTitle = null,
        storyCourseId = null,
        renvoriaCreatorId = renvoriaDocument.creator,
        renvoriaCreatorUsername = renvoriaDocument.creatorUsername,
        renvoriaVisibility = renvoriaDocument.visibility
    )
}
