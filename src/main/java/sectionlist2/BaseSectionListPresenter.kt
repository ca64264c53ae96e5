/*
 * Keeps the state of a section list screen in a StateFlow that moves from Loading to either
 * Success or NoResult, while subclasses supply the items, the empty state and the click handling.
 * Every data refresh goes through reloadData, which cancels the previous load, calls the
 * subclass's suspending loadItems inside the fragment's lifecycle scope and publishes the outcome.
 * Dependencies are injected from the application component when the object is constructed, so
 * subclasses can use them from their own init blocks onward.
 */
package sectionlist2

import androidx.lifecycle.lifecycleScope
import app.challenge.ChallengeManager
import app.dialog.DelayedLoadingDialog
import discover.DiscoverActivity
import app.workspace3.WorkspaceFeature
import app.flashcards.FlashcardGameRepository
import game.launch.GameLauncher
import game.launch.RenvoriaDetailsPresenter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.TrainingApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.sectionlist.fragment.ListState
import no.ixbevan.renvoria.android.sectionlist.fragment.SectionListFragment
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem
import app.network2.RenvoriaApi
import sectionlist.AdapterStyle
import training.KidsRepository
import app.workspace.CourseInstanceRepository

abstract class BaseSectionListPresenter(view: SectionListFragment) {

    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection

    @Inject
    lateinit var flashcardCollection: FlashcardGameRepository

    @Inject
    lateinit var renvoriaDetailsLauncher: RenvoriaDetailsPresenter

    @Inject
    lateinit var renvoriaGameLauncher: GameLauncher

    @Inject
    lateinit var courseRepository: CourseInstanceRepository

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var studyRepository: WorkspaceFeature

    @Inject
    lateinit var teamRepository: TrainingApi

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var analyticsTracker: ChallengeManager

    @Inject
    lateinit var preferences: RenvoriaApi

    @Inject
    lateinit var featureFlags: KidsRepository

    val fragment = view

    /**
     * Subclasses may override this; it is read when each Success is published, so a changed style
     * shows up on the next reload.
     */
    open val listStyle: AdapterStyle
        get() = AdapterStyle.NORMAL

    private val itemLimit = 10

    private val subscriptions = DelayedLoadingDialog()

    private var loadJob: Job? = null

    sealed class UiState2 {
        data object Loading : UiState2()
        data class NoResult(val emptyState: ListState): UiState2()
        data class Success(val items: List<SectionItem>, val style: AdapterStyle) : UiState2()
    }

    /**
     * Starts as Loading, so collectors show a loading state until the first reload finishes.
     */
    private val mutableState = MutableStateFlow<UiState2>(UiState2.Loading)
    abstract fun onItemClick(item: SectionItem)
    /**
     * Read-only view for collectors; only reloadData writes to the mutable flow.
     */
    val state: StateFlow<UiState2> = mutableState.asStateFlow()

    init {
        // The fragment field is declared above this block, so it is already assigned here. This
        // runs before any subclass init block, so the lateinit fields are ready for them.
        RenvoriaApplication.getComponent(fragment.context).inject(this)
    }

    fun openActivity() = DiscoverActivity.startActivity(fragment.activity)

    abstract fun onItemAction(item: SectionItem)

    abstract suspend fun loadItems(): List<SectionItem>

    abstract fun onDetach()

    fun reloadData() {
        // Cancelling first stops an older, slower load from overwriting newer data. For example,
        // if two reloads happen quickly one after the other, only the second reload can publish.
        loadJob?.cancel()
        // The job belongs to the fragment's lifecycleScope, so it is cancelled when that lifecycle
        // is destroyed.
        loadJob = fragment.lifecycleScope.launch {
            // Loading is set before the liveness check, so an abandoned load leaves the state at
            // Loading.
            mutableState.value = UiState2.Loading
            // Nothing to show once the screen is gone
            if ((fragment.activity == null) || (fragment.activity!!.isDestroyed) || (fragment.isDetached))
                return@launch
            val sectionItems = loadItems()
            // An empty list becomes NoResult carrying the subclass's emptyState, and a non-empty
            // list becomes Success with the current listStyle.
            if (sectionItems.isNotEmpty()) {
                mutableState.value = UiState2.Success(sectionItems, listStyle)
            } else {
                mutableState.value = UiState2.NoResult(emptyState)
            }
        }
    }

    abstract val emptyState: ListState

    abstract fun observeData()

    abstract fun openStudy(item: SectionItem)
}
