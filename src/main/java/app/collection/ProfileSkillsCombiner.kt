/*
 * Builds one KidsProfileInfoData per family profile, attaching the skills found under that
 * profile's id, in profile order.
 */
package app.collection

import app.family.KidsProfileInfoData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData

class ProfileSkillsCombiner {
    fun invokeWith(
        family: UserFamilyData,
        skillsByProfileId: Map<String, UserFamilyLearningPathSkillsData?>,
    ): List<KidsProfileInfoData> {
        // A profile whose id is missing from the map, or maps to null, gets null skills. Map keys
        // that match no profile are ignored.
        return family.profiles.map { profile ->
            KidsProfileInfoData(
                userFamilyProfileData = profile,
                skills = skillsByProfileId[profile.id],
            )
        }
    }
}
