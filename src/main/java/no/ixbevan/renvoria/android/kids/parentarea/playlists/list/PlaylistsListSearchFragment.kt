/*
 * Shows a searchable playlist list in two sections, drafts and shared, each with a tappable
 * header. The headers are inflated in setViewBinding before initializeViews builds the
 * PlaylistScreenBinder, which needs both header bindings, so that order must hold. Typed text goes
 * to searchViewModel.onQueryChanged, and the view model's results feed the binder's adapters. Item
 * taps and header toggles go to the graph-scoped PlaylistCreateViewModel, whose navigation events
 * are handled only when the current destination is this screen or the downloading screen.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.list

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.library.adapters.ItemCallbacks
import com.renvoria.kids.R
import app.badges.CampaignCourseData
import app.ui.binding.PlaylistDraftHeaderBinding
import app.ui.binding.PlaylistsListBinding
import app.ui.DeviceUtils
import app.api.addClearBehaviorToEndDrawable
import app.api.hideKeyboard
import app.api.showKeyboard
import app.ui.widgets.navigateIfCurrentIn
import no.ixbevan.renvoria.android.ui.core.GenericArgumentsViewModelFactory
import no.ixbevan.renvoria.android.ui.core.NavigationBindingFragment
import playlist.PlaylistInstance
import app.kids.playlists.PlaylistCreateViewModel
import app.kids.playlists.PlaylistScreenBinder
import app.kids.playlists.PlaylistsListSearchViewModel
import app.kids.playlists.PlaylistsListSearchViewModelArgs
import app.android.setLinearLayoutManager

class PlaylistsListSearchFragment : NavigationBindingFragment<PlaylistsListBinding>() {
    /**
     * Scoped to the graph_playlist_list back stack entry, so this instance and its state are
     * shared with other fragments in that graph.
     */
    private val playlistsViewModel: PlaylistCreateViewModel by navGraphViewModels(R.id.graph_playlist_list)
    /**
     * The factory runs lazily on first access to searchViewModel, so createListState reads
     * playlistsViewModel's state at that moment, not at construction.
     */
    private val searchViewModel: PlaylistsListSearchViewModel by viewModels {
        GenericArgumentsViewModelFactory(createListState(), PlaylistsListSearchViewModel::class.java)
    }
    override val destinationId = R.id.playlists_list_search_fragment

    /**
     * Both header bindings are assigned in setViewBinding; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var draftsHeaderBinding: PlaylistDraftHeaderBinding
    private lateinit var sharedHeaderBinding: PlaylistDraftHeaderBinding
    private lateinit var listHelper: PlaylistScreenBinder

    /**
     * Shared and draft callbacks end in the same view model calls, always with isForSearch = true.
     */
    private val sharedCallbacks: ItemCallbacks by lazy {
        ItemCallbacks(
            onDraftItemSelected = { textbook -> onSharedItemSelected(textbook) },
            onInstanceItemSelected = { item -> onSharedItemToggled(item) },
        )
    }

    private val draftsCallbacks: ItemCallbacks by lazy {
        ItemCallbacks(
            onDraftItemSelected = { textbook -> onDraftItemSelected(textbook) },
            onInstanceItemSelected = { item -> onDraftItemToggled(item) },
        )
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): PlaylistsListBinding {
        // Headers are inflated without attaching to a parent because the ConcatAdapter in
        // setUpAdapter places them inside the list.
        inflateDraftsHeader(inflater, container)
        inflateSharedHeader(inflater, container)
        return PlaylistsListBinding.inflate(inflater, container, false)
    }


    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Rebuilt for each new view and given viewLifecycleOwner's scope, so its collection is
        // tied to the view's lifecycle, not the fragment's.
        listHelper = PlaylistScreenBinder(
            viewModel = playlistsViewModel,
            viewBinding = viewBinding,
            draftsHeaderBinding = draftsHeaderBinding,
            sharedHeaderBinding = sharedHeaderBinding,
            lifecycleScope = viewLifecycleOwner.lifecycleScope,
            repeatOnLifecycle = viewLifecycleOwner::repeatOnLifecycle,
            onBackButtonPressed = { onBackButtonPressed() },
            playlistInstancesAdapter = sharedCallbacks,
            draftAdapter = draftsCallbacks,
        )

        setUpAdapter()
        // Connects the search view model's outputs to the binder, passing them to the parameters
        // exactly as named here.
        listHelper.collectPlaylistData(
            draftAdapterData = searchViewModel.draftResults,
            allDraftsCount = searchViewModel.query,
            instanceAdapterData = searchViewModel.instanceResults,
            allInstancesCount = searchViewModel.selectedCount
        )
        observeSearchText()
        setUpSearchField()

        // Runs last, after the adapter, data collection and search field are wired.
        listHelper.bindViews()

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        playlistsViewModel.navigationEvent.observe(viewLifecycleOwner, ::onNavigationEvent)
    }

    override fun onResume() {
        super.onResume()
        searchViewModel.onResume()
    }

    private fun onNavigationEvent(docNavDir: NavDirections) {
        // Passes this screen and downloading_data_fragment as the destinations against which the
        // helper checks before following the event's directions.
        navigateIfCurrentIn(listOf(
                    destinationId,
                    R.id.downloading_data_fragment
            ), docNavDir)
    }

    override fun onDestinationReached() {
        playlistsViewModel.confirmDismiss()
    }

    private fun observeSearchText() {
        searchViewModel.results.observe(this.viewLifecycleOwner) { query ->
            showSearchText(query)
        }
    }

    private fun showSearchText(query: String) {
        viewBinding.apply {
            // Setting the text fires the TextWatcher below, so the view model receives the same
            // query again through onQueryChanged.
            searchField.setText(query)
            // Puts the cursor at the end: for "abc", the selection is 3.
            searchField.setSelection(query.length)
        }
    }

    private fun onSharedItemSelected(textbook: CampaignCourseData) {
        playlistsViewModel.startCampaignCourse(textbook, isForSearch = true)
    }

    private fun onSharedItemToggled(item: PlaylistInstance) {
        playlistsViewModel.startPlaylistInstance(item, isForSearch = true)
    }

    private fun setUpAdapter() {
        // Sections appear in the order drafts header, draft items, shared header, shared items;
        // each item adapter gets the callbacks for its own section.
        viewBinding.elements.setLinearLayoutManager().adapter =
            ConcatAdapter(
                listHelper.draftsHeaderController,
                listHelper.createSelectionAdapter(draftsCallbacks),
                listHelper.sharedHeaderController,
                listHelper.createSelectionAdapter(sharedCallbacks),
            )
    }

    private fun inflateDraftsHeader(inflater: LayoutInflater, container: ViewGroup?) {
        draftsHeaderBinding = PlaylistDraftHeaderBinding.inflate(
            inflater, container, false
        )
        draftsHeaderBinding.root.setOnClickListener(::onDraftsHeaderClick)
    }

    private fun onDraftsHeaderClick(view: View) {
        playlistsViewModel.toggleShowDrafts()
    }

    private fun inflateSharedHeader(inflater: LayoutInflater, container: ViewGroup?) {
        sharedHeaderBinding = PlaylistDraftHeaderBinding.inflate(
            inflater, container, false
        )
        // Reuses the draft header layout; only this copy's message is replaced with the shared
        // label.
        sharedHeaderBinding.message.text = getString(R.string.shared)
        sharedHeaderBinding.root.setOnClickListener(::onSharedHeaderClick)
    }

    private fun onSharedHeaderClick(view: View) {
        playlistsViewModel.toggleShowPlaylists()
    }

    private fun onDraftItemSelected(item: CampaignCourseData) {
        playlistsViewModel.startCampaignCourse(item, isForSearch = true)
    }

    private fun onDraftItemToggled(item: PlaylistInstance) {
        playlistsViewModel.startPlaylistInstance(item, isForSearch = true)
    }

    /**
     * Inside run, this is searchField: the field is made visible and the keyboard opens as soon as
     * views are initialised.
     */
    private fun setUpSearchField() = viewBinding.searchField.run {
        isVisible = true
        showKeyboard()
        // The append lambda reopens the keyboard; the trailing lambda, used for clearing,
        // refreshes the search view model and also reopens the keyboard.
        addClearBehaviorToEndDrawable(
            append = { showSearchKeyboard() },
        ) {
            clearSearch()
        }
        viewBinding.searchField.setOnEditorActionListener(::onSearchEditorAction)
        viewBinding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Not used */
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* Not used */
            }

            override fun afterTextChanged(editable: Editable?) {
                // A null Editable becomes "" through orEmpty, so onQueryChanged always gets a
                // non-null string.
                val searchText = editable?.toString()
                searchViewModel.onQueryChanged(searchText.orEmpty())
            }
        })
    }

    private fun showSearchKeyboard() {
        viewBinding.searchField.showKeyboard()
    }

    private fun clearSearch() {
        searchViewModel.refresh()
        viewBinding.searchField.showKeyboard()
    }

    private fun onSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {

        // Handles the IME search action or a hardware Enter key-down; an Enter key-up falls
        // through and returns false.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.keyCode == KeyEvent.KEYCODE_ENTER) && (event.action == KeyEvent.ACTION_DOWN))) {
            viewBinding.searchField.hideKeyboard()
            viewBinding.searchField.clearFocus()
            // Returning true consumes the action, so the default editor handling does not run.
            return true
        }

        return false
    }

    /**
     * Bundles the two state holders from playlistsViewModel so the search view model starts from
     * the list's current state.
     */
    private fun createListState(): PlaylistsListSearchViewModelArgs {
        return PlaylistsListSearchViewModelArgs(
            playlistsViewModel.playlistInstancesState,
            playlistsViewModel.playlistsState
        )
    }
}
