/*
 * A sealed set of user actions on the subscription screen: two carry a channel or course id, and
 * the rest are singletons.
 */
package app.session

import app.course3.CourseId

sealed class SubscriptionEvent {

    data class ChannelClicked(val channelId: String) : SubscriptionEvent()

    data class OnCourseClicked(val courseId: CourseId) : SubscriptionEvent()

    object BackClicked : SubscriptionEvent()

    /** Nothing to handle. */
    object Idle : SubscriptionEvent()

    object AccessPassClicked : SubscriptionEvent()

    object ManageSubscriptionClicked : SubscriptionEvent()
}
