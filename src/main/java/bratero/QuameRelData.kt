package bratero

/**
 * Only plan list, user plan data, question and media data, support flag and new features must be
 * supplied; other sections default to null or absent.
 */
data class QuameRelData(
    val profileId: String? = null,
    val orderedQuameRelList: List<Plan>,
    val userPlanData: UserPlanData,
    val gameExperienceData: GameExperienceData? = null,
    val welveNiaData: WelveNiaData? = null,
    val questionAndMediaTypeData: QuestionAndMediaTypeData,
    val trainingAndCoursesData: TrainingAndCoursesData? = null,
    val hasUserPlanPrioritySupport: Boolean,
    val newFeaturesIncludedInCurrentPlan: Set<String>
)
