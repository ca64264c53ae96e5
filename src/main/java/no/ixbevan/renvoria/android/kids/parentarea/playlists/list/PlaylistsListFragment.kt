/*
 * Shows the parent-area playlist list as one scrolling list made of a playlist picker, two
 * expandable headers and two paged item adapters. The view model is scoped to the back stack entry
 * of the playlist graph and is built from that graph's navigation arguments. setViewBinding
 * inflates both headers before the main binding. initializeViews then hands the headers, adapters
 * and view model to a PlaylistScreenBinder, which collects the view model's state flows and binds
 * the views. Load-state changes in either adapter ask the view model to update drafts, and each
 * view model event swaps in a list whose item adapters are wrapped for selection.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.list

import app.library.adapters.ItemCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import app.navigation.GraphPlaylistListArgs
import com.renvoria.kids.R
import app.ui.binding.PlaylistDraftHeaderBinding
import app.ui.binding.PlaylistsListBinding
import app.android.setLinearLayoutManager
import app.ui.widgets.navigateIfCurrentIn
import no.ixbevan.renvoria.android.ui.core.GenericArgumentsViewModelFactory
import no.ixbevan.renvoria.android.ui.core.NavigationBindingFragment
import app.kids.playlists.PlaylistCreateViewModel
import app.kids.playlists.PlaylistScreenBinder
import androidx.paging.LoadState
class PlaylistsListFragment() : NavigationBindingFragment<PlaylistsListBinding>() {
    private val fragmentId = R.id.playlists_list_fragment

    /**
     * Lazy because findNavController needs the fragment to be attached. getBackStackEntry throws
     * if the playlist graph is not on the back stack.
     */
    private val graphEntry by lazy { findNavController().getBackStackEntry(R.id.graph_playlist_list) }

    /**
     * Every destination inside the playlist graph that uses this owner and factory gets the same
     * view model instance.
     */
    private val viewModel: PlaylistCreateViewModel by viewModels(ownerProducer = { graphEntry }, extrasProducer = { graphEntry.defaultViewModelCreationExtras }) {
        // The arguments are parsed on first access. A fragment with no arguments fails with an
        // error rather than getting default values.
        val navArgs: GraphPlaylistListArgs by NavArgsLazy(GraphPlaylistListArgs::class) { this.arguments ?: error("Fragment $this has null arguments") }
        GenericArgumentsViewModelFactory(navArgs, PlaylistCreateViewModel::class.java)
    }
    private lateinit var playlistsListHelper: PlaylistScreenBinder
    private lateinit var draftsHeaderBinding: PlaylistDraftHeaderBinding
    /**
     * Both adapters are created lazily on first use and live as long as the fragment, so a
     * recreated view reuses the same instances.
     */
    private val draftsAdapter by lazy { createDraftsAdapter() }
    private lateinit var sharedHeaderBinding: PlaylistDraftHeaderBinding
    private val sharedAdapter by lazy { createSharedAdapter() }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): PlaylistsListBinding {
        // The header bindings must be set here because initializeViews passes them to the binder,
        // and reading an unset lateinit would throw.
        draftsHeaderBinding = PlaylistDraftHeaderBinding.inflate(inflater, container, false).apply {
            expandButton.setOnClickListener {
                viewModel.toggleShowDrafts()
            }
        }
        sharedHeaderBinding = PlaylistDraftHeaderBinding.inflate(inflater, container, false).apply {
            // Both headers use the same layout, and only this one overrides the message text. The
            // drafts header keeps the layout's own text.
            message.text = getString(R.string.shared)
            expandButton.setOnClickListener {
                viewModel.toggleShowPlaylists()
            }
        }
        return PlaylistsListBinding.inflate(inflater, container, false)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
            playlistsListHelper = PlaylistScreenBinder(
                viewModel, viewBinding, draftsHeaderBinding,
                sharedHeaderBinding, viewLifecycleOwner.lifecycleScope, viewLifecycleOwner::repeatOnLifecycle,
                ::onBackButtonPressed, draftsAdapter, sharedAdapter
            )
            // The list order is picker, drafts header, shared items, shared header, then draft
            // items.
            viewBinding.elements.setLinearLayoutManager().adapter = ConcatAdapter(
                playlistsListHelper.playlistPicker,
                playlistsListHelper.draftsHeaderController,
                sharedAdapter,
                playlistsListHelper.sharedHeaderController,
                draftsAdapter
            )
            // Reload when a page fails to load or when the list turns out to be fully loaded
            sharedAdapter.addLoadStateListener {
                // For example, a refresh that is NotLoading with append at endOfPaginationReached
                // calls updateDrafts(true), and so does an error in any of the three load states.
                // The listener runs on every load-state change, so this can fire repeatedly.
                if (it.append is LoadState.Error || it.refresh is LoadState.Error || it.prepend is LoadState.Error || (it.refresh !is LoadState.Loading && it.append.endOfPaginationReached)) {
                    viewModel.updateDrafts(true)
                }
            }
            draftsAdapter.addLoadStateListener {
                if (it.append is LoadState.Error || it.refresh is LoadState.Error || it.prepend is LoadState.Error || (it.refresh !is LoadState.Loading && it.append.endOfPaginationReached)) {
                    viewModel.updateDrafts(false)
                }
            }
            playlistsListHelper.collectPlaylistData(
                viewModel.playlistInstancesState, viewModel.resultCountState,
                viewModel.playlistsState, viewModel.totalCountFlow
            )
            playlistsListHelper.bindViews()
            viewModel.navigationEvent.observe(viewLifecycleOwner) {
                fun navigateToDownloads(destination: NavDirections) {
                    navigateIfCurrentIn(listOf(destinationId, R.id.downloading_data_fragment), destination)
                }
                navigateToDownloads(it)
            }
            viewModel.event.observe(viewLifecycleOwner) {
                fun onPlaylistsUpdated() {
                    playlistsListHelper.setDraftPickingEnabled(true)
                    // Draft picking is enabled first, then the whole adapter is replaced. Each
                    // event builds fresh selection wrappers around the same two paged adapters.
                    viewBinding.elements.setLinearLayoutManager().adapter = ConcatAdapter(
                        playlistsListHelper.playlistPicker,
                        playlistsListHelper.draftsHeaderController,
                        playlistsListHelper.createSelectionAdapter(sharedAdapter),
                        playlistsListHelper.sharedHeaderController,
                        playlistsListHelper.createSelectionAdapter(draftsAdapter)
                    )
                }
                onPlaylistsUpdated()
            }
    }

    /**
     * Both adapters route course and playlist taps to the same view model calls, each with false.
     */
    private fun createSharedAdapter() = ItemCallbacks(
       { viewModel.startCampaignCourse(it, false) },
        { viewModel.startPlaylistInstance(it, false) }
    )

    private fun createDraftsAdapter() = ItemCallbacks(
        { viewModel.startCampaignCourse(it, false) },
        { viewModel.startPlaylistInstance(it, false) }
    )

    override fun onBackButtonPressed() {
        // When the view model reports it is searchable, the whole activity finishes instead of the
        // usual back handling.
        if (viewModel.isSearchable()) {
            requireActivity().finish()
        } else {
            super.onBackButtonPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /**
     * This must stay below fragmentId, because property initializers run in declaration order and
     * declaring it earlier would read an uninitialized value of 0.
     */
    override val destinationId = fragmentId

    override fun onDestinationReached() {
        viewModel.confirmDismiss()
    }
}
