/*
 * Adapts a UserSkinInfo collector into a String? one by forwarding only each value's selectedSkin,
 * nulls included.
 */
package no.ixbevan.renvoria.android.feature.skins

import kotlinx.coroutines.flow.FlowCollector

class SkinCodeEmitter(
    private val collector: FlowCollector<String?>,
) : FlowCollector<UserSkinInfo> {
    override suspend fun emit(value: UserSkinInfo) {
        collector.emit(value.selectedSkin)
    }
}
