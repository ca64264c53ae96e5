/*
 * Finds the entry in profiles whose family profile id equals the selected profile's id.
 */
package app.collection

import app.family.KidsProfileInfoData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData

class ProfileMatcher {
    fun invokeWith(
        profiles: List<KidsProfileInfoData>,
        selectedProfile: UserFamilyProfileData?,
    ): KidsProfileInfoData? {
        // Returns null when no id matches or the list is empty. With a null selectedProfile, only
        // an entry with a null id would match.
        return profiles.firstOrNull { it.userFamilyProfileData.id == selectedProfile?.id }
    }
}
