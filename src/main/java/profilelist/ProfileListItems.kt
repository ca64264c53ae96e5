package profilelist

import app.family.KidsProfileInfoData

/**
 * Rows of a kids profile list.
 */
sealed class ProfileListItems {
    /** One profile; isSelected marks the profile currently picked in the list. */
    data class ProfileItem(
        val isSelected: Boolean,
        val profile: KidsProfileInfoData
    ) : ProfileListItems()

    /** The row that starts creating a new profile, after the real profiles. */
    class CreateProfileItem : ProfileListItems()
}
