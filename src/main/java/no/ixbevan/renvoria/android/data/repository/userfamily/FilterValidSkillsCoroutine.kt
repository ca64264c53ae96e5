package no.ixbevan.renvoria.android.data.repository.userfamily

import app.family.UserFamilyProfileLearningPathStorageData
import app.learningpath.LearningPathUnlocker
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * Returns the ids of profiles whose valid RENVORIA_KIDS skill unlocks at least one app not yet in
 * that profile's played set.
 */
internal class FilterValidSkillsCoroutine {
    suspend fun combineSkillMaps(
        learningProfilesMap: Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>,
        skillsMap: Map<String, Set<String>>,
    ): Set<String> = learningProfilesMap
        .mapNotNull { (profileId, welveNiaMap) ->
            val learningPathData = welveNiaMap[LearningApp.RENVORIA_KIDS]?.skill
            // A profile with no RENVORIA_KIDS entry, a null skill or an invalid skill is dropped
            // from the result.
            val validSkill = learningPathData?.takeIf { it.isValid }

            validSkill?.let {
                val unlockedApps = LearningPathUnlocker.getNewlyUnlockedApps(it, welveNiaMap)
                val alreadyPlayed = skillsMap[profileId] ?: emptySet()
                // True when every newly unlocked app is already played; e.g. unlocked {A, B} minus
                // played {A} leaves {B}, so the profile is kept.
                val areAll = (unlockedApps - alreadyPlayed).isEmpty()
                profileId.takeIf { !areAll }
            }
        }
        .toSet()
}
