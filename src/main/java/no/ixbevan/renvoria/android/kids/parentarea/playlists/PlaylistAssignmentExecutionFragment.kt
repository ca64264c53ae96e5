/*
 * Shows a loading screen while the playlist draft is submitted through the execution view model,
 * and shows a retry message if that fails. The draft is read from a view model scoped to the
 * create-playlist navigation graph, so this screen submits the draft built on the earlier screens
 * of that graph. Each state the execution view model emits drives the spinner and the retry views.
 * The draft is submitted once when the view is created and again on each tap of the retry button.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.family2.FeedbackState
import app.family2.PlaylistAssignmentExecutionFragmentArgs
import app.family2.PlaylistAssignmentExecutionViewModel
import app.ui.binding.FragmentPlaylistGenericLoaderBinding
import com.renvoria.kids.R
import ui.binding.DialogBinding
import app.home.ui.PlaylistEditorViewModel
import app.media.BaseNavigationFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.ui.core.GenericArgumentsViewModelFactory

class PlaylistAssignmentExecutionFragment : BaseNavigationFragment() {

    private lateinit var viewBinding: FragmentPlaylistGenericLoaderBinding

    /**
     * Scoped to graph_create_playlist rather than to this fragment, so it lives as long as the
     * whole create-playlist flow and holds the draft assembled there.
     */
    private val playlistEditorViewModel by navGraphViewModels<PlaylistEditorViewModel>(R.id.graph_create_playlist)
    private val args by navArgs<PlaylistAssignmentExecutionFragmentArgs>()
    /**
     * The factory gets the parsed navigation args, so the view model is built from the arguments
     * passed to this destination.
     */
    private val executionViewModel by viewModels<PlaylistAssignmentExecutionViewModel> {
        GenericArgumentsViewModelFactory(args, PlaylistAssignmentExecutionViewModel::class.java)
    }

    override fun getDestinationId(): Int = R.id.playlist_assignment_execution_fragment

    override fun createView(inflater: LayoutInflater, parentViewBinding: DialogBinding, savedInstanceState: Bundle?): View {
        viewBinding = FragmentPlaylistGenericLoaderBinding.inflate(inflater, parentViewBinding.root, false)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and starts again each time
            // it returns there. collectLatest cancels the handling of an older state when a newer
            // one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                executionViewModel.state.collectLatest { state ->
                    when (state) {
                        // Passing a null message hides both the retry button and the message text
                        // while the spinner runs.
                        FeedbackState.CREATING -> {
                            showMessage(false, null)
                            viewBinding.loading.startAnimating()
                        }
                        // Shows the retry button and the generic dialog title as the message, then
                        // stops the spinner.
                        FeedbackState.ERROR -> {
                            showMessage(true, R.string.dialog_generic_title)
                            viewBinding.loading.stopAnimation()
                        }
                    }
                }
            }
        }

        viewBinding.tryAgainButton.setOnClickListener {
            // Reads the draft again on each tap, so a retry sends whatever the editor view model
            // holds at that moment.
            executionViewModel.submitDraft(playlistEditorViewModel.getPlaylistDraft())
        }

        // Runs on every call to createView, so a recreated view submits the draft again.
        executionViewModel.submitDraft(playlistEditorViewModel.getPlaylistDraft())

        return viewBinding.root
    }

    override fun onBackButtonPressed() {
        executionViewModel.releaseListener()
    }

    /**
     * Left empty, so close requests do nothing on this screen.
     */
    override fun requestClose() {}

    /**
     * The button follows the flag, while the message follows whether a resource id is given. A
     * null id also clears the text.
     */
    private fun showMessage(isMessageVisible: Boolean, messageRes: Int?) {
        viewBinding.tryAgainButton.visibility = if (isMessageVisible) View.VISIBLE else View.GONE
        viewBinding.message.visibility = if (messageRes != null) View.VISIBLE else View.GONE
        viewBinding.message.text = messageRes?.let(::getString)
    }
}
