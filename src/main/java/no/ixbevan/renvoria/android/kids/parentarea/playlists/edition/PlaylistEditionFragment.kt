/*
 * Builds the screen where a parent creates or edits a playlist: a cover image, a title field,
 * topic and quiz-count summaries, and a list of items that can be dragged and swiped. User actions
 * go to a PlaylistEditorViewModel shared across the create-playlist navigation graph, and the
 * screen redraws only from that view model's flows and navigation events. A cover picked on
 * another screen comes back as a fragment result. It is then either handed straight to the view
 * model or first loaded through Glide as a Drawable. A KeyboardHelper hides the bottom container
 * while the keyboard is up; it is created in initializeViews, used in onResume and released in
 * onDestroyView.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.edition

import app.library.adapters.ExpandableItemAdapter
import app.library.adapters.IconListAdapter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renvoria.kids.R
import app.kids.creation.PersonalizedCreationViewModelArgs
import app.kids.creation.PlaylistSearchViewModel
import app.ui.binding.PlaylistEditionBinding
import app.home.ui.PlaylistEditorViewModel
import app.android.hideKeyboard
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.navigation.GraphCreatePlaylistArgs
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.common.KeyboardHelper
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import no.ixbevan.renvoria.android.creator.imageeditor.ImageSourceType
import no.ixbevan.renvoria.android.ui.core.GenericArgumentsViewModelFactory
import no.ixbevan.renvoria.android.ui.core.NavigationBindingFragment
import app.api.isKeyboardVisible
import app.api.addTextValueListener
import app.api.loadImageWithListener
import app.api.showKeyboard
import app.ui.widgets.navigateIfCurrentIn
import app.ui.widgets.SwipeCallback

class PlaylistEditionFragment : NavigationBindingFragment<PlaylistEditionBinding>() {

    override val destinationId: Int = R.id.playlist_edition_fragment

    private lateinit var keyboardHelper: KeyboardHelper

    /**
     * Scoped to this fragment and built from the graph's navigation arguments. Its initialQuery
     * feeds the factory of playlistViewModel below, so the first access to playlistViewModel
     * creates this one too.
     */
    private val draftViewModel: PlaylistSearchViewModel by viewModels {
        GenericArgumentsViewModelFactory(
            PersonalizedCreationViewModelArgs(navArgs<GraphCreatePlaylistArgs>().value, false, emptySet()),
            PlaylistSearchViewModel::class.java
        )
    }

    /**
     * Scoped to the graph_create_playlist back-stack entry, so every destination in that graph
     * shares one instance. The factory runs only when the instance is first created, so
     * initialQuery is read just once per graph.
     */
    private val playlistViewModel: PlaylistEditorViewModel by navGraphViewModels(R.id.graph_create_playlist) {
        GenericArgumentsViewModelFactory(draftViewModel.initialQuery, PlaylistEditorViewModel::class.java)
    }

    /**
     * Created with the fragment rather than the view, so it outlives view recreation. Its list is
     * filled only by the renvoriaSkillImagesFlow collector.
     */
    private val adapter = IconListAdapter()

    /**
     * Lazy because it takes method references on playlistViewModel, which cannot be resolved while
     * the fragment is being constructed. It is first touched in setupRecyclerViews or onMove.
     */
    private val itemAdapter by lazy { ExpandableItemAdapter(playlistViewModel::onRenvoriaToggled, playlistViewModel::onRenvoriaRemoved) }

    /**
     * Drag-only callback: swipe directions are 0 and onSwiped does nothing, since swiping is left
     * to the separate SwipeCallback.
     */
    private fun createDragCallback() = object : ItemTouchHelper.SimpleCallback(DRAG_DIRECTIONS, 0) {
        // A drag sends many onMove calls; only when the touch ends and the state returns to idle
        // are the renvoria items refreshed once, not on every step.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                playlistViewModel.refreshRenvoriaItems()
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            // The adapter is moved first so the rows follow the finger at once, and then the view
            // model is told the same from and to positions.
            itemAdapter.moveItem(from.bindingAdapterPosition, to.bindingAdapterPosition)
            playlistViewModel.onRenvoriaMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
            // Returning true accepts each step, so ItemTouchHelper keeps reporting moves for the
            // rest of the drag.
            return true
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): PlaylistEditionBinding = PlaylistEditionBinding.inflate(inflater, container, false)

    /**
     * Order matters here. setupTitleInput creates keyboardHelper, which onResume and onDestroyView
     * need. The collectors may start before the adapters are attached because itemAdapter is lazy.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        setupHeaderTexts()
        // Clips the cover image to the container's outline shape.
        viewBinding.elements.coverContainer.clipToOutline = true
        observeFlows()
        bindClickListeners()
        setupRecyclerViews()
        setupTitleInput()
        registerResultListener()
    }

    private fun setupHeaderTexts() {
        viewBinding.header.title.text = getString(R.string.kids_playlists_create_playlist_title)
        viewBinding.header.closeButton.visibility = View.VISIBLE
        viewBinding.header.action.text = getString(R.string.save)
    }

    private fun setupTitleInput() {
        // The height passed by the listener is ignored. Visibility is read again from the root
        // view on each change.
        keyboardHelper = KeyboardHelper(requireActivity()).apply { setKeyboardHeightListener { onKeyboardVisibilityChanged(it) } }
        // Prefills the field with the title already held by the view model, so a recreated view
        // shows the current title.
        viewBinding.elements.titleEditText.startInput(playlistViewModel.getPlaylistTitle(), null, null)
        viewBinding.elements.titleEditText.setOnFocusGainedRunnable { onTitleFocused() }
        viewBinding.elements.titleEditText.addTextValueListener { title -> onTitleEdited(title) }
    }

    private fun onTitleEdited(title: String) {
        playlistViewModel.onTitleChanged(title)
    }

    private fun registerResultListener() {
        setFragmentResultListener("REQUEST_BUNDLE_KEY") { _, resultBundle -> onResultReceived(resultBundle) }
    }

    private fun onResultReceived(resultBundle: Bundle) {
        val imageBundle = resultBundle.getBundle("GIFS_BUNDLE_DATA")
        val imageGridBundle = resultBundle.getBundle("IMAGES_BUNDLE_DATA")

        // An image picked from the image search wins over one from the GIF search
        val imageEditorModel = (imageGridBundle?.getSerializable("IMAGE_MODEL_KEY") as? ImageEditorData)
            ?: (imageBundle?.getSerializable("IMAGE_MODEL_KEY") as? ImageEditorData)

        onCoverImageSelected(imageEditorModel)
    }

    private fun onCoverImageSelected(image: ImageEditorData?) {
        image ?: return
        // GETTY images go to the view model as they are. Any other source is fetched by URL first,
        // and only the loaded drawable is saved.
        if (image.getType() == ImageSourceType.GETTY) {
            playlistViewModel.onCoverImageSelected(image)
        } else {
            loadImageModel(image)
        }
    }

    private fun loadImageModel(imageModel: ImageEditorData) {
        GlideHelper.loadImageWithOptions(imageModel.getImageUrl(), viewBinding.elements.coverImageView, true, false, true, 0, object : RequestListener<Any> {
            override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // A loaded resource that is not a Drawable is reported to the view model as a
                // failed load.
                if (resource is Drawable) {
                    playlistViewModel.saveImageFromDrawable(imageModel, resource)
                } else {
                    playlistViewModel.onImageLoadFailed()
                }
                // Returning true tells Glide that this listener has handled the result.
                return true
            }

            // The view model is told of the failure; returning false lets Glide handle it as well.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
                playlistViewModel.onImageLoadFailed()
                return false
            }
        })
    }

    private fun loadCoverImage(imageUrl: String?) {
        // Also called with null when no cover is selected.
        viewBinding.elements.coverImageView.loadImageWithListener(imageUrl, true, animated = true)
    }

    private fun onKeyboardVisibilityChanged(keyboardHeight: Int) {
        // A null visibility answer counts as keyboard hidden, so the container is shown. For
        // example, null → true and true → false.
        setBottomContainerVisible(viewBinding.root.isKeyboardVisible()?.not() ?: true)
    }

    private fun onTitleFocused() {
        setBottomContainerVisible(false)
    }

    /**
     * Showing the container hides the cursor and clears focus from the title. Hiding it, as
     * happens during editing, shows the cursor again.
     */
    private fun setBottomContainerVisible(visible: Boolean) {
        with(viewBinding.bottomContainer) { visibility = if (visible) View.VISIBLE else View.GONE }
        viewBinding.elements.titleEditText.isCursorVisible = !visible
        if (visible) viewBinding.elements.titleEditText.clearFocus()
    }

    private fun hideKeyboard() {
        activity?.hideKeyboard()
        // The container is shown at once rather than waiting for the keyboard listener, so taps
        // that leave the title restore it straight away.
        setBottomContainerVisible(true)
    }

    private fun bindClickListeners() {
        with(viewBinding) {
            // Every cover action and the save action close the keyboard first, so the bottom
            // container comes back before the view model reacts.
            elements.coverButtons.edit.setOnClickListener { hideKeyboard(); playlistViewModel.onImageSourceClicked() }
            elements.coverButtons.remove.setOnClickListener { hideKeyboard(); playlistViewModel.onDraftReset() }
            elements.coverContainer.setOnClickListener { hideKeyboard(); playlistViewModel.onImageSourceClicked() }
            header.action.setOnClickListener { hideKeyboard(); playlistViewModel.onDoneClicked() }
            header.closeButton.setOnClickListener { onBackButtonPressed() }
            addQuizzesButton.setOnClickListener { playlistViewModel.onCancelClicked() }
        }
    }

    private fun setupRecyclerViews() {
        viewBinding.elements.playlistIcons.adapter = adapter

        with(viewBinding.playlistKahoots) {
            adapter = itemAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Swipe-left handling lives in its own callback. Dragging is attached as a second
            // ItemTouchHelper on the same list.
            val itemSwipeCallback = SwipeCallback(0, ItemTouchHelper.LEFT)
            ItemTouchHelper(itemSwipeCallback).attachToRecyclerView(viewBinding.playlistKahoots)
            ItemTouchHelper(createDragCallback()).attachToRecyclerView(viewBinding.playlistKahoots)
        }
    }

    private fun observeFlows() {
        // Navigation uses LiveData tied to the view lifecycle, while the UI state uses the flow
        // collectors below.
        playlistViewModel.navigationEvent.observe(viewLifecycleOwner) { event -> handleNavigation(event) }

        // Each collector runs only while the fragment is at least STARTED and ends with its view,
        // so views are not touched while stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                playlistViewModel.selectedImageFlow.collectLatest { selectedImage ->
                    viewBinding.elements.coverImageView.visibility = if (selectedImage == null) View.INVISIBLE else View.VISIBLE
                    viewBinding.elements.coverImageHint.visibility = if (selectedImage == null) View.VISIBLE else View.GONE
                    viewBinding.elements.coverButtons.root.visibility = if (selectedImage == null) View.GONE else View.VISIBLE
                    loadCoverImage(selectedImage?.source)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                playlistViewModel.renvoriaSkillsFlow.collectLatest { kahoots ->
                    val hasKahoots = kahoots.isNotEmpty()
                    viewBinding.elements.topicsLabel.visibility = if (hasKahoots) View.VISIBLE else View.GONE
                    viewBinding.elements.topics.visibility = if (hasKahoots) View.VISIBLE else View.GONE
                    // Two topics A and B show as "A · B". An empty list hides both the label and
                    // the text.
                    viewBinding.elements.topics.text = kahoots.joinToString(" · ")
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                playlistViewModel.itemCountFlow.collectLatest { itemCount ->
                    viewBinding.elements.duration.text = getString(R.string.mastery_overview_locked_minutes, itemCount * 3)
                    viewBinding.elements.quizCount.text = resources.getQuantityString(R.plurals.kids_playlists_creation_quizzes_number, itemCount, itemCount)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The event value is ignored. Each emission asks for focus on the title and opens
                // the keyboard only if focus was granted.
                playlistViewModel.eventsFlowReadOnly.collectLatest {
                    if (viewBinding.elements.titleEditText.requestFocus()) {
                        viewBinding.elements.titleEditText.showKeyboard()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                playlistViewModel.renvoriaSkillImagesFlow.collectLatest { skills ->
                    adapter.submitList(skills)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                playlistViewModel.renvoriaItemsState.collectLatest { kahoots ->
                    itemAdapter.submitList(kahoots)
                }
            }
        }
    }

    private fun handleNavigation(navigationEvent: NavDirections) {
        // The navigation event is passed along with this screen's id and four follow-up
        // destinations allowed for it.
        val allowedDestinations = listOf(destinationId, R.id.unsaved_changes_fragment, R.id.create_or_update_playlist_fragment, R.id.sign_in_or_sign_up_fragment, R.id.playlist_checklist_fragment)
        navigateIfCurrentIn(allowedDestinations, navigationEvent)
    }

    override fun onResume() {
        super.onResume()
        // Relies on setupTitleInput having created keyboardHelper, because lateinit throws if it
        // has not been set. The keyboard is opened on each resume if it is not already up.
        if (!keyboardHelper.isKeyboardVisible()) {
            keyboardHelper.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the helper created for this view, so a recreated view registers a fresh one.
        keyboardHelper.release()
    }

    override fun onBackButtonPressed() {
        hideKeyboard()
        // Back and close do not leave directly. They ask the view model to save, and any leaving
        // happens through a navigation event.
        playlistViewModel.onSaveRequested()
    }

    companion object {
        private const val DRAG_DIRECTIONS = ItemTouchHelper.UP or ItemTouchHelper.DOWN
    }
}
