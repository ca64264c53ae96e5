/*
 * Serves one trainings list to its screen as paged view-holder data. It injects its own services,
 * then builds a TrainingSyncManager and a training flow from the config. The flow feeds a Pager,
 * and its refreshFlow is exposed as states. refresh reloads through the same flow, and onCleared
 * unregisters the sync manager when the view model goes away.
 */
package training

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import app.network.TrainingApi
import app.paging2.EntitiesPagingSource
import app.training.TrainingSyncManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.model.training.TrainingContentType
import sectionlist.TrainingViewHolderData
import training2.TrainingData

/**
 * The paged trainings of one kind (config.trainingContentType) and status for the user of the
 * config, kept in sync with finished tasks by a TrainingSyncManager.
 */
class TrainingContentViewModel(private val config: TrainingContentConfig) : ViewModel() {
    companion object {
        /**
         * The same size is used for the sync flow's pages and for PagingConfig, so both page
         * alike.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * Set by the init block, not by a constructor; the view model is created without the injector.
     */
    @Inject
    lateinit var trainingService: TrainingApi

    @Inject
    lateinit var kidsRepository: KidsRepository

    init {
        // This init runs before the property initialisers below it, which is why trainingService
        // is set by the time syncManager reads it; moving this block down would leave the lateinit
        // unset.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    /**
     * Bound to viewModelScope, so its work is cancelled together with the view model.
     */
    private val syncManager = TrainingSyncManager(trainingService, viewModelScope)

    /**
     * The type, status, user and organisation of the config choose which trainings are loaded.
     */
    private val repository = syncManager.createTrainingFlow(
        pageSize = PAGE_SIZE,
        userId = config.userId,
        uuid = config.organisationId,
        trainingStatus = config.trainingStatus,
        trainingType = config.trainingContentType,
    )

    val title: String
        get() = config.title

    val trainingContentType: TrainingContentType
        get() = config.trainingContentType

    /**
     * Each pager source is a new EntitiesPagingSource over the same repository; items that are not
     * TrainingData are dropped, and the rest are wrapped with the config's user id. cachedIn keeps
     * the pages across collectors and configuration changes.
     */
    @Suppress("UNCHECKED_CAST")
    val items: Flow<PagingData<TrainingViewHolderData>> = Pager(
        config = PagingConfig(pageSize = PAGE_SIZE),
        pagingSourceFactory = { EntitiesPagingSource(repository) as PagingSource<Int, Any> },
    )
        .flow
        .map { data ->
            data.filter { it is TrainingData }.map { TrainingViewHolderData(it as TrainingData, config.userId) }
        }
        .cachedIn(viewModelScope)

    /** Emits when the trainings were reloaded, so that the cards shown refresh their state. */
    val states: Flow<Unit>
        get() = repository.refreshFlow

    fun refresh() {
        // Reloads through the shared repository; states emits once the reload has happened.
        repository.refresh()
    }

    override fun onCleared() {
        // Unregistered before super.onCleared, while the view model's scope is still open.
        syncManager.unregister()
        super.onCleared()
    }
}
