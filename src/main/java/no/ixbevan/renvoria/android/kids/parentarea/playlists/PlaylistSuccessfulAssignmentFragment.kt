/*
 * Shows a full-height, undimmed bottom sheet confirming a playlist assignment. The close button,
 * the done button and the back button all leave it through one navigation call that pops back out
 * of the create-playlist flow.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.FragmentPlaylistSuccessfulAssignmentBinding
import com.renvoria.kids.R
import ui.binding.CoordinatorBinding
import app.navigation.CreatePlaylistGraphDirections
import app.media.BottomSheetFragment
import navutil.navigateSafely

class PlaylistSuccessfulAssignmentFragment : BottomSheetFragment() {

    override fun getDestinationId(): Int = R.id.playlist_successful_assignment_fragment

    override fun isFullHeight(): Boolean = true

    override fun isDimmed(): Boolean = false

    override fun createContent(inflater: LayoutInflater, parentViewBinding: CoordinatorBinding, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentPlaylistSuccessfulAssignmentBinding.inflate(inflater, parentViewBinding.root, false)

        // The close button is an included layout, so the listener goes on its root view.
        viewBinding.closeButton.root.setOnClickListener {
            navigateToCreatePlaylistGraph()
        }

        viewBinding.doneButton.setOnClickListener {
            navigateToCreatePlaylistGraph()
        }

        return viewBinding.root
    }

    override fun onBackButtonPressed() {
        navigateToCreatePlaylistGraph()
    }

    private fun navigateToCreatePlaylistGraph() {
        // All three exits share this call, so changing where the flow returns to needs changing
        // only this line. It passes this screen's destination id together with the
        // pop-until-previous-flow action.
        navigateSafely(listOf(getDestinationId()), CreatePlaylistGraphDirections.actionPopUntilPreviousFlow())
    }
}
