/*
 * Holds training and course features with study-group and training limits, where both member
 * limits are nullable.
 */
package bratero

import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature2

data class TrainingAndCoursesData(
    val trainingAndCourses: List<QuameRelFeature2>,
    val studyGroupsNumber: Int,
    val studyGroupMemberLimit: Int?,
    val groupLimitNumberForTraining: Int,
    val memberLimitNumberForTraining: Int?,
)
