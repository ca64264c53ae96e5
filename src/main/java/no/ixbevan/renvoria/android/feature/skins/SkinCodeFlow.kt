/*
 * Maps a UserSkinInfo flow to its selectedSkin values by collecting the upstream through
 * SkinCodeEmitter; each collect call starts a new upstream collection.
 */
package no.ixbevan.renvoria.android.feature.skins

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SkinCodeFlow(
    private val originalFlow: Flow<UserSkinInfo>
): Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        originalFlow.collect(SkinCodeEmitter(collector))
    }

}
