package app.groups.details

import androidx.annotation.StringRes
import app.activityfeed3.CourseInstanceInfo
import app.groups.model.GroupChallengeData

/**
 * Rows of the group details list; each subclass is one row kind, and data class equality lets list
 * diffing tell rows apart by content.
 */
sealed class ListItem {
    data class Course(val courseInstanceInfo: CourseInstanceInfo) : ListItem()
    data class Renvoria(val renvoria: no.ixbevan.renvoria.android.data.entities.Renvoria) : ListItem()
    data class Header(@StringRes val titleStringResId: Int) : ListItem()
    data class EmptyPlaceholder(@StringRes val messageStringResId: Int) : ListItem()
    data class Challenge(val challenge: GroupChallengeData) : ListItem()
    data class PreviewHeader(val data: KidsRenvoriaData) : ListItem()
}
