/*
 * Shows a delete confirmation dialog for a playlist. The confirm button, the cancel button, back
 * presses and close requests all go to the PlaylistSummaryViewModel shared across the playlist
 * summary navigation graph, so this fragment keeps no delete state of its own. Its only input is
 * the showMessage navigation argument.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.renvoria.kids.R
import app.ui.binding.ConfirmDeletePlaylistBinding
import ui.binding.DialogBinding
import app.media.BaseNavigationFragment
import app.playlist.navigation.ConfirmDeletePlaylistDialogFragmentArgs
import app.playlist.navigation.PlaylistSummaryViewModel

internal class ConfirmDeletePlaylistDialogFragment : BaseNavigationFragment() {
    private lateinit var viewBinding: ConfirmDeletePlaylistBinding

    /**
     * Scoped to graph_playlist_summary, so this dialog uses the same view model instance as the
     * other destinations in that graph.
     */
    private val viewModel: PlaylistSummaryViewModel by navGraphViewModels(R.id.graph_playlist_summary)

    override fun getDestinationId(): Int = R.id.confirm_delete_playlist_fragment

    val navArgs: ConfirmDeletePlaylistDialogFragmentArgs by navArgs()

    public override fun createView(inflater: LayoutInflater, parentViewBinding: DialogBinding, savedInstanceState: Bundle?): View {
        viewBinding = ConfirmDeletePlaylistBinding.inflate(inflater, parentViewBinding.root, false)
        // When showMessage is false the message is hidden and takes no layout space; when it is
        // true the message is shown.
        viewBinding.message.isGone = !navArgs.showMessage
        viewBinding.deleteButton.setOnClickListener {
            viewModel.dismissDeleteConfirmation()
        }
        viewBinding.cancelButton.setOnClickListener {
            viewModel.cancelDelete()
        }
        return viewBinding.root
    }

    /**
     * Closing the dialog is treated like a back press, so both paths end in cancelDelete.
     */
    override fun requestClose() {
        onBackButtonPressed()
    }

    override fun onBackButtonPressed() {
        viewModel.cancelDelete()
    }
}
