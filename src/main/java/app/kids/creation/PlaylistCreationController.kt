/*
 * Binds a playlist search-and-select screen to PlaylistSearchViewModel: user input (search text,
 * editor submit, suggestion taps, filter toggles, item selection) goes into the view model, and
 * its LiveData and flows come back as list contents, button text and colors, and section
 * visibility. bind runs all setup in a fixed order, and every other method hangs off it. The four
 * adapters are created lazily and reached only through their get methods, so the instance attached
 * to a RecyclerView is the same one that the collectors feed. The paged list's load states reach
 * handleRenvoriaState from two places: loadStateFlow and the adapter's data-change observer. Any
 * draft playlist the search view model emits is handed to PlaylistEditorViewModel and then
 * reopened from it.
 */
package app.kids.creation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.android.setHorizontalLinearLayoutManager
import app.android.setLinearLayoutManager
import app.api.addClearBehaviorToEndDrawable
import app.api.animateTumbleweed
import app.home.ui.PlaylistEditorViewModel
import app.kids3.KidsLevel
import app.library.adapters.PreviewItemAdapter
import app.library.adapters.SelectableListAdapter
import app.skills.KidsSkill
import app.paging.withCustomLoadStateHandling
import app.ui.binding.PersonalizedCreationBinding
import app.ui.isTablet
import app.ui.widgets.DataChangeObserver
import com.renvoria.kids.R
import discover.AutoCompleteAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Owns no lifecycle. The caller supplies the scope, the owner and a repeatOnLifecycle function, so
 * each collector starts and stops on whatever lifecycle that function uses.
 */
