/*
 * Items for a discover course list. Each entry is either a course summary that reports its read
 * time or a wrapped Renvoria entity, and both can carry an optional group name.
 */
package discover.model

import app.badges.ContentCategory
import no.ixbevan.renvoria.android.courses.model.HasReadTime
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.ImageMetadata

sealed class DiscoverCourseItem {
    /**
     * Implements HasReadTime by overriding readTime, so code written against that interface can
     * read this item's read time.
     */
    data class CourseItem(
        val groupName: String?,
        val type: ContentCategory?,
        val id: String,
        val image: ImageMetadata,
        val title: String,
        val activitiesCount: Int,
        override val readTime: Int,
    ) : DiscoverCourseItem(), HasReadTime

    data class RenvoriaItem(
        val groupName: String?,
        val renvoria: Renvoria
    ) : DiscoverCourseItem()

}
