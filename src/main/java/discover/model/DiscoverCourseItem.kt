package discover.model

import app.badges.ContentCategory
import no.ixbevan.renvoria.android.courses.model.HasReadTime
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.ImageMetadata

sealed class DiscoverCourseItem {
    /**
     * Read time comes through HasReadTime so courses sort or label alongside other timed content.
     */
    data class Course(
        val groupName: String?,
        val courseTypeData: ContentCategory?,
        val id: String,
        val cover: ImageMetadata,
        val title: String,
        val itemsCount: Int,
        override val readTime: Int,
    ) : DiscoverCourseItem(), HasReadTime

    /**
     * Wraps a whole document rather than copied fields, so display uses the document's own values.
     */
    data class Renvoria(
        val groupName: String?,
        val renvoriaDocument: DocumentEntity
    ) : DiscoverCourseItem()

}
