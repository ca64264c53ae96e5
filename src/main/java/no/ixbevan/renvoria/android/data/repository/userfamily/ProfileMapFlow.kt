/*
 * Presents a flow of per-profile learning-app maps as a flow of per-profile skills. Each collect
 * call collects the source once, and ProfileMapCollector turns every emitted map into a
 * profile-id-to-skill map before forwarding it.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.family.UserFamilyProfileLearningPathStorageData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class ProfileMapFlow(
    private val source: Flow<Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>>,
) : Flow<Map<String, UserFamilyLearningPathSkillsData?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, UserFamilyLearningPathSkillsData?>>) {
        source.collect(ProfileMapCollector(collector))
    }
}
