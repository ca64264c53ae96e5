/*
 * Routes selected profile data to ProfileActivity.onProfileClicked through a function that returns
 * Unit, discarding any result from the activity.
 */
package no.ixbevan.renvoria.android.profile

import ui.profile.RecyclerViewProfileData

internal class ProfileSelectedFunction(private val receiver: ProfileActivity) : Function1<RecyclerViewProfileData, Unit> {
    fun onProfileSelected(data: RecyclerViewProfileData) = receiver.onProfileClicked(data)

    override fun invoke(profileData: RecyclerViewProfileData) {
        onProfileSelected(profileData)
    }
}
