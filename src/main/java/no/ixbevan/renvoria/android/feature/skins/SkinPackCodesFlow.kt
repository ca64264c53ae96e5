/*
 * Turns every upstream emission, whatever its value, into a fresh read of the account's skin pack
 * codes through SkinPackCodesEmitter, so the upstream acts only as a trigger.
 */
package no.ixbevan.renvoria.android.feature.skins

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SkinPackCodesFlow(
    private val originalFlow: Flow<Any?>,
    private val repository: SkinsRepository
): Flow<List<String>> {

    override suspend fun collect(collector: FlowCollector<List<String>>) {
        originalFlow.collect(SkinPackCodesEmitter(collector, repository))
    }


}
