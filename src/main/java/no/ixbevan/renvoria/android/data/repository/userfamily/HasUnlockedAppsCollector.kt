/*
 * Adapts a Boolean collector to accept learning-app sets, forwarding true for each non-empty set
 * and false for each empty one.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import kotlinx.coroutines.flow.FlowCollector
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class HasUnlockedAppsCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Set<LearningApp>> {
    override suspend fun emit(value: Set<LearningApp>) {
        downstream.emit(value.isNotEmpty())
    }
}
