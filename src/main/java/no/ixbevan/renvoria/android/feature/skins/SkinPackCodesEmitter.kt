package no.ixbevan.renvoria.android.feature.skins

import kotlinx.coroutines.flow.FlowCollector

class SkinPackCodesEmitter(
    private val collector: FlowCollector<List<String>>,
    private val repository: SkinsRepository
) : FlowCollector<Any?> {
    // The upstream value only triggers a re-read of the stored skin pack codes.
    override suspend fun emit(value: Any?) {
        // Preferences are read at emit time, so downstream sees codes stored when upstream fired,
        // not at construction.
        collector.emit(repository.accountManager.skinPackCodes)
    }
}
