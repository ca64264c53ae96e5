/*
 * Runs an image picker screen in one of two modes, chosen by the showFreeGetty argument. In one
 * mode it shows a grid of a free image collection with keyword suggestions. In the other it shows
 * a paged, staggered grid of search results. All data comes from the activity-scoped
 * ImageLibraryViewModel: its upsell LiveData drives dialogs and navigation, its collection
 * LiveData feeds the grid, and its results StateFlow feeds the paging adapter. Picks from the
 * adapters return through the listener callbacks. The results of the editor and categories screens
 * are passed to the parent under "REQUEST_CHILD_BUNDLE_KEY". The fragment must be created through
 * newInstance, and injection must finish before the view model is first read in onCreate.
 */
package no.ixbevan.renvoria.android.creator.medialibrary.images

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renvoria.kids.R
import creator.media.CreatorMediaCallback
import app.ui.binding.ImageLibraryBinding
import app.ui.DeviceUtils
import app.dialogs.PlatformDialog
import app.android.gone
import app.android.makeInvisible
import app.android.visible
import app.android.visibleIf
import bn.ImageResultAdapter
import imagelibrary.ImageLibraryViewModel
import bn.ImagePickerCommand
import bn.ScrollAction
import bn.Search
import bn.UiState
import imagelibrary.FreeCollectionLoaded
import imagelibrary.ImageCollectionState
import imagelibrary.ImageSelected
import imagelibrary.NoImageCollection
import imagelibrary.NoUpsell
import imagelibrary.SearchQueryResult
import imagelibrary.SearchUpsellState
import imagelibrary.UpgradeOptions
import imagelibrary.UpsellPlatform
import app.search4.ImageCategoryListener
import app.search4.KeywordExtractor
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorActivity
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import no.ixbevan.renvoria.android.creator.medialibrary.images.categories.ImageCategoriesActivity
import no.ixbevan.renvoria.android.restapi.models.ImageCategoryModel
import no.ixbevan.renvoria.android.restapi.models.ImageCollectionModel
import no.ixbevan.renvoria.android.restapi.models.ImageDataModel
import app.api.observeWhen
import medialibrary.imagecategories.SuggestionAdapter
import javax.inject.Inject

class ImageLibraryFragment : Fragment(), CreatorMediaCallback, ImageCategoryListener {

    /**
     * Filled by AndroidSupportInjection in onAttach. It must be set before the viewModel delegate
     * is first read, which happens in onCreate.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Holds the views only between onCreateView and onDestroyView, and is null outside that
     * window.
     */
    private var binding: ImageLibraryBinding? = null

    private var suggestion: String? = null
    private var autoSearchGetty = false
    /**
     * Read from the arguments. It is passed both to the view model and, as an intent extra, to the
     * categories screen.
     */
    private var coverMode: Boolean = false
    private var lastImageUrl: String? = null
    /**
     * Created only in the non-cover branch of bindState, so openSubscriptionFlow checks
     * isInitialized before reading it.
     */
    private lateinit var imageAdapter: ImageResultAdapter
    /**
     * Read lazily by the grid's span lookup, so it has to be assigned before the layout manager
     * lays out items.
     */
    private var gridAdapter: SuggestionAdapter? = null
    /**
     * Picks which of the two layouts bindState builds.
     */
    private var showFreeGetty: Boolean = false
    /**
     * Tracks at most one open dialog, because every show method calls dismissDialog before
     * assigning a new one.
     */
    private var dialog: RenvoriaDialog? = null

    /**
     * Shared with the host activity through activityViewModels, and the factory lambda is
     * evaluated only on first access.
     */
    private val viewModel: ImageLibraryViewModel by activityViewModels { viewModelFactory }

