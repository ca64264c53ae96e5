/*
 * Implements FeedbackView as a singleton that turns plain calls into two hot shared flows.
 * showLoading pushes a bare refresh signal, which currentReason exposes. showReasons publishes the
 * String entries of a list, which reasonFor filters by id and reduces to Unit. Each emission is
 * launched on the injected scope, so the overrides never suspend their caller. The flows have no
 * replay, so a collector sees only values emitted after it subscribes.
 */
package app.family2

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Singleton
class FamilyProfileRepository @Inject constructor(
    globalCoroutineScope: CoroutineScope
) : FeedbackView {
    private val scope = globalCoroutineScope
    /**
     * A one-slot buffer with DROP_OLDEST means emit never suspends. If a collector lags, only the
     * newest pending value is kept.
     */
    private val refreshSignal = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val familyProfiles = MutableSharedFlow<List<String>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun showLoading() {
        scope.launch {
            refreshSignal.emit(Unit)
        }
    }

    override fun showReasons(familyProfiles: List<*>) {
        scope.launch {
            // The qualified name is needed because the parameter shadows the field.
            // filterIsInstance drops non-String and null entries, so listOf("a", 3, null)
            // publishes ["a"].
            this@FamilyProfileRepository.familyProfiles.emit(
                familyProfiles.filterIsInstance<String>()
            )
        }
    }

    // Emits whenever a published profile list contains the given id
    override fun reasonFor(familyProfileId: String): Flow<Unit> {
        // The inner flow passes only lists containing the id, and the outer one maps each survivor
        // to Unit. For id "b", ["a", "b"] yields one Unit and ["a"] yields nothing.
        return ProfilesChangedFlow(
            SelectedProfileFlow(
                familyProfiles,
                familyProfileId
            )
        )
    }

    override fun currentReason(): Flow<Unit> {
        // The read-only view keeps callers from emitting refresh signals themselves.
        return refreshSignal.asSharedFlow()
    }

    private class ProfilesChangedFlow(
        private val flow: Flow<List<String>>
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            flow.collect(ProfilesChangedCollector(collector))
        }

        class ProfilesChangedCollector(
            private val collector: FlowCollector<Unit>
        ) : FlowCollector<List<String>> {
            override suspend fun emit(value: List<String>) {
                // The list content is discarded, so one Unit is sent per matching list, including
                // repeats of the same list.
                collector.emit(Unit)
            }
        }
    }

    private class SelectedProfileFlow(
        private val flow: Flow<List<String>>,
        private val profileId: String
    ) : Flow<List<String>> {
        override suspend fun collect(collector: FlowCollector<List<String>>) {
            flow.collect(SelectedProfileCollector(collector, profileId))
        }

        class SelectedProfileCollector(
            private val collector: FlowCollector<List<String>>,
            private val profileId: String
        ) : FlowCollector<List<String>> {
            override suspend fun emit(value: List<String>) {
                // contains uses String equality, so only an exact id matches.
                if (value.contains(profileId)) {
                    collector.emit(value)
                }
            }
        }
    }
}
