/*
 * Takes a map from child id to per-app learning-path records plus a flag, and returns either that
 * map itself or a rebuilt map keyed by the same child ids.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import app.family.UserFamilyProfileLearningPathStorageData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * With the flag false, every child keeps only a RENVORIA_KIDS entry holding its previous skill and
 * zeroed counters; other apps are discarded.
 */
internal class BuildKidsPlaytimeCoroutine {
    /**
     * Every child id in the input stays a key in the output; a child with no RENVORIA_KIDS entry
     * gets a record whose skill is null.
     */
    suspend fun fillMissingKids(
        children: Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>,
        hasChildWithoutPlaytime: Boolean,
    ): Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>> =
        when {
            // A true flag returns the same map instance untouched, so the other apps and the play
            // counters survive.
            hasChildWithoutPlaytime -> children
            else ->
                children.mapValues { (_, playTimeMap) ->
                    mapOf(
                        LearningApp.RENVORIA_KIDS to
                            UserFamilyProfileLearningPathStorageData(
                                skill = playTimeMap[LearningApp.RENVORIA_KIDS]?.skill,
                                lastPlayTime = 0L,
                                lastPlayDuration = 0L,
                                cumulativePlayDuration = 0L,
                            ),
                    )
                }
        }
}
