/*
 * Lets the user search GIPHY GIFs or stickers, shows the paged results in a staggered grid, and
 * hands a picked item back to the parent as a fragment result. onViewCreated seeds the search view
 * model with the current text and the standard type, then wires the radio buttons, the search
 * field and the list. Typing, IME actions, the Enter key, a type toggle and the retry button all
 * end in sendQueryChanged, which sends the view model's actionHandler a Search built from the
 * trimmed text and the checked button. The view model's uiState feeds the paging data and the
 * shown query back to the views, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package app.sybeza

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renvoria.kids.R
import dagger.android.support.AndroidSupportInjection
import app.ui.binding.FragmentGiphyStandardBinding
import app.ui.DeviceUtils
import app.android.format2
import app.android.hide
import app.android.makeInvisible
import app.android.makeVisible
import app.android.setShown
import app.giphy.GiphyPagerFactory.GiphyType
import bn.ImagePickerViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import creator.media.CreatorMediaCallback
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import no.ixbevan.renvoria.android.creator.imageeditor.ImageSourceType
import no.ixbevan.renvoria.android.restapi.models.ImageDataModel
import app.api.addClearBehaviorToEndDrawable
import app.api.addDebouncedTextWatcher
import app.api.hideKeyboard
import app.api.observeWhen
import app.api.showKeyboard

class GiphySearchFragment : Fragment(), CreatorMediaCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once its
     * view is gone; callbacks that read this field use safe calls.
     */
    private var binding: FragmentGiphyStandardBinding? = null
    /**
     * Created in bindState; the retry callback checks isInitialized before using it.
     */
    private lateinit var giphyAdapter: GiphyAdapter
    /**
     * Kept so onDestroyView can detach the same watcher from the search field.
     */
    private var searchTextWatcher: TextWatcher? = null

    /**
     * Both viewModels delegates read this factory lazily, so neither view model may be touched
     * before onAttach has run the injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val sybeZaViewModel: SybeZaViewModel by viewModels {
        viewModelFactory
    }

    private val imagePickerViewModel: ImagePickerViewModel by viewModels {
        viewModelFactory
    }

    private fun getGiphyViewModel(): ImagePickerViewModel {
        return imagePickerViewModel
    }

    private fun getSearchViewModel(): SybeZaViewModel {
        return sybeZaViewModel
    }

    /**
     * Four grid columns on tablets and three elsewhere.
     */
    private fun calculateSpanCount(): Int {
        return if (DeviceUtils.isTablet(requireContext())) 4 else 3
    }

    private fun bindList(
        binding: FragmentGiphyStandardBinding,
        adapter: GiphyAdapter,
        uiState: StateFlow<UiState>
    ) {
        // Emits only when the PagingData itself changes, so a uiState update that only changes the
        // query does not resubmit the list.
        val pagingDataFlow = uiState.map { it.pagingData }.distinctUntilChanged()

        // collectLatest drops an unfinished submitData when newer paging data arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            pagingDataFlow.distinctUntilChanged()
                .collectLatest { pagingData ->
                    adapter.submitData(pagingData)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.addLoadStateListener {
                // The progress indicator is shown only while the refresh load is running.
                binding.progress.setShown(it.refresh is LoadState.Loading)
            }
            adapter.loadStateFlow.collectLatest { loadState ->
                val isListEmpty = loadState.refresh is LoadState.NotLoading && adapter.itemCount == 0
                binding.giphySearchErrorView.setShown(loadState.source.refresh is LoadState.Error)
                // First error among the source and combined append/prepend states
                val errorState = loadState.source.append as? LoadState.Error
                    ?: loadState.source.prepend as? LoadState.Error
                    ?: loadState.append as? LoadState.Error
                    ?: loadState.prepend as? LoadState.Error
                if (errorState != null) binding.giphySearchErrorView.makeVisible().show()
                // The list is shown only when it has items, the refresh did not fail and the
                // device is online; any other case overrides the earlier setShown and swaps the
                // list for the error view. For example, a successful search with no hits leaves
                // the error view visible and the list invisible.
                if (!isListEmpty && loadState.refresh !is LoadState.Error && RenvoriaApplication.isOnline()) {
                    binding.giphySearchErrorView.hide()
                    binding.giphyRecyclerView.makeVisible()
                } else {
                    binding.giphySearchErrorView.makeVisible().show()
                    binding.giphyRecyclerView.makeInvisible()
                }
            }
        }

        val searchField = binding.topBar.searchField
        // Each focus change updates the hint, the clear icon and the minimum text size.
        searchField.setOnFocusChangeListener { _, hasFocus ->
            onSearchFocusChanged(binding, hasFocus)
        }
    }

    private fun onSearchFocusChanged(
        binding: FragmentGiphyStandardBinding,
        hasFocus: Boolean
    ) {
        // The hint follows the checked radio button: GIF hint for standard, sticker hint
        // otherwise.
        binding.topBar.searchField.setHint(
            if (binding.giphyStandardButton.isChecked) {
                R.string.giphy_search_gif_hint
            } else {
                R.string.giphy_search_sticker_hint
            }
        )

        val isSearchFieldEmpty = binding.topBar.searchField.text.isNullOrEmpty()
        // The clear icon shows only while the field is focused and holds text.
        updateClearIconAlpha(binding, hasFocus && !isSearchFieldEmpty)

        // A minimum size of 16 applies only when the field is both unfocused and empty; otherwise
        // it is 0.
        binding.topBar.searchField.setMinTextSize(
            1,
            if (!hasFocus && isSearchFieldEmpty) 16f else 0f
        )

        if (hasFocus) {
            // Puts the cursor after the last character when the field gains focus.
            binding.topBar.searchField.text?.let { binding.topBar.searchField.setSelection(it.length) }
            binding.topBar.searchField.showKeyboard()
        }
    }

    private fun bindSearch(
        binding: FragmentGiphyStandardBinding,
        uiState: StateFlow<UiState>,
        onQueryChanged: (Search) -> Unit
    ) {
        // The clear icon starts hidden, because the field has not been typed into yet.
        updateClearIconAlpha(binding, false)

        // The watcher gets a 1000 ms delay, a callback that refreshes the clear icon, and a
        // callback that sends the query and puts the cursor at the end.
        searchTextWatcher = binding.topBar.searchField.addDebouncedTextWatcher(
            1000L,
            { updateClearIcon(binding, it) },
            {
                sendQueryChanged(binding, onQueryChanged)
                binding.topBar.searchField.text?.let { searchField ->
                    binding.topBar.searchField.setSelection(searchField.length)
                }
            },
            {}
        )

        // GO and SEARCH are handled the same way; returning true consumes the action, and other
        // actions return false so the default handling still runs.
        binding.topBar.searchField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    binding.topBar.searchField.hideKeyboard()
                    sendQueryChanged(binding, onQueryChanged)
                    binding.topBar.searchField.text?.let { searchField ->
                        binding.topBar.searchField.setSelection(searchField.length)
                    }
                    true
                }
                EditorInfo.IME_ACTION_SEARCH -> {
                    binding.topBar.searchField.hideKeyboard()
                    sendQueryChanged(binding, onQueryChanged)
                    binding.topBar.searchField.text?.let { searchField ->
                        binding.topBar.searchField.setSelection(searchField.length)
                    }
                    true
                }
                else -> false
            }
        }

        binding.topBar.searchField.addClearBehaviorToEndDrawable()

        // Only the key-down of Enter sends the query, so a single press does not send twice on
        // key-up.
        binding.topBar.searchField.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_ENTER) {
                sendQueryChanged(binding, onQueryChanged)
                true
            } else {
                false
            }
        }

        // Mirrors the view model's query into the field; setText notifies the text watcher added
        // above, so the text change also runs its callbacks.
        viewLifecycleOwner.lifecycleScope.launch {
            uiState.map { it.query }
                .distinctUntilChanged()
                .collect { query ->
                    binding.topBar.searchField.setText(query)
                }
        }

        // Resends the current query and retries failed loads; bindState creates the adapter before
        // calling bindSearch, so the check passes on this path.
        binding.giphySearchErrorView.noInternetConnectionButtonCallback = {
            sendQueryChanged(binding, onQueryChanged)
            if (::giphyAdapter.isInitialized) {
                giphyAdapter.retry()
            }
        }
        binding.giphySearchErrorView.noResultsButtonCallback = {
            binding.topBar.searchField.showKeyboard()
        }
    }

    /**
     * Reads the field itself rather than the passed string: the icon shows only when the text is
     * non-empty and the field has focus.
     */
    private fun updateClearIcon(
        binding: FragmentGiphyStandardBinding,
        onClearIconChanged: String
    ) {
        val isSearchFieldEmpty = binding.topBar.searchField.text.isNullOrEmpty()
        updateClearIconAlpha(
            binding,
            !isSearchFieldEmpty && binding.topBar.searchField.hasFocus()
        )
    }

    private fun bindState(
        binding: FragmentGiphyStandardBinding,
        uiState: StateFlow<UiState>,
        onQueryChanged: (Search) -> Unit,
        onResultCountChanged: LiveData<Int>
    ) {
        // The adapter receives this fragment, which implements CreatorMediaCallback.
        giphyAdapter = GiphyAdapter(this)
        val layoutManager = StaggeredGridLayoutManager(calculateSpanCount(), StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = 2
        binding.giphyRecyclerView.makeVisible().layoutManager = layoutManager
        binding.giphyRecyclerView.adapter = giphyAdapter

        // Each new count from the view model is formatted into the results label.
        onResultCountChanged.observeWhen(viewLifecycleOwner) {
            binding.topBar.imagesCount.text =
                requireContext().resources.getString(R.string.media_image_library_results).format2(it)
        }

        // The adapter must already exist here, because bindList receives it and the retry callback
        // uses it.
        bindSearch(binding, uiState, onQueryChanged)
        bindList(binding, giphyAdapter, uiState)
    }

    private fun setupRadioButtons(binding: FragmentGiphyStandardBinding, onQueryChanged: (Search) -> Unit) {
        // The first button is checked before the listener is attached, so this initial check sends
        // no query.
        binding.radioButtonGroup.check(binding.radioButtonGroup.getChildAt(0).id)
        binding.radioButtonGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.giphyStandardButton -> {
                    // Each toggle stores the trimmed text with the new type in the view model,
                    // switches the hint, then sends the query.
                    getSearchViewModel().updateSearch(
                        this.binding?.topBar?.searchField?.text?.trim().toString(),
                        GiphyType.GIPHY_STANDARD
                    )
                    binding.topBar.searchField.setHint(R.string.giphy_search_gif_hint)
                    sendQueryChanged(binding, onQueryChanged)
                }
                R.id.giphyStickersButton -> {
                    getSearchViewModel().updateSearch(
                        this.binding?.topBar?.searchField?.text?.trim().toString(),
                        GiphyType.GIPHY_STICKER)
                    binding.topBar.searchField.setHint(R.string.giphy_search_sticker_hint)
                    sendQueryChanged(binding, onQueryChanged)
                }
            }
        }
    }

    private fun updateClearIconAlpha(
        binding: FragmentGiphyStandardBinding,
        isVisible: Boolean
    ) {
        // compoundDrawablesRelative index 2 is the end drawable, so the field must have one set.
        // mutate keeps the alpha change from reaching other users of the same drawable; 255 is
        // opaque and 0 hides it.
        binding.topBar.searchField.compoundDrawablesRelative[2].mutate().alpha = if (isVisible) 255 else 0
    }

    private fun sendQueryChanged(
        binding: FragmentGiphyStandardBinding,
        onQueryChanged: (Search) -> Unit
    ) {
        // Any state other than the standard button being checked is treated as a sticker search.
        val giphyType = if (binding.giphyStandardButton.isChecked) GiphyType.GIPHY_STANDARD else GiphyType.GIPHY_STICKER
        onQueryChanged.invoke(
            Search(this.binding?.topBar?.searchField?.text?.trim().toString(), giphyType)
        )
    }

    override fun onImageAdded(imageUrl: String, model: ImageDataModel?) {
    }

    override fun onVideoAdded(
        giphyId: String,
        originalUrl: String,
        width: Int,
        height: Int,
        isSticker: Boolean,
        originalStillUrl: String
    ) {
        // Builds a non-editable GIPHY item whose media context comes from the image picker view
        // model, with the still image URL as its thumbnail.
        val selectedVideo = ImageEditorData(ImageSourceType.GIPHY)
            .setMediaContext(getGiphyViewModel().getMediaContext())
            .setImage(originalUrl)
            .setWidth(width)
            .setHeight(height)
            .setImageId(giphyId)
            .withName("GIPHY")
            .setEditable(false)
            .setSticker(isSticker)
            .setThumbnailUrl(originalStillUrl)

        // The item sits two levels deep: under IMAGE_MODEL_KEY inside a bundle stored under
        // GIFS_BUNDLE_DATA, sent with request key REQUEST_BUNDLE_KEY, so the listener must unwrap
        // both levels.
        val bundle = Bundle().apply {
            putSerializable("IMAGE_MODEL_KEY", selectedVideo)
        }
        setFragmentResult("REQUEST_BUNDLE_KEY", bundleOf("GIFS_BUNDLE_DATA" to bundle))
    }

    override fun onAudioAdded(imageId: String, imageUrl: String, isSticker: Boolean, s: String?) {
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before anything else in the
        // fragment's lifecycle can use it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the root is returned as the fragment's view.
        binding = FragmentGiphyStandardBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The watcher is removed before the binding is cleared, because after that the field can
        // no longer be reached.
        searchTextWatcher?.let { textWatcher ->
            binding?.let { binding ->
                binding.topBar.searchField.removeTextChangedListener(textWatcher)
            }
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the other image-library branding and shows the GIPHY attribution with the GIF
        // hint.
        binding?.let { binding ->
            binding.topBar.grayBg.hide()
            binding.topBar.renvoriaImageLibrary.hide()
            binding.topBar.poweredByGetty.makeInvisible()
            binding.topBar.poweredByGiphy.makeVisible()
            binding.topBar.searchField.setHint(R.string.giphy_search_gif_hint)
        }

        // Seeds the view model with the standard type before any listener is wired.
        getSearchViewModel().updateSearch(
            binding?.topBar?.searchField?.text?.trim().toString(),
            GiphyType.GIPHY_STANDARD
        )

        // The radio buttons are wired before bindState, so a toggle always finds the view model
        // ready.
        binding?.let { binding ->
            setupRadioButtons(binding, getSearchViewModel().actionHandler)
        }
        binding?.let { binding ->
            bindState(
                binding,
                getSearchViewModel().uiState,
                getSearchViewModel().actionHandler,
                getSearchViewModel().page
            )
        }
    }

    /**
     * Empty companion object.
     */
    companion object
}
