/*
 * Models an attachment as a sealed set of cases: four each wrap one payload, and two carry none,
 * so a when needs no else branch.
 */
package app.activityfeed3

import app.badges.CampaignCourseData
import app.groups.model.GroupChallengeData

sealed class ActivityFeedAttachment {
    data class RenvoriaAttachment(val renvoria: no.ixbevan.renvoria.android.data.entities.Renvoria) : ActivityFeedAttachment()
    data class CourseAttachment(val courseData: CampaignCourseData) : ActivityFeedAttachment()
    data class CourseInstanceAttachment(val courseInstanceInfo: CourseInstanceInfo) : ActivityFeedAttachment()
    data class ChallengeAttachment(val challenge: GroupChallengeData) : ActivityFeedAttachment()
    /**
     * A singleton with no payload, matched with is or by identity.
     */
    object NoAttachment : ActivityFeedAttachment()
    object UnsupportedAttachment : ActivityFeedAttachment()
}
