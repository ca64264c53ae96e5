/*
 * Decides which learning apps become recommended from the cumulative play time in other apps. Each
 * Unlock names an app and the Requirements that together open it. A Requirement checks one app's
 * cumulativePlayDuration in the play-data map against a threshold in milliseconds.
 * unlockIfRequirementsMet applies this to one app's UI data, and getNewlyUnlockedApps runs it
 * across the catalog built from the skills data, reporting only apps whose status changes to
 * recommended.
 */
package app.learningpath

import app.family.UserFamilyProfileLearningPathStorageData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import java.util.concurrent.TimeUnit

object LearningPathUnlocker {
    /**
     * 22 h 30 min is 81,000,000 ms. Each threshold is checked against the named app's
     * cumulativePlayDuration, not against the app being unlocked.
     */
    private val numbersRequirement = Requirement(LearningApp.DRAGONBOX_NUMBERS, TimeUnit.HOURS.toMillis(22) + TimeUnit.MINUTES.toMillis(30))
    private val algebraRequirement = Requirement(LearningApp.DRAGONBOX_ALGEBRA5, TimeUnit.HOURS.toMillis(5))
    private val bigNumbersRequirement = Requirement(LearningApp.DRAGONBOX_BIGNUMBERS, TimeUnit.HOURS.toMillis(15))
    private val multiplicationRequirement = Requirement(LearningApp.DRAGON_BOX_MULTIPLICATION, TimeUnit.HOURS.toMillis(7) + TimeUnit.MINUTES.toMillis(30))

    /**
     * Several entries may exist for one app; any single entry whose requirements are all met
     * unlocks it. Multiplication needs both algebra and big numbers, while algebra 12, geometry
     * and Renvoria share the multiplication requirement.
     */
    private val unlocks: List<Unlock> = listOf(
        Unlock(LearningApp.DRAGONBOX_ALGEBRA5, listOf(numbersRequirement)),
        Unlock(LearningApp.DRAGONBOX_BIGNUMBERS, listOf(numbersRequirement)),
        Unlock(LearningApp.DRAGON_BOX_MULTIPLICATION, listOf(algebraRequirement, bigNumbersRequirement)),
        Unlock(LearningApp.DRAGONBOX_ALGEBRA12, listOf(multiplicationRequirement)),
        Unlock(LearningApp.DRAGONBOX_GEOMETRY, listOf(multiplicationRequirement)),
        Unlock(LearningApp.RENVORIA, listOf(multiplicationRequirement))
    )

    // An app becomes recommended once every requirement of one of its unlocks is met
    fun unlockIfRequirementsMet(data: LearningPathAppUiData, learningPathPlayData: Map<LearningApp, UserFamilyProfileLearningPathStorageData>): LearningPathAppUiData {
        // Returns on the first unlock whose requirements are all met and replaces any existing
        // status, including Played or CompletedStatus. Apps with no entry come back unchanged.
        val unlockForApp = unlocks.filter { it.app == data.app }
        if (unlockForApp.isNotEmpty()) {
            unlockForApp.forEach { unlock ->
                if (unlock.requirements.all { requirement -> requirement.isMetBy(learningPathPlayData) }) {
                    return data.copy(status = LearningPathStatus.RecommendedStatus)
                }
            }
        }
        return data
    }

    fun getNewlyUnlockedApps(data: UserFamilyLearningPathSkillsData?, learningPathPlayData: Map<LearningApp, UserFamilyProfileLearningPathStorageData>): Set<LearningApp> {
        if (data == null) return emptySet()
        // Rebuilds the catalog from the skills data to get each app's base status before play time
        // is applied.
        val oldApps = LearningPathCatalog.create(data).learningPathAppUiData
        val unlockedApps = oldApps
            .mapNotNull {
                val previousStatus = it.status
                val newStatus = unlockIfRequirementsMet(it, learningPathPlayData).status
                // Apps that are already recommended are left out, so only a change to
                // RecommendedStatus counts. For example, 81,000,000 ms of DRAGONBOX_NUMBERS
                // reports ALGEBRA5 and BIGNUMBERS when the catalog lists them and neither is
                // recommended yet.
                if (previousStatus != newStatus && newStatus == LearningPathStatus.RecommendedStatus) {
                    return@mapNotNull it.app
                }
                null
            }
            .toSet()

        return unlockedApps
    }

    private data class Unlock(val app: LearningApp, val requirements: List<Requirement>)

    private data class Requirement(val app: LearningApp, val neededTime: Long) {
        fun isMetBy(data: Map<LearningApp, UserFamilyProfileLearningPathStorageData>): Boolean {
            // A missing entry for the app counts as unmet, and a time exactly equal to the
            // threshold already meets it.
            val playData = data[app]
            return playData != null && playData.cumulativePlayDuration >= neededTime
        }
    }
}
