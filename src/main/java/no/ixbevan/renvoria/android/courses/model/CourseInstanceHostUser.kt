package no.ixbevan.renvoria.android.courses.model

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.entities.ImageMetadata

/**
 * Every field is nullable, so a host with no avatar or name still maps.
 */
@Keep
data class CourseInstanceHostUser(
        val id: String?,
        val username: String?,
        val name: String?,
        val avatar: ImageMetadata?
)
