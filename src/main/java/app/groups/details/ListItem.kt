/*
 * Closed set of row kinds for a group-details list, each wrapping the one value its row needs, so
 * a when over ListItem can be exhaustive without an else branch.
 */
package app.groups.details

import androidx.annotation.StringRes
import app.activityfeed3.CourseInstanceInfo
import app.groups.model.GroupChallengeData

sealed class ListItem {
    data class CourseItem(val data: CourseInstanceInfo) : ListItem()
    data class ContentItem(val renvoria: no.ixbevan.renvoria.android.data.entities.Renvoria) : ListItem()
    data class HeaderItem(@StringRes val titleStringResId: Int) : ListItem()
    data class EmptyPlaceholderItem(@StringRes val messageStringResId: Int) : ListItem()
    data class ChallengeItem(val data: GroupChallengeData) : ListItem()
    data class PreviewHeaderItem(val data: GroupPreviewSectionData) : ListItem()
}
