/*
 * Cached discover entry for a course, holding its id, optional content category, cover, title,
 * item count and read time along with the type and group name shared through
 * DiscoverOverviewCacheBaseData.
 */
package no.ixbevan.renvoria.android.data.repository.discover

import androidx.annotation.Keep
import app.badges.ContentCategory
import no.ixbevan.renvoria.android.courses.model.HasReadTime
import no.ixbevan.renvoria.android.data.model.discover.DiscoverOverviewItemType

@Keep
internal data class DiscoverOverviewCacheCourseData(
    override val type: DiscoverOverviewItemType,
    override val groupName: String?,
    val courseId: String,
    val courseType: ContentCategory?,
    val cover: String,
    val title: String,
    val itemsCount: Int,
    override val readTime: Int
) : DiscoverOverviewCacheBaseData, HasReadTime
