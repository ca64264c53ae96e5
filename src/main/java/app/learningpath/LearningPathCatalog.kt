package app.learningpath

import app.quiz.AnswerCategory
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * A child's learning path: the family's apps, each with its status, recommended ones first.
 * The onboarding questions that build it are asked through [findCategory].
 */
data class LearningPathCatalog(val learningPathAppUiData: List<LearningPathAppUiData>) {

    companion object {
        private val readingApps = listOf(LearningApp.POIO_READ)

        /**
         * The math apps in the steps [LearningPathUnlocker] opens them in: numbers, then algebra
         * and big numbers, then multiplication, then algebra 12, geometry and Renvoria.
         */
        private val mathSteps = listOf(
            listOf(LearningApp.DRAGONBOX_NUMBERS),
            listOf(LearningApp.DRAGONBOX_ALGEBRA5, LearningApp.DRAGONBOX_BIGNUMBERS),
            listOf(LearningApp.DRAGON_BOX_MULTIPLICATION),
            listOf(LearningApp.DRAGONBOX_ALGEBRA12, LearningApp.DRAGONBOX_GEOMETRY, LearningApp.RENVORIA),
        )

        private fun appsFor(category: AnswerCategory): List<LearningApp> = when (category) {
            AnswerCategory.READING -> readingApps
            AnswerCategory.MATH -> mathSteps.flatten()
        }

        /** The path of a child with no answers yet. */
        val PATH1 = create(UserFamilyLearningPathSkillsData())

        /**
         * Apps below the child's level are for fun, those at it are recommended and those above
         * come next. A skill level (1 to 3) picks the first math step the child starts at; a
         * child who reads well plays the reading app for fun. Chess always comes next.
         */
        fun create(skills: UserFamilyLearningPathSkillsData): LearningPathCatalog {
            val mathStart = (skills.mathSkill?.numericLevel ?: AnswerOption.LOW.numericLevel) - 1
            val mathApps = mathSteps.flatMapIndexed { step, apps ->
                val status = when {
                    step < mathStart -> LearningPathStatus.PlayForFunStatus
                    step == mathStart -> LearningPathStatus.RecommendedStatus
                    else -> LearningPathStatus.UpNextStatus
                }
                apps.map { LearningPathAppUiData(it, status) }
            }
            val readingStatus = if (skills.readingSkill == null || skills.readingSkill == AnswerOption.LOW) {
                LearningPathStatus.RecommendedStatus
            } else {
                LearningPathStatus.PlayForFunStatus
            }
            val apps = listOf(LearningPathAppUiData(LearningApp.RENVORIA_KIDS, LearningPathStatus.RecommendedStatus)) +
                readingApps.map { LearningPathAppUiData(it, readingStatus) } +
                mathApps +
                LearningPathAppUiData(LearningApp.DRAGONBOX_CHESS, LearningPathStatus.UpNextStatus)
            return LearningPathCatalog(apps.sortedBy { it.status.sortOrder })
        }

        fun fromSkills(skills: UserFamilyLearningPathSkillsData): LearningPathCatalog = create(skills)

        /**
         * The question to ask after [lastAnswer] (the first one when null): the next category that
         * has an app old enough for the child, or null when none is left.
         */
        fun findCategory(age: Int, lastAnswer: Pair<AnswerCategory, AnswerOption>?): AnswerCategory? {
            val categories = AnswerCategory.entries
            val remaining = if (lastAnswer == null) categories else categories.drop(lastAnswer.first.ordinal + 1)
            return remaining.firstOrNull { category -> appsFor(category).any { age >= it.ageFrom } }
        }
    }
}
