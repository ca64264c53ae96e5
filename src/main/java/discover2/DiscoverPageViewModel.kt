/*
 * View model for the discover page with the given pageId. It injects its dependencies, builds the
 * paged section from the repository once, and feeds that section to a Pager with 10 items per
 * page. The paging flow is cached in viewModelScope, and the section's refreshFlow is kept
 * alongside it.
 */
package discover2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.courses.CourseLauncher
import app.paging2.EntitiesPagingSource
import app.paging2.EntitiesRepository
import app.profile.InventoryItemRepository
import app.workspace.CourseInstanceRepository
import game.launch.GameLauncher
import game.launch.RenvoriaDetailsPresenter
import javax.inject.Inject
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.repository.discover.DiscoverPageRepository

class DiscoverPageViewModel(pageId: String) : ViewModel() {

    @Inject lateinit var discoverPageRepository: DiscoverPageRepository
    @Inject lateinit var renvoriaCollection: RenvoriaCollection
    @Inject lateinit var collection: RenvoriaDetailsPresenter
    @Inject lateinit var studyGroupDetailNavigator: InventoryItemRepository
    @Inject lateinit var collectionRepository: CourseLauncher
    @Inject lateinit var discoverTracker: CourseInstanceRepository
    @Inject lateinit var discoverPageState: GameLauncher

    // Injection has to run before the properties below read the repository.
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    /**
     * Fetched once at construction, so every paging source the factory creates wraps this same
     * page object.
     */
    private val page = discoverPageRepository.getPagedSection(pageId)

    /**
     * cachedIn keeps loaded pages for later collectors until viewModelScope is cancelled when the
     * view model is cleared.
     */
    private val pagingFlow = Pager(
        config = PagingConfig(pageSize = 10),
        initialKey = null,
        pagingSourceFactory = { EntitiesPagingSource(page) }
    ).flow.cachedIn(viewModelScope)

    private val pageFlow = page.refreshFlow
}
