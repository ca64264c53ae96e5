/*
 * Narrows a flow of every profile's per-app maps to the map under one profile key, emitting once
 * for each source emission through MapValueFlowCollector.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import app.family.UserFamilyProfileLearningPathStorageData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class MapValueFlow(
    private val source: Flow<Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>>,
    private val key: String,
) : Flow<Map<LearningApp, UserFamilyProfileLearningPathStorageData>> {
    override suspend fun collect(collector: FlowCollector<Map<LearningApp, UserFamilyProfileLearningPathStorageData>>) {
        // An absent key gives an empty map, not null, so no source emission is skipped here.
        source.collect(MapValueFlowCollector(collector, key))
    }
}
