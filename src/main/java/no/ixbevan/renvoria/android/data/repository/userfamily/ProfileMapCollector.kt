package no.ixbevan.renvoria.android.data.repository.userfamily

import kotlinx.coroutines.flow.FlowCollector
import app.family.UserFamilyProfileLearningPathStorageData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * Maps each profile id to its RENVORIA_KIDS skill; a profile with no RENVORIA_KIDS entry maps to null
 * but keeps its key, so the key set is unchanged.
 */
class ProfileMapCollector(
    private val downstream: FlowCollector<Map<String, UserFamilyLearningPathSkillsData?>>,
) : FlowCollector<Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>> {
    override suspend fun emit(value: Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>) {
        downstream.emit(value.mapValues { (_, appMap) ->
            appMap[LearningApp.RENVORIA_KIDS]?.skill
        })
    }
}
