/*
 * Shorthand extension that emits a single true value into a Boolean flow collector.
 */
package no.ixbevan.renvoria.android.feature.skins

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.emitTrue() {
    emit(true)
}
