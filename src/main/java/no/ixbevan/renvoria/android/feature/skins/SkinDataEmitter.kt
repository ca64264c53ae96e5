/*
 * Forwards only the skinData of each UserSkinInfo to a downstream SkinData? collector, passing
 * nulls through unchanged.
 */
package no.ixbevan.renvoria.android.feature.skins

import kotlinx.coroutines.flow.FlowCollector
import app.skin2.SkinData

class SkinDataEmitter(
    private val collector: FlowCollector<SkinData?>,
) : FlowCollector<UserSkinInfo> {
    override suspend fun emit(value: UserSkinInfo) {
        collector.emit(value.skinData)
    }
}
