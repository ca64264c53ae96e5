/*
 * Shows a progress or error screen while the shared playlist editor view model saves a playlist.
 * The view model is scoped to the create-playlist navigation graph, so this screen and the
 * checklist screen talk to the same instance. createView builds the binding, starts collecting the
 * view model's uiStateFlow, and then starts a save, so the first state is observed. Each state is
 * mapped by setErrorState to a message and a retry button visibility, and the loading animation is
 * started or stopped to match.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.edition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import app.media.BaseNavigationFragment
import com.renvoria.kids.R
import ui.binding.DialogBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.binding.FragmentPlaylistGenericLoaderBinding
import app.home.ui.ImageLoadState
import app.home.ui.PlaylistEditorViewModel

class CreateOrUpdatePlaylistFragment : BaseNavigationFragment() {
    /**
     * Kept alive while the graph is on the back stack, so state survives moving between
     * destinations in it.
     */
    private val viewModel: PlaylistEditorViewModel by navGraphViewModels(R.id.graph_create_playlist)

    private lateinit var viewBinding: FragmentPlaylistGenericLoaderBinding

    override fun getDestinationId(): Int = R.id.create_or_update_playlist_fragment

    override fun createView(
        inflater: LayoutInflater,
        parentViewBinding: DialogBinding,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = FragmentPlaylistGenericLoaderBinding.inflate(inflater, parentViewBinding.root, false)

        // Collection is tied to the view lifecycle: it pauses below STARTED and resumes on return,
        // so views are never touched after destruction.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow.collectLatest { uiState ->
                    when (uiState) {
                        // While loading, the retry button is hidden and the progress message
                        // shown.
                        ImageLoadState.LOADING -> {
                            setErrorState(false, R.string.kids_playlists_create_playlist_progress_dialog_message)
                            viewBinding.loading.startAnimating()
                        }
                        // Both error states show the retry button and stop the animation,
                        // differing only in the message.
                        ImageLoadState.TRY_AGAIN_ERROR -> {
                            setErrorState(true, R.string.dialog_generic_title)
                            viewBinding.loading.stopAnimation()
                        }
                        ImageLoadState.IMAGE_NOT_FOUND_ERROR -> {
                            setErrorState(true, R.string.kids_playlists_create_draft_playlist_image_not_found)
                            viewBinding.loading.stopAnimation()
                        }
                    }
                }
            }
        }

        // Retrying reruns the same save call, and its result arrives through the same flow.
        viewBinding.tryAgainButton.setOnClickListener {
            viewModel.onSaveClicked()
        }

        // Runs each time the view is created, not only on first entry.
        viewModel.onSaveClicked()

        return viewBinding.root
    }

    /**
     * Back is handed to the view model instead of closing the screen directly.
     */
    override fun onBackButtonPressed() {
        viewModel.onSignInCompleted()
    }

    override fun requestClose() {
        // empty
    }

    /**
     * true means an error: the retry button is visible, and messageId fills the message text.
     */
    private fun setErrorState(state: Boolean, @StringRes messageId: Int) {
        viewBinding.tryAgainButton.visibility = if (state) View.VISIBLE else View.GONE
        viewBinding.message.text = getString(messageId)
    }
}
