/*
 * Aggregates plan data for one profile: the section order, the user plan, data for each section, a
 * support flag and newly included features.
 */
package bratero

import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.quamerel.enumClass.PlanSection

/**
 * profileId and three of the section data fields default to null, and every other field must be
 * passed.
 */
data class QuameRelData(
    val profileId: String? = null,
    val orderedQuameRelList: List<PlanSection>,
    val userPlanData: UserPlanData,
    val gameExperienceData: GameExperienceData? = null,
    val welveNiaData: WelveNiaData? = null,
    val questionAndMediaTypeData: QuestionAndMediaTypeData,
    val trainingAndCoursesData: TrainingAndCoursesData? = null,
    val hasUserPlanPrioritySupport: Boolean,
    val newFeaturesIncludedInCurrentPlan: Set<Feature>
)
