/*
 * Builds paged training repositories and reloads all of them when a task finishes or the archive
 * section updates. createTrainingFlow creates an EntitiesRepository whose NetworkPageLoader
 * fetches pages from getUserTraining and maps each model to a search item. The repository is then
 * registered under the user id in requestQueue. EventBus handlers push signals into
 * refreshChannel. A collector launched in init debounces those signals and calls updateAll(true)
 * on the registry. Because init registers with EventBus, unregister must be called when the
 * instance is no longer used.
 */
package app.training

import app.action.SectionUpdate
import app.network.TrainingApi
import app.paging2.EntitiesRepository
import app.paging2.EntityBuffer
import app.paging2.NetworkPageLoader
import app.paging2.SubRepositoryRegistry
import app.training.mapper.toSearchItem
import game.state.DidFinishTaskEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.data.model.training.TrainingBaseModel
import no.ixbevan.renvoria.android.data.model.training.TrainingContentType
import no.ixbevan.renvoria.android.data.model.training.TrainingOrder
import no.ixbevan.renvoria.android.data.model.training.TrainingStatus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  Keeps the tasks pages synced with the rest of the system by relaying any events that would
 *  Trigger a page reload
 */
class TrainingSyncManager(
    private val trainingService: TrainingApi,
    coroutineScope: CoroutineScope
) {
    private val requestQueue = SubRepositoryRegistry()
    /**
     * With one extra slot and DROP_OLDEST, tryEmit never fails, and a burst of events collapses
     * into one pending signal.
     */
    private val refreshChannel = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    init {
        coroutineScope.launch {
            // The debounce waits for 1000 ms of quiet, so five events within one second cause a
            // single reload. collectLatest cancels a reload block that is still running when a
            // newer signal arrives.
            refreshChannel.debounce(1000).collectLatest {
                requestQueue.updateAll(true)
            }
        }
        // Registration happens on construction, so each instance stays subscribed, and keeps
        // receiving events, until unregister is called.
        EventBus.getDefault().register(this)
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handlers run on the main thread, and tryEmit returns at once without suspending, so they do
     * not block it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFinishTask(event: DidFinishTaskEvent) {
        refreshChannel.tryEmit(Unit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateRenvoria(event: SectionUpdate) {
        // Only archive updates trigger a reload; updates for other sections are ignored.
        if (event.updateContext == SectionUpdate.HomeSection.ARCHIVE) {
            refreshChannel.tryEmit(Unit)
        }
    }

    fun createTrainingFlow(
        pageSize: Int,
        userId: String,
        uuid: String?,
        trainingStatus: TrainingStatus,
        trainingType: TrainingContentType,
        trainingOrder: TrainingOrder = TrainingOrder.END_TIME
    ): EntitiesRepository {
        val repository = EntitiesRepository(
            pageSize = pageSize,
            cache = EntityBuffer(),
            strategy = NetworkPageLoader(
                onLoadFromNetwork = { previous, limit ->
                    trainingService.getUserTraining(
                        userId = userId,
                        organisationId = uuid,
                        orderBy = trainingOrder,
                        isReversed = false,
                        cursor = previous,
                        limit = limit,
                        trainingStatus = trainingStatus,
                        trainingContentType = trainingType
                    )
                },
                onMapModelToData = {
                    (it as TrainingBaseModel).toSearchItem()
                }
            )
        )
        // Registering here puts the repository under the debounced refresh, so later events reload
        // it too.
        requestQueue.register(userId, repository)
        return repository
    }
}
