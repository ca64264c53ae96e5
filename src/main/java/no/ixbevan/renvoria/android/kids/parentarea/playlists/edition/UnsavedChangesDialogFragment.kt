/*
 * Asks the user what to do with unsaved playlist edits, inside the create-playlist navigation
 * graph. Its two buttons and the back key do not navigate on their own. Each one reports a choice
 * to the PlaylistEditorViewModel that the graph's screens share.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.edition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.navGraphViewModels
import app.media.BaseNavigationFragment
import com.renvoria.kids.R
import app.ui.binding.UnsavedChangesBinding
import ui.binding.DialogBinding
import app.home.ui.PlaylistEditorViewModel

class UnsavedChangesDialogFragment : BaseNavigationFragment() {

    private lateinit var viewBinding: UnsavedChangesBinding

    // Shared with the other screens of the create-playlist navigation graph
    private val viewModel: PlaylistEditorViewModel by navGraphViewModels(R.id.graph_create_playlist)

    /**
     * getDestinationId returns this value as the screen's destination. It is an id resource, not a
     * layout.
     */
    private val layoutResId = R.id.unsaved_changes_fragment

    private fun onDiscardClicked(view: View) {
        viewModel.onSaveDialogDismissed()
    }

    private fun onSaveClicked(view: View) {
        viewModel.onSaveDismissed()
    }

    override fun requestClose() {
        // no-op
    }

    /**
     * Back sends the same view-model event as the cancel button, so the two are handled alike.
     */
    override fun onBackButtonPressed() {
        viewModel.onSaveDialogDismissed()
    }

    override fun getDestinationId(): Int {
        return layoutResId
    }

    override fun createView(
        inflater: LayoutInflater,
        parentViewBinding: DialogBinding,
        savedInstanceState: Bundle?,
    ): View {
        // The view is inflated against the dialog's root so it gets that root's layout params, but
        // it is not attached (false). The caller adds the returned root.
        viewBinding = UnsavedChangesBinding.inflate(inflater, parentViewBinding.root, false)
        viewBinding.apply {
            // cancelButton leads to the discard path (onSaveDialogDismissed), and goBackButton
            // leads to the save path (onSaveDismissed).
            cancelButton.setOnClickListener {
                onDiscardClicked(it)
            }
            goBackButton.setOnClickListener {
                onSaveClicked(it)
            }
        }

        return viewBinding.root
    }
}
