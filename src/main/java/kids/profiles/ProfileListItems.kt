/*
 * Models the two kinds of cards in the profile list: a user profile with selection, notification
 * and edit flags, or the add-profile card.
 */
package kids.profiles

import app.family.KidsProfileInfoData

sealed class ProfileListItems {
    data class User(
        val isSelected: Boolean,
        val profileData: KidsProfileInfoData,
        val hasNotification: Boolean = false,
        val showEditProfile: Boolean = false,
    ) : ProfileListItems() {

        val profile
            get() = profileData
    }

    data class AddAccount(
        val showUpsell: Boolean = false
    ) : ProfileListItems()
}
