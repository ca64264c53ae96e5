/*
 * Holds the host user of a course instance as a nullable id, username, name and avatar image
 * metadata.
 */
package no.ixbevan.renvoria.android.courses.model.dto

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

@Keep
data class CourseInstanceHostUserDto(
        val id: String?,
        val username: String?,
        val name: String?,
        val avatar: RenvoriaImageMetadataModel?
)
