/*
 * Sets the claim button's visibility on the reward view from isTeacherClaimButtonVisible each time
 * it is called.
 */
package no.ixbevan.renvoria.android.profile

internal class RewardsEnabledUpdateCoroutine(private val activity: ProfileActivity) {
    suspend fun invokeWithEnabled(isEnabled: Boolean) {
        activity.binding.rewardProgress.setClaimButtonVisible(activity.presenter.elveNixManager.isTeacherClaimButtonVisible())
    }
}
