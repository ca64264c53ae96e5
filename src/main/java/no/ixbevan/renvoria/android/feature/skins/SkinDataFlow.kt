/*
 * Exposes the skinData part of a UserSkinInfo flow by wrapping each downstream collector in
 * SkinDataEmitter; every collection re-collects the upstream, so nothing is cached between
 * collectors.
 */
package no.ixbevan.renvoria.android.feature.skins

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.skin2.SkinData

class SkinDataFlow(
    private val originalFlow: Flow<UserSkinInfo>
): Flow<SkinData?> {

    override suspend fun collect(collector: FlowCollector<SkinData?>) {
        originalFlow.collect(SkinDataEmitter(collector))
    }

}
