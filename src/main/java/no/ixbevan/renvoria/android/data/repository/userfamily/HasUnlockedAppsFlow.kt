/*
 * Presents a flow of learning-app sets as a Boolean flow. Each collect call collects the source
 * and passes every set through HasUnlockedAppsCollector.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class HasUnlockedAppsFlow(
    private val source: Flow<Set<LearningApp>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(HasUnlockedAppsCollector(collector))
    }
}
