/*
 * Exposes ProfileActivity.handleProfileLongPress as a function that returns the Boolean it gives
 * for the long-pressed profile data.
 */
package no.ixbevan.renvoria.android.profile

import ui.profile.RecyclerViewProfileData

internal class ProfileLongPressedFunction(private val receiver: ProfileActivity) : Function1<RecyclerViewProfileData, Boolean> {
    fun onProfileLongPressed(data: RecyclerViewProfileData) = receiver.handleProfileLongPress(data)

    override fun invoke(profileData: RecyclerViewProfileData) = onProfileLongPressed(profileData)
}
