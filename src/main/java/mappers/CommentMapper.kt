/*
 * Converts a comment model into CommentData, replacing null strings with empty ones and passing
 * the timestamps through unboxOrZero. The current clock time is recorded as the download time.
 */
package mappers

import app.android.unboxOrZero
import app.studygroups.mapper.toImageMetadata
import no.ixbevan.renvoria.android.data.model.interactions.CommentModel
import reactions3.CommentData

fun CommentModel.toComment(): CommentData {
    return CommentData(
        id = id ?: "",
        userId = userId ?: "",
        name = name ?: "",
        username = username ?: "",
        avatar = avatar.toImageMetadata(),
        objectId = objectId ?: "",
        content = content ?: "",
        createdMs = created.unboxOrZero(),
        updatedMs = updated.unboxOrZero(),
        downloadedMs = System.currentTimeMillis()
    )
}