class PlaylistCreationController(
    private val viewBinding: PersonalizedCreationBinding,
    private val viewModel: PlaylistSearchViewModel,
    private val mainViewModel: PlaylistEditorViewModel
) {

    /**
     * Taken from the binding's root view and used for every string, plural, color and tablet
     * lookup here.
     */
    private val context = viewBinding.root.context

    /**
     * Suggestion taps go straight to onSuggestionSelected; the list contents come from
     * viewModel.suggestions in observeViewModel.
     */
    private fun createKahootsAdapter(): AutoCompleteAdapter {
        return AutoCompleteAdapter(
            viewModel::onSuggestionSelected
        )
    }

    /**
     * Each holder builds its adapter on the first get call. observeAdapterChanges runs before
     * setupRecyclerViews, so the playlist adapter is created and observed before it is attached to
     * its list.
     */
    private val kahootsAdapterHolder =
        lazy { createKahootsAdapter() }

    private val difficultyAdapterHolder =
        lazy { createDifficultyAdapter() }

    private val skillsAdapterHolder =
        lazy { createSkillsAdapter() }

    private val playlistAdapterHolder =
        lazy { createPlaylistAdapter() }

    /**
     * The click callback casts the item to KidsLevel, so every item submitted to this adapter must
     * be a KidsLevel, or the cast throws ClassCastException.
     */
    private fun createDifficultyAdapter(): SelectableListAdapter {
        return SelectableListAdapter(
            { viewModel.toggleDifficulty(it as KidsLevel) }
        )
    }

    /**
     * As with difficulty, items here must be KidsSkill values for the cast to succeed.
     */
    private fun createSkillsAdapter(): SelectableListAdapter {
        return SelectableListAdapter(
           { viewModel.toggleSkill(it as KidsSkill) }
        )
    }

    /**
     * The first callback toggles an item's selection and the second opens it; both go to the
     * search view model.
     */
    private fun createPlaylistAdapter(): PreviewItemAdapter {
        return PreviewItemAdapter(
            viewModel::toggleRenvoriaSelection,
            viewModel::openRenvoria
        )
    }

    fun bind(
        lifecycleScope: LifecycleCoroutineScope,
        viewLifecycleOwner: LifecycleOwner,
        repeatOnLifecycle: suspend (state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) -> Unit,
    ) {
        // Sets the header text and shows the close button before any list or observer is set up.
        viewBinding.headerBinding.title.text = context.getString(R.string.kids_playlists_personalized_creation_header)
        viewBinding.headerBinding.closeButton.isVisible = true

        setupPlaytimeSpacer()
        // Registered before the adapter is attached to its RecyclerView, so the first data change
        // already reaches handleRenvoriaState.
        observeAdapterChanges(lifecycleScope)
        setupRecyclerViews()
        observeViewModel(lifecycleScope, viewLifecycleOwner, repeatOnLifecycle)
        setupAddButton()
        setupSearchField()

        // Whenever insets arrive while the keyboard is visible, the loading state is updated from
        // whether the paged list is empty. For example, opening the keyboard with 0 items calls
        // updateLoadingState(true). The insets are returned unchanged, so they are not consumed.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { _, windowInsets ->
            if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                viewModel.updateLoadingState(getPlaylistAdapter().itemCount == 0)
            }

            windowInsets
        }
    }

    private fun getDifficultyAdapter() =
        difficultyAdapterHolder.value

    private fun getPlaylistAdapter() =
        playlistAdapterHolder.value

    private fun getSkillsAdapter() =
        skillsAdapterHolder.value

    private fun getKahootsAdapter() =
        kahootsAdapterHolder.value

    private fun observeAdapterChanges(
        viewLifecycleScope: LifecycleCoroutineScope
    ) {
        // Each data change launches a coroutine that reads one value from loadStateFlow with
        // firstOrNull and stops. If the flow ends without a value, nothing happens.
        getPlaylistAdapter().registerAdapterDataObserver(DataChangeObserver {
            viewLifecycleScope.launch {
                val loadState =
                    getPlaylistAdapter().loadStateFlow.firstOrNull()
                        ?: return@launch
                handleRenvoriaState(loadState)
            }
        })
    }

    /**
     * While refresh is Loading, nothing is done. Otherwise an Error in refresh, prepend or append
     * calls onEmptyAction and takes precedence. Only with no error, and prepend or append at end
     * of pagination, is the loading state set from emptiness. Example: refresh NotLoading, append
     * NotLoading(endOfPaginationReached = true), 0 items gives updateLoadingState(true). With
     * append still Loading and no error, the method does nothing.
     */
    private fun handleRenvoriaState(state: CombinedLoadStates) {
        val refreshState = state.refresh
        val prependState = state.prepend
        val appendState = state.append

        if (refreshState is LoadState.Loading) {
            return
        }

        val hasReachedEndOfPagination = (prependState is LoadState.NotLoading && prependState.endOfPaginationReached) ||
                (appendState is LoadState.NotLoading && appendState.endOfPaginationReached)

        val hasError = prependState is LoadState.Error ||
                appendState is LoadState.Error ||
                refreshState is LoadState.Error

        if (hasError) {
            viewModel.onEmptyAction()
            return
        }

        if (hasReachedEndOfPagination) {
            viewModel.updateLoadingState(getPlaylistAdapter().itemCount == 0)
        }
    }

    private fun hideKeyboard() {
        val view = viewBinding.searchField
        // Focus is cleared first so the field stops holding input; the keyboard is then hidden
        // using the field's window token with no flags.
        view.clearFocus()

        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun focusSearchField() {
        val view = viewBinding.searchField
        // The keyboard is requested only if the field actually gained focus; SHOW_IMPLICIT asks
        // for it as an implicit, not user-forced, show.
        if (view.requestFocus()) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun setupAddButton() {
        viewBinding.trySomethingElseButton.setOnClickListener { viewModel.onClearFilters() }
    }

    private fun setupSearchField() {
        val searchField = viewBinding.searchField

        // The first callback reports an idle search and the last reports a cleared one; the tablet
        // flag is passed between them.
        searchField.addClearBehaviorToEndDrawable(
            {
                viewModel.onSearchIdle()
            },
            context.isTablet(),
            {
                viewModel.onSearchCleared()
            }
        )

        // Submits on either the IME search action or a hardware Enter press. Only ACTION_DOWN
        // counts, so one key press does not submit twice. Returning true consumes the event, and
        // false leaves it to default handling.
        viewBinding.searchField.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {
                viewModel.onSearchSubmitted()
                true
            } else {
                false
            }
        }

        viewBinding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, including the setText in showSearchText, so a suggestion
            // shown there is also reported through onQueryChanged. A null Editable is passed on as
            // null.
            override fun afterTextChanged(s: Editable?) {
                viewModel.onQueryChanged(s?.toString())
            }
        })
    }

    private fun setupRecyclerViews() {
        viewBinding.autocompleteList.apply {
            setLinearLayoutManager()
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = getKahootsAdapter()
        }

        viewBinding.foundKahootsList.apply {
            setLinearLayoutManager()
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Empty lambdas are passed, so no retry, error or loading footer callbacks run from
            // this list; load states are handled through handleRenvoriaState instead.
            adapter = getPlaylistAdapter().withCustomLoadStateHandling(false, {}, {}, {})
        }

        viewBinding.difficultyList.apply {
            setHorizontalLinearLayoutManager()
            adapter = getDifficultyAdapter()
        }

        viewBinding.skillsList.apply {
            setHorizontalLinearLayoutManager()
            adapter = getSkillsAdapter()
        }
    }

    private fun setupPlaytimeSpacer() {
        // The spacer shows the playtime text for MAX_SPACING quizzes, that is 100 × 3 = 300
        // minutes.
        viewBinding.playtimeSpacerText.setPlaytimeText(MAX_SPACING)
    }

    private fun observeViewModel(
        viewLifecycleScope: LifecycleCoroutineScope,
        viewLifecycleOwner: LifecycleOwner,
        repeatOnLifecycle: suspend (state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) -> Unit,
    ) {
        // Both LiveData observers stop with viewLifecycleOwner, so UI updates never reach a
        // destroyed view.
        viewModel.searchUiState.observe(viewLifecycleOwner) { uiState ->
            handleUiState(uiState)
        }

        viewModel.querySuggestion.observe(viewLifecycleOwner) { searchText ->
            showSearchText(searchText)
        }

        viewLifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels the previous block when a new value arrives, and
                // repeatOnLifecycle restarts collection each time the lifecycle reaches STARTED
                // again.
                viewModel.suggestions.collectLatest { searchResults ->
                    getKahootsAdapter().submitList(searchResults)
                }
            }
        }

        // Unlike the other collectors, this one uses launchWhenStarted, which suspends rather than
        // cancels below STARTED. Each emission reloads the paged list from the start.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.pagingRefresh.collectLatest {
                getPlaylistAdapter().refresh()
            }
        }

        viewLifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The main path to handleRenvoriaState; observeAdapterChanges provides a second
                // one after data changes.
                getPlaylistAdapter().loadStateFlow.collectLatest { state ->
                    handleRenvoriaState(state)
                }
            }
        }

        viewLifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // submitData suspends while a generation is active, so collectLatest lets a newer
                // PagingData replace the old one.
                viewModel.pagingData.collectLatest { pagingData ->
                    getPlaylistAdapter().submitData(pagingData)
                }
            }
        }

        viewLifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.difficultyFilters.collectLatest { filterItems ->
                    getDifficultyAdapter().submitList(filterItems)
                }
            }
        }

        viewLifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.skillFilters.collectLatest { filterItems ->
                    getSkillsAdapter().submitList(filterItems)
                }
            }
        }

        viewLifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The count sets the add button's label; hasSelection below sets its enabled state
                // and colors.
                viewModel.selectedKahootsCountFlow.collectLatest { count ->
                    updateAddQuizzesButton(count)
                }
            }
        }

        viewLifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.totalSelectedCount.collectLatest { count ->
                    viewBinding.playtimeText.setPlaytimeText(count)
                }
            }
        }

        viewLifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.hasSelection.collectLatest { hasSelectedKahoots ->
                    updateButtonState(hasSelectedKahoots)
                }
            }
        }

        viewLifecycleScope.launch {
            // Collected from CREATED, so a draft is handled even while the screen is not started.
            // A null draft is skipped. The editor view model is loaded first, so getPlaylistDraft
            // returns that loaded state when the search view model reopens it.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.draftPlaylist.collectLatest { draft ->
                    mainViewModel.loadInitialPlaylist(draft ?: return@collectLatest)
                    viewModel.openDraftPlaylist(mainViewModel.getPlaylistDraft())
                }
            }
        }
    }

    private fun setSectionVisibility(
        foundKahootsVisible: Boolean,
        skillsVisible: Boolean,
        difficultyVisible: Boolean,
        bottomVisible: Boolean,
        loadingVisible: Boolean,
        tumbleweedVisible: Boolean
    ) {
        // Sets all six sections on every call, so each state below fixes the visibility of each
        // one.
        viewBinding.foundKahootsList.isVisible = foundKahootsVisible
        viewBinding.skillsList.isVisible = skillsVisible
        viewBinding.difficultyList.isVisible = difficultyVisible
        viewBinding.bottomLayout.isVisible = bottomVisible
        viewBinding.loadingView.isVisible = loadingVisible
        viewBinding.tumbleweedAnimation.isVisible = tumbleweedVisible
    }

    private fun handleUiState(state: SearchResultsAction) {
        when (state) {
            is SearchResultsAction.ShowResults -> {
                setSectionVisibility(
                    foundKahootsVisible = true,
                    skillsVisible = true,
                    difficultyVisible = true,
                    bottomVisible = true,
                    loadingVisible = true,
                    tumbleweedVisible = state.isEmpty
                )
                viewBinding.loadingView.isVisible = false
                // Exactly one of the two buttons is shown: the add button when there are results,
                // the try-something-else button when empty.
                viewBinding.addQuizzesButton.isVisible = !state.isEmpty
                viewBinding.trySomethingElseButton.isVisible = state.isEmpty

                if (state.isEmpty) {
                    // The tumbleweed is both shown and animated only for an empty result.
                    viewBinding.tumbleweedAnimation.animateTumbleweed()
                }
            }
            // Hides all six sections, including results, filters and the bottom bar.
            SearchResultsAction.ClearAction -> {
                setSectionVisibility(
                    foundKahootsVisible = false,
                    skillsVisible = false,
                    difficultyVisible = false,
                    bottomVisible = false,
                    loadingVisible = false,
                    tumbleweedVisible = false
                )
            }
            SearchResultsAction.CloseAction -> {
                // Focuses the search field and shows the keyboard, keeping the results and filters
                // visible but hiding the bottom bar.
                focusSearchField()
                setSectionVisibility(
                    foundKahootsVisible = true,
                    skillsVisible = true,
                    difficultyVisible = true,
                    bottomVisible = false,
                    loadingVisible = false,
                    tumbleweedVisible = false
                )
            }

            SearchResultsAction.RetryAction -> {
                // Hides the keyboard and shows loading alongside the filters while the results
                // list stays hidden.
                hideKeyboard()
                setSectionVisibility(
                    foundKahootsVisible = false,
                    skillsVisible = true,
                    difficultyVisible = true,
                    bottomVisible = false,
                    loadingVisible = true,
                    tumbleweedVisible = false
                )
            }
        }
    }

    private fun showSearchText(text: String) {
        viewBinding.searchField.setText(text)
        // Moves the cursor to the end of the new text; the setText call also triggers the
        // TextWatcher.
        viewBinding.searchField.setSelection(text.length)
    }

    private fun updateAddQuizzesButton(quizzCount: Int) {
        // Zero uses the plain label; any other count uses the plural with the count as both
        // quantity and argument, so 3 gives the plural's 3 form.
        if (quizzCount == 0) {
            viewBinding.addQuizzesButton.text =
                context.getString(R.string.kids_playlists_personalized_creation_add_quizzes)
        } else {
            viewBinding.addQuizzesButton.text =
                context.resources.getQuantityString(
                    R.plurals.kids_playlists_personalized_creation_add_quizzes_with_number,
                    quizzCount,
                    quizzCount,
                )
        }
    }

    private fun updateButtonState(hasPickedItems: Boolean) {
        viewBinding.addQuizzesButton.isEnabled = hasPickedItems

        // The enabled state and both colors come from the same flag, so a disabled button is
        // always grey with grey text.
        val buttonColorRes = if (hasPickedItems) R.color.colorBlue2 else R.color.grayE9
        viewBinding.addQuizzesButton.buttonColor = ContextCompat.getColor(context, buttonColorRes)

        val buttonTextColorRes = if (hasPickedItems) R.color.white else R.color.gray3
        viewBinding.addQuizzesButton.setTextColorRes(buttonTextColorRes)
    }

    private fun TextView.setPlaytimeText(quizzCount: Int) {
        // Duration is MINUTES_PER_RENVORIA × count, for example 4 items × 3 = 12, used as both the
        // plural quantity and the format argument. The result is parsed as HTML in legacy mode.
        val totalDuration = MINUTES_PER_RENVORIA * quizzCount
        text = HtmlCompat.fromHtml(
            this@PlaylistCreationController.context.resources.getQuantityString(
                R.plurals.kids_playlists_personalized_creation_playlist_duration,
                totalDuration,
                totalDuration,
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    companion object {

        // Quiz count whose playtime text sizes the spacer view
        private const val MAX_SPACING = 100

        /**
         * Minutes counted per selected item when building playtime text, both for the live total
         * and the spacer.
         */
        private const val MINUTES_PER_RENVORIA = 3
    }
}
