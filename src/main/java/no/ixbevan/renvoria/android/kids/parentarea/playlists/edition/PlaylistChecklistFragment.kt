/*
 * Shows a checklist of playlist items, each with a button that reports an edit choice to the view
 * model shared across the create-playlist graph. The navigation arguments decide which items
 * appear, and the cancel, save-as-draft and back actions each forward to a view model call. No
 * state is held beyond the binding and the graph-scoped view model.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.edition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.media.BaseNavigationFragment
import com.renvoria.kids.R
import ui.binding.DialogBinding
import app.ui.binding.PlaylistChecklistBinding
import app.home.ui.HomeTab
import app.home.ui.PlaylistChecklistFragmentArgs
import app.home.ui.PlaylistEditorViewModel

class PlaylistChecklistFragment : BaseNavigationFragment() {
    private lateinit var viewBinding: PlaylistChecklistBinding
    private val viewModel: PlaylistEditorViewModel by navGraphViewModels(R.id.graph_create_playlist)

    /**
     * Read lazily from the fragment arguments when first used in createView.
     */
    private val args by navArgs<PlaylistChecklistFragmentArgs>()
    override fun getDestinationId(): Int = R.id.playlist_checklist_fragment

    override fun createView(
        inflater: LayoutInflater,
        parentViewBinding: DialogBinding,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = PlaylistChecklistBinding.inflate(inflater, parentViewBinding.root, false)

        viewBinding.addTitleItem.apply {
            // A false flag uses GONE, so the hidden item takes no layout space.
            root.visibility = if (args.showAddTitle) View.VISIBLE else View.GONE
            title.text = getString(R.string.add_title)
            button.setOnClickListener {
                // The button reports which item was chosen as a HomeTab value.
                viewModel.onEditOperationSelected(HomeTab.TITLE)
            }
        }

        // Same pattern as the title item, driven by its own argument flag.
        viewBinding.addKahootsItem.apply {
            root.visibility = if (args.showAddKahoots) View.VISIBLE else View.GONE
            title.text = getString(R.string.kids_playlists_create_playlist_checklist_add_one_quiz)
            button.setOnClickListener {
                viewModel.onEditOperationSelected(HomeTab.KAHOOTS)
            }
        }

        // Shares its call with back, so both actions behave the same.
        viewBinding.cancelButton.setOnClickListener {
            viewModel.onTitleClicked()
        }

        // Save-as-draft is forwarded to a separate view model call.
        viewBinding.saveAsDraftButton.setOnClickListener {
            viewModel.onAddRenvoriaClicked()
        }

        return viewBinding.root
    }

    override fun onBackButtonPressed() {
        // Back leaves the checklist for the editor, as the cancel button does.
        viewModel.onTitleClicked()
    }

    /**
     * Close requests are left with no effect on this screen.
     */
    override fun requestClose() {
        // empty
    }
}
