/*
 * Holds one content entry of a course instance. Every field is nullable, so readers must handle
 * any value being absent.
 */
package no.ixbevan.renvoria.android.courses.model.dto

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.restapi.models.LastEditModel

@Keep
data class CourseInstanceContent(
        val type: String?,
        val renvoriaId: String?,
        val renvoriaLastEdit: LastEditModel?,
        val renvoriaTitle: String?,
        val renvoriaCreatorId: String?,
        val renvoriaCreatorUsername: String?,
        val renvoriaQuestionsCount: Int?,
        val numberOfPlayers : Int?,
        val title : String?,
        val cover: RenvoriaImageMetadataModel?,
        val playedLive: Boolean?,
        val challengeId: String?
)
