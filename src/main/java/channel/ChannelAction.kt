/*
 * Defines the closed set of actions a channel screen can emit. A `when` over ChannelAction can
 * therefore be exhaustive without an else branch. Cases with no payload are data objects, and
 * cases carrying values are data classes.
 */
package channel

import app.course3.CourseId
import game.launch.OpenDetailsModel

sealed class ChannelAction {
    data object ShowGenericErrorDialog : ChannelAction()

    data class OnCourseClicked(private val courseId: CourseId) : ChannelAction()

    data class OnRenvoriaClicked(private val openRenvoriaModel: OpenDetailsModel) : ChannelAction()

    /**
     * These fields are private, so outside code cannot read them, but they still count in the
     * generated equals, hashCode and toString.
     */
    data class OnChannelDescriptionViewMoreClicked(
        private val description: String,
        private val coverImage: String,
        private val primaryColor: Int?,
        private val primaryTextColor: Int?
    ) : ChannelAction()

    data class OnSectionDescriptionViewMoreClicked(
        private val description: String,
        private val coverImage: String,
        private val primaryColor: Int?,
        private val primaryTextColor: Int?
    ) : ChannelAction()

    data object ShowConfirmUnfollowDialog : ChannelAction()

    data object ShowLoginFollowDialog : ChannelAction()

    data class OnSubscribeButtonClicked(private val channelId: String) : ChannelAction()
}
