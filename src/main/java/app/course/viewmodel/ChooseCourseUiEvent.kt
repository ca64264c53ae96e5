/*
 * Bundles the five one-shot requests of the course chooser into one immutable value, and each
 * request carries its own shouldBeConsumed flag. The view model replaces single fields through
 * copy.
 */
package app.course.viewmodel

data class ChooseCourseUiEvent(
    val startHostActivity: StartHostActivity = StartHostActivity(),
    val showCreateStubAccountDialog: ShowCreateStubAccountDialog = ShowCreateStubAccountDialog(),
    val showChallengeDialog: ShowChallengeDialog = ShowChallengeDialog(),
    val showInfoDialog: ShowInfoDialog = ShowInfoDialog(),
    val showCreateAccountOrSubscription: ShowCreateAccountOrSubscription = ShowCreateAccountOrSubscription(),
) {
    /**
     * Prints under the label ChooseCourseActivityUiEvent rather than the class name, so logs show
     * that label.
     */
    override fun toString(): String =
        "ChooseCourseActivityUiEvent(startHostActivity=$startHostActivity, showCreateStubAccountDialog=$showCreateStubAccountDialog, showChallengeDialog=$showChallengeDialog, showInfoDialog=$showInfoDialog, showCreateAccountOrSubscription=$showCreateAccountOrSubscription)"
}
