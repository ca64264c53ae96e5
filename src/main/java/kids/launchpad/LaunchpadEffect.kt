/*
 * Sealed hierarchy of launchpad effects: five data classes carry one value each, ShowProgress's
 * message defaults to empty, and NoOp carries none.
 */
package kids.launchpad

sealed class LaunchpadEffect {
    data class ShowLearningPath(val profileId: String?) : LaunchpadEffect()
    data class ShowProgress(val message: String = "") : LaunchpadEffect()
    data class StudentPassSuccess(val id: String) : LaunchpadEffect()
    data class StudentPassError(val errorCode: Int) : LaunchpadEffect()
    data class StudentPassReviewTools(val userId: String) : LaunchpadEffect()

    object NoOp: LaunchpadEffect()

}
