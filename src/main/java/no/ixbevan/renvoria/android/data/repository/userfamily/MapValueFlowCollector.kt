/*
 * Receives the full profile map and passes only the entry for its key downstream.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import app.family.UserFamilyProfileLearningPathStorageData
import kotlinx.coroutines.flow.FlowCollector
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class MapValueFlowCollector(
    private val collector: FlowCollector<Map<LearningApp, UserFamilyProfileLearningPathStorageData>>,
    private val key: String,
) : FlowCollector<Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>> {
    override suspend fun emit(value: Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>) {
        // orEmpty turns a missing key into an empty map; e.g. key "c2" against {"c1": m} emits {}.
        collector.emit(value[key].orEmpty())
    }
}
