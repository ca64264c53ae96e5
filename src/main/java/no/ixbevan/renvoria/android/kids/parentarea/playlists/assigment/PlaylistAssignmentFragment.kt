/*
 * Shows a full-height, undimmed bottom sheet where kid profiles are picked for a playlist
 * assignment and then submitted. createContent inflates the layout, wires the close and share
 * buttons, starts observing the view model and builds a two-column grid whose first cell is a
 * header followed by profile cells. The view model, built from the navigation arguments, supplies
 * the user list and a submit flag, which are collected while the view is at least started. Tapping
 * a profile toggles its selection in the view model, and navigation events go to
 * navigateIfCurrentIn together with this sheet's and the execution screen's destination ids.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.assigment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.media.BottomSheetFragment
import com.renvoria.kids.R
import ui.binding.CoordinatorBinding
import app.ui.binding.PlaylistAssignmentBinding
import app.ui.binding.PlaylistAssignmentHeaderBinding
import app.ui.binding.KidsProfileViewHolderBinding
import app.android.dpToPxRounded
import app.android.getLayoutInflater
import app.ui.widgets.navigateIfCurrentIn
import app.ui.widgets.SingleItemAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.navigation.GraphPlaylistAssignmentArgs
import no.ixbevan.renvoria.android.ui.core.GenericArgumentsViewModelFactory
import profilelist.KidsProfileAdapter
import app.playlist.assignment.PlaylistAssignmentViewModel
import app.ui.setTextColorRes
import app.android.DimensionUtils.dpToPxRounded

class PlaylistAssignmentFragment : BottomSheetFragment() {

    companion object {
        /**
         * Inflated without attaching to the parent, because the RecyclerView attaches the returned
         * root itself.
         */
        private fun createHeaderView(viewGroup: ViewGroup): View {
            val inflater = viewGroup.getLayoutInflater()
            val binding = PlaylistAssignmentHeaderBinding.inflate(inflater, viewGroup, false)
            return binding.root
        }
    }

    /**
     * The factory block runs on first access, so the navigation arguments are read then and handed
     * to the generic factory to build the view model.
     */
    private val viewModel: PlaylistAssignmentViewModel by viewModels {
        val args: GraphPlaylistAssignmentArgs by navArgs()
        GenericArgumentsViewModelFactory(args, PlaylistAssignmentViewModel::class.java)
    }

    /**
     * Assigned in createContent before any setup runs, so every method that reads it depends on
     * createContent having run first.
     */
    private lateinit var viewBinding: PlaylistAssignmentBinding

    override fun isDimmed(): Boolean = false

    override fun isFullHeight(): Boolean = true

    override fun getDestinationId(): Int = R.id.playlist_assignment_fragment

    private val headerAdapter: SingleItemAdapter =
        SingleItemAdapter({ parent -> createHeaderView(parent) })

    /**
     * Lazy because building it reads the view model, which must not be touched while the
     * fragment's fields are still being initialised.
     */
    private val profileAdapter: KidsProfileAdapter by lazy {
        KidsProfileAdapter(
            createViewHolder = ::provideViewHoldersKidsProfileBinding,
            onSelectedProfileChanged = viewModel::toggleUserSelection,
            onActionClick = { },
            reactionAssetsRepository = viewModel.reactionAssetsRepository
        )
    }

    /**
     * Restyles the shared profile cell for this sheet: a clipped 104 dp avatar on a blue-tinted
     * container, 8 dp start and end padding and a grey nickname.
     */
    private fun provideViewHoldersKidsProfileBinding(parent: ViewGroup): KidsProfileViewHolderBinding =
        KidsProfileViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).apply {
            avatar.clipBackground = true
            avatarContainer.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        parent.context,
                        R.color.blue2
                    )
                )
            )
            avatar.updateLayoutParams {
                width = dpToPxRounded(104)
                height = dpToPxRounded(104)
            }
            root.updatePaddingRelative(start = dpToPxRounded(8), end = dpToPxRounded(8))
            nickname.setTextColorRes(R.color.colorGray5)
        }

    private fun updateSubmitButton(enabled: Boolean) {
        // Enabled uses a blue button with white text, and disabled uses light grey with darker
        // grey text.
        val bgColorRes = if (enabled) R.color.colorBlue2 else R.color.grayE9
        viewBinding.shareButton.buttonColor = ContextCompat.getColor(requireContext(), bgColorRes)
        val textColorRes = if (enabled) R.color.white else R.color.gray3
        viewBinding.shareButton.setTextColorRes(textColorRes)
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the flow's
            // current state when it starts again, and collectLatest drops a pending update once a
            // newer one arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.users.collectLatest { users ->
                    profileAdapter.submitList(users)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.canSubmit.collectLatest { canSubmit ->
                    updateSubmitButton(canSubmit)
                }
            }
        }

        // Tied to the view lifecycle, so events stop being handled once the view is destroyed.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { direction ->
            this@PlaylistAssignmentFragment.navigateIfCurrentIn(listOf(getDestinationId(), R.id.playlist_assignment_execution_fragment), direction!!)
        }
    }

    private fun setupClickListeners() {
        viewBinding.closeButton.root.setOnClickListener {
            onBackButtonPressed()
        }

        viewBinding.shareButton.setOnClickListener {
            viewModel.submitAssignment()
        }
    }

    private fun setupProfileList() {
        // The header is always adapter position 0, and profiles begin at position 1.
        viewBinding.profiles.adapter = ConcatAdapter(headerAdapter, profileAdapter)

        val layoutManager = GridLayoutManager(context, 2).apply {
            // The header and a lone profile take the full row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With three profiles, position 0 spans 2, and positions 1 to 3 span 1 each, so
                // the third sits alone in half a row. With a single profile, position 1 spans 2.
                override fun getSpanSize(position: Int): Int =
                    if (position == 0 || profileAdapter.itemCount == 1) {
                        2
                    } else {
                        1
                    }
            }
        }
        viewBinding.profiles.layoutManager = layoutManager
    }

    override fun createContent(
        inflater: LayoutInflater,
        parentViewBinding: CoordinatorBinding,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must exist before the setup calls below, since each of them reads it. The
        // view is not attached because the base class places the returned root.
        viewBinding =
            PlaylistAssignmentBinding.inflate(inflater, parentViewBinding.root, false)
        setupClickListeners()
        observeViewModel()
        setupProfileList()
        return viewBinding.root
    }
}