    /**
     * Registered as a property initializer so that it exists before the fragment is created. On
     * RESULT_OK it passes the "extra_model" extra to the parent unchanged, or null if the result
     * carries no extras; cancelled results are dropped.
     */
    private val editorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val model = activityResult.data?.extras?.getSerializable("extra_model")
            setFragmentResult("REQUEST_CHILD_BUNDLE_KEY", bundleOf("extra_model" to model))
        }
    }

    /**
     * Passes results to the parent in the same way as editorLauncher, so the parent gets one key
     * whether the image came from the editor or from the categories screen.
     */
    private val categoriesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val model = activityResult.data?.extras?.getSerializable("extra_model")
            setFragmentResult("REQUEST_CHILD_BUNDLE_KEY", bundleOf("extra_model" to model))
        }
    }

    companion object Factory {

        /**
         * These argument keys must match the ones onCreate reads back.
         */
        fun newInstance(
            suggestionString: String?,
            autoSearchGetty: Boolean,
            showFreeGetty: Boolean,
            isCoverImage: Boolean,
        ): ImageLibraryFragment {
            val fragment = ImageLibraryFragment()
            val bundle = Bundle()
            bundle.putString("SUGGESTION_STRING_EXTRA", suggestionString)
            bundle.putBoolean("AUTO_SEARCH_GETTY_EXTRA", autoSearchGetty)
            bundle.putBoolean("SHOW_FREE_GETTY", showFreeGetty)
            // The same "coverMode" name is reused as an intent extra in onImageCategoryChosen.
            bundle.putBoolean("coverMode", isCoverImage)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory is ready for any later view model
        // access.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When no arguments are set, every field keeps its default and setCoverMode is never
        // called.
        arguments?.run {
            suggestion = getString("SUGGESTION_STRING_EXTRA")
            autoSearchGetty = getBoolean("AUTO_SEARCH_GETTY_EXTRA")
            showFreeGetty = getBoolean("SHOW_FREE_GETTY")
            coverMode = getBoolean("coverMode")
            viewModel.setCoverMode(coverMode)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ImageLibraryBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, not to the fragment, so each new view gets a
        // fresh set of observers.
        handleEvents(viewModel.upsellLiveData)

        binding?.let {
            // The showFreeGetty flag is passed as coverPage and selects the grid branch over the
            // paging branch.
            bindState(it, viewModel.getFreeCollectionLiveData(), viewModel.getResultsStateFlow(), viewModel.getActionHandler(), showFreeGetty)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment does not keep the destroyed view tree.
        binding = null
    }

    override fun onDestroy() {
        // The launchers are unregistered before super.onDestroy.
        editorLauncher.unregister()
        categoriesLauncher.unregister()
        super.onDestroy()
    }

    /**
     * Serves as the callback for an image pick. It records the URL and asks the view model to
     * select the image; the editor opens when an ImageSelected event arrives in handleEvents.
     */
    override fun onAudioAdded(imageId: String, imageUrl: String, showAttribution: Boolean, coverUrl: String?) {
        lastImageUrl = imageUrl
        viewModel.selectImage(imageId, imageUrl, showAttribution, coverUrl)
    }

    override fun onTagChosen(tag: String?) {}

    override fun onImageAdded(imageUrl: String, imageModel: ImageDataModel?) {}

    override fun onImageCategoryChosen(imageCategoryModel: ImageCategoryModel?, imageId: String) {
        // Open Categories screen for the given image category
        val intent = Intent(requireActivity(), ImageCategoriesActivity::class.java)
        // The categories screen receives the category, the image id and the cover flag; its result
        // returns through categoriesLauncher.
        intent.putExtra("IMAGE_CATEGORY_MODEL_EXTRA", imageCategoryModel)
        intent.putExtra("IMAGE_ID_EXTRA", imageId)
        intent.putExtra("coverMode", coverMode)
        categoriesLauncher.launch(intent)
    }

    override fun onVideoAdded(giphyId: String, originalUrl: String, width: Int, height: Int, plusContent: Boolean, originalStillUrl: String) {}

    private fun handleEvents(handler: LiveData<SearchUpsellState?>) {
        // Maps each upsell state to one UI action: a dialog, the subscription flow, or the editor.
        handler.observeWhen(viewLifecycleOwner) { event ->
            when (event) {
                is UpsellPlatform -> showGettyDialog(event.platform)
                // NoUpsell leads to the sign-in dialog.
                NoUpsell -> showLoginDialog()
                is SearchQueryResult -> openSubscriptionFlow(event.query)
                is UpgradeOptions -> showUpgradeDialog(event.hasActiveStandardSubscription, event.productStringId)
                is ImageSelected -> openImageEditor(event.model)
                // A null event is ignored.
                null -> Unit
            }
        }
    }

    private fun bindState(
        binding: ImageLibraryBinding,
        searchState: LiveData<ImageCollectionState>,
        pagingFlow: StateFlow<UiState>,
        scrollEvents: (ImagePickerCommand) -> Unit,
        coverPage: Boolean,
    ) {
        // In cover mode the grid is rebuilt from LiveData and no paging adapter is created.
        // Otherwise a staggered paging list is set up once.
        if (coverPage) {
            searchState.observeWhen(viewLifecycleOwner) { state -> handleSearchState(binding, state) }
        } else {
            imageAdapter = ImageResultAdapter(this)

            // This gap strategy lets the staggered layout move items between spans to fill holes
            // left by items of differing heights.
            binding.imageRecycler.visible().layoutManager = StaggeredGridLayoutManager(getColumnCount(false), StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            }
            binding.imageRecycler.adapter = imageAdapter

            bindImageCollectors(binding, imageAdapter, pagingFlow, scrollEvents)
        }
    }

    private fun bindImageCollectors(
        binding: ImageLibraryBinding,
        adapter: ImageResultAdapter,
        pagingFlow: StateFlow<UiState>,
        scrollEvents: (ImagePickerCommand) -> Unit,
    ) {
        // Retry issues a new Search for the query currently held in the UI state.
        binding.searchErrorView.noInternetConnectionButtonCallback = {
            scrollEvents(Search(pagingFlow.value.query))
        }

        // The no-results button asks the parent to show the keyboard so the user can edit the
        // query.
        binding.searchErrorView.noResultsButtonCallback = {
            setFragmentResult("REQUEST_CHILD_BUNDLE_KEY", bundleOf("SHOW_KEYBOARD_KEY" to true))
        }

        binding.imageRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll frame with vertical movement reports a ScrollAction for the current
                // query; purely horizontal frames report nothing.
                if (dy != 0) scrollEvents(ScrollAction(pagingFlow.value.query))
            }
        })

        // Repeats are filtered by the refresh state, so append or prepend changes alone do not
        // re-trigger the scroll logic.
        val loadStates = adapter.loadStateFlow.distinctUntilChangedBy { it.refresh }
        // Scroll to the top once a new search has finished loading
        val itemSelected = combine(
            loadStates.map { it.refresh is LoadState.NotLoading },
            pagingFlow.map { it.hasNotScrolledForCurrentSearch }.distinctUntilChanged(),
            Boolean::and,
        ).distinctUntilChanged()
        // A new value passes only when the PagingData instance changes, which marks a new search
        // result stream.
        val pagingData = pagingFlow.map { it.pagingData }.distinctUntilChanged()

        viewLifecycleOwner.lifecycleScope.launch {
            // Because of distinctUntilChangedBy on the second value, a change in the scroll flag
            // alone emits nothing. Scrolling to the top happens only alongside newly submitted
            // paging data, using the flag's latest value at that moment.
            combine(itemSelected, pagingData, ::Pair)
                .distinctUntilChangedBy { it.second }
                .collectLatest { (selected, paging) -> coroutineScope {
                    // submitData suspends while the data is being collected, so it runs in a child
                    // coroutine and the scroll call below is not blocked.
                    launch { adapter.submitData(paging) }
                    if (selected) binding.imageRecycler.scrollToPosition(0)
                } }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collect { states ->
                val isListEmpty = states.refresh is LoadState.NotLoading && adapter.itemCount == 0
                // The error view and progress bar follow the refresh state of the paging source,
                // not the combined state.
                binding.searchErrorView.visibleIf(states.source.refresh is LoadState.Error)
                binding.progress.visibleIf(states.source.refresh is LoadState.Loading)

                // Takes the first append or prepend error, checking the source states before the
                // combined ones.
                val error = states.source.append as? LoadState.Error
                    ?: states.source.prepend as? LoadState.Error
                    ?: states.append as? LoadState.Error
                    ?: states.prepend as? LoadState.Error

                if (error != null) {
                    binding.searchErrorView.visible().show()
                }

                // The recycler is shown only when it has items and the source refresh did not
                // fail. In every other case the error view is shown and the recycler is made
                // invisible. For example, a refresh that completes with 0 items takes the else
                // branch.
                if (!isListEmpty && states.source.refresh !is LoadState.Error) {
                    binding.searchErrorView.hide()
                    binding.imageRecycler.visible()
                } else {
                    binding.searchErrorView.visible().show()
                    binding.imageRecycler.makeInvisible()
                }
            }
        }
    }

    private fun handleSearchState(binding: ImageLibraryBinding, searchState: ImageCollectionState?) {
        when (searchState) {
            is FreeCollectionLoaded -> {
                // showGrid builds a new layout manager and adapter on each FreeCollectionLoaded
                // emission.
                showGrid(binding, searchState.collection)
            }
            // When there is no collection, the progress bar is removed and the error view replaces
            // the list.
            NoImageCollection -> {
                binding.progress.gone()
                binding.searchErrorView.visible().show()
                binding.imageRecycler.makeInvisible()
            }
            null -> Unit
        }
    }

    private fun showGrid(binding: ImageLibraryBinding, model: ImageCollectionModel) {
        val gridLayoutManager = GridLayoutManager(requireContext(), getColumnCount(true))
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 0 spans the full row (2 columns on a phone, 3 on a tablet), and every
                // other type takes one cell. gridAdapter is assigned below, before the manager is
                // attached.
                return when (gridAdapter?.getItemViewType(position)) {
                    0 -> getColumnCount(true)
                    else -> 1
                }
            }
        }
        // The suggestion chips come from keywords extracted from the suggestion argument.
        gridAdapter = SuggestionAdapter(this, getSuggestions(), model)

        binding.progress.gone()
        binding.imageRecycler.visible().layoutManager = gridLayoutManager
        binding.imageRecycler.adapter = gridAdapter
    }

    /**
     * Returns 2 for the grid and 3 for the staggered list on phones, and 3 and 4 on tablets.
     */
    private fun getColumnCount(isGrid: Boolean): Int {
        val count = if (isGrid) 2 else 3

        return if (DeviceUtils.isTablet(requireContext())) {
            if (isGrid) 3 else 4
        } else count
    }

    private fun showGettyDialog(gettyImageId: String) {
        dismissDialog()
        // The dialog receives the event's id and a close runnable that clears the tracked dialog.
        dialog = PlatformDialog(requireActivity(), Runnable { dismissDialog() }, gettyImageId)
        dialog?.present(false)
    }

    private fun showLoginDialog() {
        dismissDialog()
        dialog = RenvoriaDialog(requireContext()).apply {
            init(resources.getText(R.string.log_in_dialog_title),
                 resources.getText(R.string.getty_log_in_dialog_message),
                 RenvoriaDialog.DialogType.SIGN_IN
            )
            val contentView = ImageView(requireContext())
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Converts 50dp to pixels; at a density of 2.0 this gives a margin of 100px on each
            // side.
            val horizontalMargin = (50 * resources.displayMetrics.density).toInt()
            layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0)
            contentView.layoutParams = layoutParams
            contentView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.illustration_login, null))
            addContentView(contentView)
            // Log in and Sign up both go through onLoginClicked and differ only in the signUp
            // flag.
            addButton(resources.getText(R.string.log_in), R.color.colorTextLight, R.color.blue2) {
                onLoginClicked(false)
            }
            addButton(resources.getText(R.string.sign_up), R.color.colorTextLight, R.color.green2) {
                onLoginClicked(true)
            }
            setOnCloseRunnable { dismissDialog() }
            present(true)
        }
    }

    private fun onLoginClicked(signUp: Boolean) {
        dismissDialog()
        // The host must be an AppCompatActivity, or this cast throws.
        AccountActivity.startActivity(requireActivity() as AppCompatActivity, signUp, "Image Library")
    }

    /**
     * Does nothing when no dialog is open, so every show method can call it first.
     */
    private fun dismissDialog() {
        dialog?.run {
            close()
            dialog = null
        }
    }

    /**
     * Builds a window of up to five result URLs around the selected one, taken from the paging
     * adapter's current snapshot.
     */
    private fun openSubscriptionFlow(suggestionString: String?) {
        var selectedUrl = suggestionString
        Bundle()
        val photos = mutableListOf<String>()
        val subscriptionUrls = ArrayList<String>()

        // In cover mode the adapter was never created, so the URL list stays empty.
        if (this::imageAdapter.isInitialized) {
            imageAdapter.snapshot().items.let { snapshotList ->
                if (snapshotList.isNotEmpty()) {
                    subscriptionUrls.addAll(snapshotList.map { it.url })
                    if (suggestionString == null) {
                        // With no suggestion, the first loaded URL becomes the selection.
                        selectedUrl = subscriptionUrls[0]
                    }
                }
            }
        }

        var selectedPosition = 0
        val selectedIndex = subscriptionUrls.indexOfFirst { it == selectedUrl }
        if (selectedIndex >= 0) {
            // For example, with 10 URLs and index 7 the window is 5..10 with position 2; with
            // index 9 the window is 7..10, giving 3 photos with position 2.
            val startIndex = maxOf(0, selectedIndex - 2)
            val endIndex = minOf(subscriptionUrls.size, startIndex + 5)
            photos.addAll(subscriptionUrls.subList(startIndex, endIndex))
            // If the selection is missing from the window, the position falls back to 0.
            selectedPosition = photos.indexOfFirst { it == selectedUrl }.takeIf { it != -1 } ?: 0
        } else if (suggestionString != null) photos.add(suggestionString)

        val data = SubscriptionFlowData(
            position = "Image Library",
            feature = Feature.GETTY_IMAGES_PREMIUM,
            imageUrls = photos,
            selectedImageIndex = selectedPosition,
        )
        SubscriptionFlowHelper.openUpgradeFlow(requireActivity(), data)
    }

    private fun getSuggestions(): List<String> {
        // When no keywords can be extracted, an empty list is used.
        return KeywordExtractor.getKeywords(suggestion) ?: emptyList()
    }

    /**
     * A titleRes of 0 means no product title was given, so a fallback title resource is used.
     */
    fun showUpgradeDialog(existingSub: Boolean, @StringRes titleRes: Int) {
        dismissDialog()
        dialog = RenvoriaDialog(requireContext())
        val messageId = if (existingSub) R.string.upgrade_existing_sub_dialog_message else R.string.upgrade_dialog_message
        val title = requireContext().resources.getString(if (titleRes == 0) R.string.renvoria_360_presenter else titleRes)
        dialog?.init(title, requireContext().resources.getString(messageId), RenvoriaDialog.DialogType.UPGRADE_ACCOUNT)
        val okButton = dialog?.addOkButton {
            dismissDialog()
        }
        // The OK button's params must be LinearLayout.LayoutParams or null, or this cast throws.
        // The button gets a fixed 160dp width and no weight, so it no longer stretches across the
        // row.
        val layoutParams = okButton?.layoutParams as LinearLayout.LayoutParams?
        layoutParams?.width = (resources.displayMetrics.density * 160f).toInt()
        layoutParams?.weight = 0f
        okButton?.layoutParams = layoutParams
        dialog?.setOnCloseRunnable { dismissDialog() }
        dialog?.setCloseButtonVisibility(View.GONE)
        dialog?.present(false)
    }

    private fun openImageEditor(data: ImageEditorData) {
        val intent = Intent(requireActivity(), ImageEditorActivity::class.java)
        // The edited result returns through editorLauncher and is then passed on to the parent.
        intent.putExtra("extra_model", data)
        editorLauncher.launch(intent)
    }
}
