/*
 * Shows a grid of playlists with a header row, backed by a paging view model seeded from the
 * activity-scoped collection state. Paging data and refresh signals flow from the view model into
 * the list adapter. Each change to the adapter's data recomputes the grid's column count and,
 * after a data reset, rebuilds the concat adapter. One-shot UI events from the view model drive
 * progress dialogs, an age gate before opening the main host, and navigation to a playlist page.
 * The spanCount field ties these together: null means the next data change must attach a new
 * adapter and layout manager.
 */
package bravelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.android.DimensionUtils
import app.android.layoutInflater
import app.android.setSafeClickListener
import app.api.setTopMarginPx
import app.kids2.KidsAudioObserver
import app.paging.withCustomLoadStateHandling
import app.reaction.KidsDialogs
import app.ui.DeviceUtils
import app.ui.binding.QuizGamesContentBinding
import app.ui.binding.QuizGamesPlaylistHeaderBinding
import app.ui.widgets.DataChangeObserver
import app.ui.widgets.SingleItemAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kids.collection.CollectionState
import kids.collection.KidsCollectionViewModel
import no.ixbevan.renvoria.android.account.AgeGateHelper
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.kids.KidsDeepLinkAction
import no.ixbevan.renvoria.android.kids.MainHostActivity
import no.ixbevan.renvoria.android.kids.feature.discovergroup.base.QuizGamesRenvoriaDiscoverGroupPageDetailsActivity
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import ui.binding.LoadingBinding

class PlaylistsListFragment : BaseBindingFragment<QuizGamesContentBinding>() {

    private val discoverViewModel: KidsCollectionViewModel by activityViewModels()

    /**
     * Built lazily on first access, which requires the activity's collection state to be a
     * PlaylistsList at that moment; any other state makes the cast throw ClassCastException.
     */
    private val playlistsViewModel: BraveLioViewModel by viewModels {
        GenericViewModelFactory {
            val playlists = (discoverViewModel.playlistState as CollectionState.PlaylistsList).initialPlaylistData
            BraveLioViewModel(initialData = playlists)
        }
    }

    /**
     * Item taps and the create-new entry both forward straight to the view model, which answers
     * through the liveData events handled in handleUiState.
     */
    private val playlistsAdapter: QuizGamesPlaylistListAdapter by lazy {
        QuizGamesPlaylistListAdapter(
            onInstanceItemSelected = { playlistsViewModel.onPlaylistClicked(it.data) },
            onCreateNewSelected = playlistsViewModel::onCreatePlaylistClicked
        )
    }

    private val loadingAdapter: SingleItemAdapter by lazy {
        SingleItemAdapter(::createLoadingItemView)
    }

