/*
 * loadProfile copies a stored profile's nickname, age, avatar and id into the draft, and
 * hasChanges compares later edits with that stored profile. createProfileData builds the profile
 * to save, taking its folder id from the manager's profile with the same id. Until a non-null
 * profile is loaded, profileId stays blank and isNicknameUnique returns false.
 */
package profile.edit

import app.collection.UserFamilyManager
import no.ixbevan.renvoria.android.account.util.AccountUtil
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData

internal class ProfileDraft : BaseProfileDraft() {
    var profile: UserFamilyProfileData? = null
        private set
    var profileId = ""
        private set
    var hideDeleteButton = false

    private fun isAvatarChanged() = profile?.avatar?.url != avatar?.url

    override fun isNicknameUnique(profileList: List<UserFamilyProfileData>): Boolean {
        if (profileId.isBlank()) return false

        // Keeping the stored nickname passes even though the stored profile is itself in the list;
        // any other nickname must match no listed nickname exactly, case included.
        return if (nickname == profile?.nickname) {
            true
        } else {
            val profileWithSameName = profileList.firstOrNull { it.nickname == nickname }
            profileWithSameName == null
        }
    }

    /**
     * Age -1 or 0 gives an empty age string; age 7 gives "7".
     */
    fun toSummary() = Triple(avatar, nickname, age.takeIf { it >= 1 }?.toString() ?: "")

    fun createProfileData(userFamilyManager: UserFamilyManager): UserFamilyProfileData {
        val currentProfile = userFamilyManager.profiles.firstOrNull { it.id == profileId }
        val folderId = currentProfile?.folderId

        // The gradient falls back to "pink" when no profile is loaded or the loaded one has none.
        return UserFamilyProfileData(
            profileId,
            nickname,
            AccountUtil.getBirthday(age),
            avatar,
            profile?.avatarGradientColor ?: "pink",
            null,
            null,
            folderId
        )
    }

    fun hasChanges(): Boolean {
        // With no loaded profile, every draft counts as changed.
        val storedProfile = profile ?: return true

        val nicknameChanged = storedProfile.nickname != nickname
        // The stored birthday's age is compared with age; a null or empty birthday counts as a
        // change.
        val ageChanged = storedProfile.birthday?.let { AccountUtil.calculateAge(it) != age } ?: true
        val avatarChanged = isAvatarChanged()

        return nicknameChanged || ageChanged || avatarChanged
    }

    fun loadProfile(profile: UserFamilyProfileData?) {
        // A null argument clears profile but leaves the fields and profileId copied earlier as
        // they were.
        profile?.let {
            age = AccountUtil.calculateAge(it.birthday)
            nickname = it.nickname
            avatar = it.avatar
            profileId = it.id
        }

        this.profile = profile
    }
}
