/*
 * Page content that wraps a whole DiscoverPageContentCourseModel in course, so its course data
 * sits one level deeper.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageContentCourseUnfoldedModel(
    override val type: DiscoverPageContentType?,
    val course: DiscoverPageContentCourseModel?
) : DiscoverPageContentBaseModel
