/*
 * Wires a playlists screen to its view model: it sets the header title and close button, shows a
 * hint when playlist picking is allowed, and keeps two paged lists (drafts and shared instances)
 * and their collapsible headers in step with flows. bindViews starts the profile and refresh
 * collectors and the close click, and collectPlaylistData starts the list-content and count
 * collectors. Each call of either launches new collectors, so calling one twice doubles them. All
 * collection runs in lifecycleScope through the injected repeatOnLifecycle, which restarts each
 * block whenever the lifecycle re-enters its state.
 */
package app.kids.playlists

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import app.hints.HintPresenter
import app.library.adapters.FamilyProfileAdapter
import app.library.adapters.ItemCallbacks
import app.paging.withCustomLoadStateHandling
import app.ui.binding.PlaylistDraftHeaderBinding
import app.ui.binding.PlaylistsListBinding
import app.ui.widgets.SingleItemAdapter
import com.renvoria.kids.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import onboarding.AddPlaylistTooltip

internal class PlaylistScreenBinder(
    private val viewModel: PlaylistCreateViewModel,
    private val viewBinding: PlaylistsListBinding,
    private val draftsHeaderBinding: PlaylistDraftHeaderBinding,
    private val sharedHeaderBinding: PlaylistDraftHeaderBinding,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val repeatOnLifecycle: suspend (Lifecycle.State, suspend CoroutineScope.() -> Unit) -> Unit,
    private val onBackButtonPressed: () -> Unit,
    private val playlistInstancesAdapter: ItemCallbacks,
    private val draftAdapter: ItemCallbacks
) {
    private val context: Context = viewBinding.root.context

    /**
     * Gates openPlaylistPicker; it stays false until setDraftPickingEnabled(true), so by default
     * the picker callback shows no hint.
     */
    private var draftPickingEnabled = false

    /**
     * Built on first access; the profile collector calls setProfile on it, so the first profile
     * builds it if nothing else has.
     */
    val playlistPicker by lazy { createInstancePicker() }

    val draftsHeaderController by lazy { createDraftsHeaderController() }
    val sharedHeaderController by lazy { createSharedHeaderController() }

    /**
     * Ignores the container and hands back the one existing header root instead of inflating a new
     * view.
     */
    private fun getSharedHeaderRoot(container: ViewGroup): View = sharedHeaderBinding.root

    private fun getDraftsHeaderRoot(container: ViewGroup): View = draftsHeaderBinding.root

    private fun createDraftsHeaderController(): SingleItemAdapter =
        SingleItemAdapter(factory = ::getDraftsHeaderRoot)

    private fun createSharedHeaderController(): SingleItemAdapter =
        SingleItemAdapter(factory = ::getSharedHeaderRoot)

    private fun rotateArrow(expanded: Boolean, binding: PlaylistDraftHeaderBinding) {
        // Expanded leaves the arrow at 0 degrees, and collapsed turns it to 180.
        binding.expandButton.rotation = if (expanded) 0f else 180f
    }

    private fun createInstancePicker(): FamilyProfileAdapter =
        FamilyProfileAdapter(
            viewModel.reactionAssetsRepository,
            viewModel::createPlaylist,
            viewModel::requestCreatePlaylist
        ) {
            openPlaylistPicker()
        }

    private fun openPlaylistPicker() {
        // Returns without showing anything while picking is disabled.
        if (!draftPickingEnabled) return
        HintPresenter.showHint(
            context,
            AddPlaylistTooltip(viewBinding.container, ::onCloseRequested),
            false,
            null
        )
    }

    /**
     * Whichever view triggers the close, the view model is asked to create a playlist.
     */
    private fun onCloseRequested(view: View) {
        viewModel.createPlaylist()
    }

    private fun setupCloseButton() {
        viewBinding.header.closeButton.setOnClickListener { onBackClicked() }
    }

    private fun onBackClicked() {
        this.onBackButtonPressed()
    }

    fun bindViews() {
        viewBinding.header.title.text =
            context.getString(R.string.kids_settings_library)

        viewBinding.header.closeButton.visibility = View.VISIBLE

        // Collectors start before the click listener is set, and each call adds another set.
        observeFlows()
        setupCloseButton()
    }

    fun setDraftPickingEnabled(enabled: Boolean) {
        this.draftPickingEnabled = enabled
    }

    fun createSelectionAdapter(adapter: PagingDataAdapter<*, *>): ConcatAdapter =
        adapter.withCustomLoadStateHandling(
            fullHeightEmptyState = false,
            onEmptyStateUpdated = ::onSharedSelectionChanged,
            onRefreshStateUpdated = ::onDraftsSelectionChanged,
            onErrorStateUpdated = ::onInstancesSelectionChanged
        )

    private fun onInstancesSelectionChanged(present: Boolean) {

    }

    private fun onSharedSelectionChanged(present: Boolean) {

    }

    private fun onDraftsSelectionChanged(present: Boolean) {

    }

    private suspend fun submitAdapterItems(
        adapter: ItemCallbacks,
        expandData: AdapterExpandData
    ): Job =
        coroutineScope {
            // coroutineScope waits for this child before it returns, so the caller stays suspended
            // until adapter.submitData returns or collectLatest cancels it for a newer value.
            launch {
                // A collapsed section gets empty paging data, so its list shows no rows while its
                // header stays; an expanded one gets the real data.
                val data = if (expandData.expanded) expandData.data else PagingData.empty()
                adapter.submitData(data)
            }
        }

    private fun observeFlows() {
        // Current profile
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null profile closes the screen through the back callback; any other value is
                // passed to the picker.
                viewModel.userFamilyFlow.collectLatest { profile ->
                    if (profile == null) onBackButtonPressed() else playlistPicker.setProfile(profile)
                }
            }
        }

        // Drafts refresh
        lifecycleScope.launch {
            // Runs from CREATED, so a refresh signal is still handled while the screen is stopped;
            // the emitted value is ignored.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.playlistListRefreshFlow.collectLatest {
                    draftAdapter.refresh()
                }
            }
        }
        // Shared playlist instances refresh
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Same pattern as the drafts refresh: any emission refreshes the shared-instances
                // adapter and its value is unused.
                viewModel.playlistsFlow.collectLatest {
                    playlistInstancesAdapter.refresh()
                }
            }
        }
    }

    fun collectPlaylistData(
        draftAdapterData: Flow<AdapterExpandData>,
        allDraftsCount: Flow<Int>,
        instanceAdapterData: Flow<AdapterExpandData>,
        allInstancesCount: Flow<Int>
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels a pending submission when a newer expand state arrives, so
                // only the latest state reaches the adapter; the arrow turns before the data is
                // submitted.
                draftAdapterData.collectLatest { data ->
                    rotateArrow(data.expanded, draftsHeaderBinding)
                    submitAdapterItems(draftAdapter, data)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Same flow as drafts, but for the shared header and instances adapter, so the two
                // sections expand and collapse on their own.
                instanceAdapterData.collectLatest { data ->
                    rotateArrow(data.expanded, sharedHeaderBinding)
                    submitAdapterItems(playlistInstancesAdapter, data)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Counts update from CREATED; for example, a count of 3 is formatted into the
                // drafts header text even while the list collectors are paused below STARTED.
                allDraftsCount.collectLatest { count ->
                    draftsHeaderBinding.message.text = context.getString(R.string.kids_playlists_list_drafts, count)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Mirrors the drafts count: each emitted count rewrites the shared header message.
                allInstancesCount.collectLatest { count ->
                    sharedHeaderBinding.message.text = context.getString(R.string.kids_playlists_list_shared, count)
                }
            }
        }
    }
}
