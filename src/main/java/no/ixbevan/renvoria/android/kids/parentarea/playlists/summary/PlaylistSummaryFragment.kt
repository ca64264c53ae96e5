/*
 * Shows a playlist summary as a full-height bottom sheet: one header row (cover, title, duration
 * and quiz count, progress, action buttons) above an expandable list of the playlist's items. Both
 * rows come from a ConcatAdapter. The header is built from the view model's playlistSource when it
 * is created, while the item list follows the view model's playlists flow. The view model is
 * shared across the summary navigation graph. Its navigation events open the related playlist
 * screens, and its share events go to the clipboard, a per-app share handler or the system
 * chooser.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.summary

import app.library.adapters.ExpandableItemAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.media.BottomSheetFragment
import com.renvoria.kids.R
import app.ui.widgets.navigateIfCurrentIn
import app.ui.widgets.SingleItemAdapter
import app.ui.binding.ItemPlaylistSummaryHeaderBinding
import app.ui.binding.PlaylistSummaryBinding
import app.android.format2
import app.android.getLayoutInflater
import app.api.loadImageWithListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.navigation.PlaylistSummaryArgs
import no.ixbevan.renvoria.android.ui.core.GenericArgumentsViewModelFactory
import playlist.PlaylistState
import sharing.ShareOptionHandler
import ui.binding.CoordinatorBinding
import app.playlist.navigation.PlaylistSummaryViewModel

class PlaylistSummaryFragment : BottomSheetFragment() {

    /**
     * Scoped to the graph_playlist_summary navigation graph, so the instance outlives this sheet
     * while the user stays inside that graph. The factory, fed with this screen's navigation
     * arguments, runs only when no instance exists yet.
     */
    private val viewModel: PlaylistSummaryViewModel by navGraphViewModels(R.id.graph_playlist_summary) {
        val args: PlaylistSummaryArgs by navArgs()
        GenericArgumentsViewModelFactory(args, PlaylistSummaryViewModel::class.java)
    }

    /**
     * Lazy properties survive view recreation, so a rebuilt content view reuses these same adapter
     * instances.
     */
    private val itemAdapter: ExpandableItemAdapter by lazy { createItemAdapter() }
    private val headerAdapter: SingleItemAdapter by lazy { createHeaderAdapter() }

    override fun getDestinationId(): Int = R.id.playlist_summary_fragment
    override fun isFullHeight(): Boolean = true

    override fun createContent(inflater: LayoutInflater, parentViewBinding: CoordinatorBinding, savedInstanceState: Bundle?): View {
        val binding = PlaylistSummaryBinding.inflate(inflater, parentViewBinding.root, false)

        attachRecyclerView(binding.content)
        // Header adapter comes first, so its single row sits above all playlist items in one
        // scrolling list.
        binding.content.adapter = ConcatAdapter(headerAdapter, itemAdapter)

        with(binding) {
            closeButton.root.setOnClickListener { onBackButtonPressed() }
            sharePlaylistButton.setOnClickListener { viewModel.assignToProfiles() }
            shareWithOthersButton.setOnClickListener { viewModel.startShareMethodSelection() }
            // Both flags are read only once, when the content is created.
            sharePlaylistButton.isVisible = viewModel.allowEditing
            shareWithOthersButton.isVisible = viewModel.isExistingPlaylist
        }

        // Runs on every content creation; all observers are bound to viewLifecycleOwner, so they
        // end with this view.
        observeEvents()

        return binding.root
    }

    private fun createHeaderAdapter(): SingleItemAdapter {
        return SingleItemAdapter(
            ::createHeader,
        )
    }

    private fun createItemAdapter(): ExpandableItemAdapter {
        return ExpandableItemAdapter(
            onItemExpanded = viewModel::toggleItemSelection,
            onItemDeleted = { },
        )
    }

    /**
     * Builds the header row from playlistSource as it is when the row is created. An empty title
     * falls back to the draft title string.
     */
    private fun createHeader(parent: ViewGroup): View {
        val context = parent.context
        val binding = ItemPlaylistSummaryHeaderBinding.inflate(parent.getLayoutInflater(), parent, false)
        with(binding.image) {
            loadImageWithListener(viewModel.playlistSource.cover?.imageMetadata?.image)
        }

        binding.playlistTitle.text = viewModel.playlistSource.title
            .ifEmpty { context.getString(R.string.kids_playlists_list_empty_title_draft) }
        binding.playlistSummary.text = buildSummaryText()

        val quizzesCount = viewModel.playlistSource.kahoots.size
        // Only the Instance state carries completed counts; any other state counts as zero
        // completed.
        val completedQuizzesCount = when (val state = viewModel.playlistSource.state) {
            is PlaylistState.Instance -> state.completedKahoots
            else -> 0
        }
        // Progress is the completed fraction of all quizzes, e.g. 3 completed of 4 gives 0.75 and
        // the label "3/4".
        val playlistProgress = completedQuizzesCount.toFloat() / quizzesCount
        binding.playlistProgress.progressValue = playlistProgress
        binding.playlistProgressSummary.text = "%d/%d".format2(completedQuizzesCount, quizzesCount)

        // Draft hides all four controls. Instance shows delete and progress, and assign is shown
        // only when hasUnassignedProfiles returns false. Published shows edit and delete only when
        // allowEditing is false.
        when (val state = viewModel.playlistSource.state) {
            PlaylistState.Draft -> {
                binding.setActionButtonsVisibility(
                    assignVisible = false,
                    editVisible = false,
                    deleteVisible = false,
                    progressVisible = false,
                )
            }
            is PlaylistState.Instance -> {
                binding.setActionButtonsVisibility(
                    assignVisible = !viewModel.hasUnassignedProfiles(),
                    editVisible = false,
                    deleteVisible = true,
                    progressVisible = true,
                )
            }
            is PlaylistState.Published -> {
                binding.setActionButtonsVisibility(
                    assignVisible = false,
                    editVisible = !viewModel.allowEditing,
                    deleteVisible = !viewModel.allowEditing,
                    progressVisible = false,
                )
            }
        }

        binding.editButton.setOnClickListener { viewModel.showDeleteDialog() }
        binding.assignButton.setOnClickListener { viewModel.onAssignClicked() }
        binding.deleteButton.setOnClickListener { viewModel.requestDelete() }

        return binding.root
    }

    /**
     * Sets all four flags together, so each state branch decides every control and none keeps a
     * stale visibility.
     */
    private fun ItemPlaylistSummaryHeaderBinding.setActionButtonsVisibility(
        assignVisible: Boolean,
        editVisible: Boolean,
        deleteVisible: Boolean,
        progressVisible: Boolean,
    ) {
        assignButton.isVisible = assignVisible
        editButton.isVisible = editVisible
        deleteButton.isVisible = deleteVisible
        progressGroup.isVisible = progressVisible
    }

    /**
     * The duration doubles as the plural quantity for its own string, e.g. 4 quizzes gives 12 for
     * the duration plural and 4 for the quiz-count plural.
     */
    private fun buildSummaryText(): String {
        val quizzesCount = viewModel.playlistSource.kahoots.size
        // Estimated duration counts three per quiz
        val duration = quizzesCount * 3
        val durationText = resources.getQuantityString(R.plurals.kids_playlists_summary_playlist_duration, duration, duration)
        val quizzesNumber = resources.getQuantityString(
            R.plurals.kids_playlists_summary_quizzes_number,
            quizzesCount,
            quizzesCount,
        )
        // The two parts are joined by a middle dot with spaces on both sides.
        return "%s \u00b7 %s".format2(durationText, quizzesNumber)
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // restarts on the next start, re-collecting the flow.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.playlists.collectLatest {
                    itemAdapter.submitList(it)
                }
            }
        }

        // LiveData observers tied to the view lifecycle receive events only while the view is
        // active and are removed when it is destroyed.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { navigateToPlaylistScreens(it!!) }
        viewModel.shareEvent.observe(viewLifecycleOwner, ::handleSummaryEvent)
    }

    /**
     * Passes this sheet and the playlist destinations it leads to as the allowed current
     * destinations, together with the directions, to navigateIfCurrentIn.
     */
    private fun navigateToPlaylistScreens(navigationEvent: NavDirections) = navigateIfCurrentIn(listOf(
            getDestinationId(),
            R.id.playlist_assignment_execution_fragment,
            R.id.confirm_delete_playlist_fragment,
            R.id.playlist_list_loading_fragment,
            R.id.share_playlist_fragment,
            R.id.update_playlist_visibility_fragment,
            R.id.try_again_fragment,
        ), navigationEvent)

    /**
     * Copy puts the share URL on the clipboard, an app option hands the URL to ShareOptionHandler,
     * and More opens the system share sheet.
     */
    private fun handleSummaryEvent(action: SharePlaylistAction) {
        when (action) {
            SharePlaylistAction.CopyLink -> copyShareTextToClipboard()
            is SharePlaylistAction.OpenApp -> ShareOptionHandler.share(action.shareOption, requireContext(), viewModel.getShareUrl())
            SharePlaylistAction.More -> shareSummaryText()
        }
    }

    private fun copyShareTextToClipboard() {
        val clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val textForClipboard = resources.getString(R.string.kids_standalone_app_name)
        // The label is the app name, and the copied text is the share URL.
        val clipData = ClipData.newPlainText(textForClipboard, viewModel.getShareUrl())
        clipboardManager.setPrimaryClip(clipData)
    }

    private fun shareSummaryText() {
        // Sends the share URL as plain text through a chooser with no title. Inside apply,
        // startActivity resolves to the fragment's method, with this being the intent.
        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, viewModel.getShareUrl())
            type = "text/plain"
            startActivity(Intent.createChooser(this, null))
        }
    }
}
