/*
 * Holds the selected profile and whether continue is disabled; it defaults to enabled.
 */
package app.hints

import no.ixbevan.renvoria.android.account.profiledata.data.UserProfileData

data class ProfileUIEvent(
    val selectedProfile: UserProfileData = UserProfileData(),
    val isContinueButtonDisabled: Boolean = false
)
