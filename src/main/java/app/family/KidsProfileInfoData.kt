/*
 * Pairs a family profile with its learning-path skills, which may be null.
 */
package app.family

import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData

data class KidsProfileInfoData(
    val userFamilyProfileData: UserFamilyProfileData,
    val skills: UserFamilyLearningPathSkillsData?,
)