    /**
     * Starts true, so an adapter built before any paging emission has a trailing loading row. Each
     * paging emission sets it to false, switching to load-state handling.
     */
    private var useSimpleGrid: Boolean = true
    /**
     * Column count of the grid currently attached; null means no adapter or layout manager has
     * been attached since the last reset.
     */
    private var spanCount: Int? = null
    /**
     * Kept so a recreated view can unregister the previous observer first; without that, every
     * view creation would add another observer and repeat the layout updates.
     */
    private var dataChangeObserver: DataChangeObserver? = null

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QuizGamesContentBinding {
        return QuizGamesContentBinding.inflate(inflater, container, false).apply {
            // Clips the cover container's children to the container's outline shape.
            coverContainer.clipToOutline = true
            val isTablet = DeviceUtils.isTablet(root.context)
            coverContainer.isVisible = false
            title.isVisible = false
            // On tablets a vertical bias of 0.4 places the content slightly above the vertical
            // centre.
            if (isTablet) {
                content.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    verticalBias = 0.4f
                }
            }
        }
    }

    override fun enableDependencyInjection(): Boolean = false

    override fun initializeViews(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Clearing it forces the first data change after the view is recreated to attach a fresh
        // adapter, because the RecyclerView in the new binding has none.
        spanCount = null
        observeFlows()
        bindBackButton()
        dataChangeObserver?.let { playlistsAdapter.unregisterAdapterDataObserver(it) }
        dataChangeObserver = DataChangeObserver {
            onAdapterDataChanged()
        }.also {
            playlistsAdapter.registerAdapterDataObserver(it)
        }
    }

    private fun onAdapterDataChanged() {
        updateLayoutManager(playlistsAdapter.itemCount)
    }

    private fun observeFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each new PagingData resets spanCount so the following data change attaches a
                // freshly built adapter. submitData suspends, and collectLatest cancels it when a
                // newer emission arrives.
                playlistsViewModel.pagingData.collectLatest { pagingData ->
                    useSimpleGrid = false
                    spanCount = null
                    playlistsAdapter.submitData(pagingData)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is ignored; any emission just makes the adapter reload from
                // its current paging source.
                playlistsViewModel.pagingFlow.collectLatest {
                    playlistsAdapter.refresh()
                }
            }
        }

        // The observation ends with the view lifecycle, as the collectors above pause whenever the
        // view drops below STARTED.
        playlistsViewModel.liveData.observe(viewLifecycleOwner) { event ->
            handleUiState(event)
        }
    }

    private fun handleUiState(event: UiEvent) {
        // Null when the host is not a BaseActivity; then progress and navigation events do
        // nothing, while Dismiss still shows its generic dialog.
        val baseActivity = activityReference as? BaseActivity
        when (event) {
            is UiEvent.HideProgress -> {
                if (baseActivity != null) {
                    // This branch does not dismiss the progress dialog; it runs the age gate and
                    // passes opening the main host as the callback.
                    AgeGateHelper.showAgeGateIfNeeded(
                        baseActivity,
                        KidsDialogs.KidsDialogAction.OPEN_SETTINGS
                    ) {
                        openKidsMainHost()
                    }
                }
            }

            is UiEvent.ShowProgress -> baseActivity?.showProgressDialogWithDelay(event.message)

            is UiEvent.NavigateToPlaylists -> {
                baseActivity?.dismissProgressDialog()
                baseActivity?.let {
                    QuizGamesRenvoriaDiscoverGroupPageDetailsActivity.openPlaylistPage(
                        activity = baseActivity,
                        param = event.param,
                        storage = event.storage
                    )
                }
            }

            UiEvent.Dismiss -> {
                baseActivity?.dismissProgressDialog()
                RenvoriaDialog.showGeneric(requireActivity())
            }
        }
    }

    private fun openKidsMainHost() {
        // The deep link carries the currently selected profile id so the main host opens playlist
        // creation for that profile; this screen then finishes.
        val action = KidsDeepLinkAction.OpenCreatePlaylist(playlistsViewModel.userFamilyManager.selectedProfileId)
        MainHostActivity.startWithParams(requireActivity(), action)
        finish()
    }

    private fun bindBackButton() {
        viewBinding.ivBack.setSafeClickListener { onBackClicked() }
    }

    private fun onBackClicked() {
        KidsAudioObserver.playBackPress()
        finish()
    }

    private fun getLoadingView(parent: ViewGroup): View {
        return LoadingBinding.inflate(parent.layoutInflater, parent, false).root
    }

    private fun createLoadingItemView(parent: ViewGroup): View {
        // Builds the header row shown above the playlists; on tablets its top margin is set to
        // zero.
        return QuizGamesPlaylistHeaderBinding.inflate(parent.layoutInflater, parent, false).apply {
            if (DeviceUtils.isTablet(root.context))
                root.setTopMarginPx(DimensionUtils.dpToPxRounded(0))
        }.root
    }

    private fun createConcatAdapter(): ConcatAdapter {
        // Before any paging data arrives, the list is header, playlists and a trailing loading
        // row; afterwards the playlists adapter is wrapped with load-state handling and has no
        // trailing loading row.
        return if (useSimpleGrid) {
            ConcatAdapter(
                loadingAdapter,
                playlistsAdapter,
                SingleItemAdapter(factory = ::getLoadingView)
            )
        } else {
            ConcatAdapter(
                loadingAdapter,
                playlistsAdapter.withCustomLoadStateHandling(
                    fullHeightEmptyState = false,
                    onEmptyStateUpdated = ::onEmptyStateChanged,
                    onRefreshStateUpdated = ::onRetryStateChanged,
                    onErrorStateUpdated = ::onErrorStateChanged
                )
            )
        }
    }

    private fun onErrorStateChanged(hasError: Boolean) {
    }

    private fun onEmptyStateChanged(isEmpty: Boolean) {
    }

    private fun onRetryStateChanged(hasRetry: Boolean) {
    }

    private fun updateLayoutManager(itemCount: Int) {
        val calculatedSpanCount = resolveSpanCount(itemCount)
        // The attached adapter is reused only while spanCount is non-null; after a reset, a new
        // one is built from the current useSimpleGrid value.
        val adapter = (viewBinding.content.adapter as? ConcatAdapter)?.takeIf { spanCount != null }
            ?: createConcatAdapter()

        // A null span count means this is the first layout since the data was reset, so only then
        // is a freshly built concat adapter attached. Later calls reuse the attached adapter for
        // the span lookup.
        if (spanCount == null) {
            viewBinding.content.adapter = adapter
        }

        // A new GridLayoutManager is created only when the column count changes. On a phone, going
        // from 2 items to 3 changes the span from 2 to 3, while going from 3 items to 8 keeps 3
        // and the existing manager. The lookup captures this adapter and count.
        if (spanCount == null || spanCount != calculatedSpanCount) {
            spanCount = calculatedSpanCount
            viewBinding.content.layoutManager = GridLayoutManager(context, calculatedSpanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return getSpanSizeFor(adapter, position, calculatedSpanCount)
                    }
                }
            }
        }
    }

    /**
     * Counts only playlist items, not the header. On large screens, 1 to 9 items give min(count,
     * 3), so 2 gives 2 and 5 gives 3, while 0 or 10 and more give 4. On other screens, 0 gives 1,
     * 2 gives 2 and 7 gives 3.
     */
    private fun resolveSpanCount(itemCount: Int): Int {
        val isTablet = DeviceUtils.isLargeScreen(activityReference)
        return if (isTablet) {
            if (itemCount in 1..9) itemCount.coerceIn(1, 3) else 4
        } else {
            itemCount.coerceIn(1, 3)
        }
    }

    private fun getSpanSizeFor(
        adapter: ConcatAdapter,
        position: Int,
        calculatedSpanCount: Int
    ): Int {
        return adapter.getSpanSizeRecursive(position, calculatedSpanCount)
    }

    /**
     * Maps a global position to its child adapter. Playlist cards take one column, and nested
     * concat adapters are searched again with the local position. Any other row, such as the
     * header, loading or load-state rows, spans the full width.
     */
    private fun ConcatAdapter.getSpanSizeRecursive(position: Int, spanCount: Int): Int {
        val (adapter, localPosition) = getWrappedAdapterAndPosition(position)
        return when (adapter) {
            is QuizGamesPlaylistListAdapter -> 1
            is ConcatAdapter -> adapter.getSpanSizeRecursive(localPosition, spanCount)
            else -> spanCount
        }
    }
}
