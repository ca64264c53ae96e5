package bratero

/**
 * Group counts are always set, while member limits may be null.
 */
data class TrainingAndCoursesData(
    val trainingAndCourses: List<TrainingAndCoursesQuameRelItem>,
    val studyGroupsNumber: Int,
    val studyGroupMemberLimit: Int?,
    val groupLimitNumberForTraining: Int,
    val memberLimitNumberForTraining: Int?,
)
