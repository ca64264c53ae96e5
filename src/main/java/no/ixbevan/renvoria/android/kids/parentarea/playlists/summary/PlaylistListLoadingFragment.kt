/*
 * Shows the loading screen for the playlist list and follows loadingState from the shared
 * PlaylistSummaryViewModel. LOADING shows an animating spinner with no button or message.
 * TRY_AGAIN_ERROR stops the spinner and shows a try-again button with a generic message. The view
 * model does the loading itself; this fragment starts it through retryLoading once when the view
 * is created and again on each try-again click. A back press cancels the pending operation.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import com.renvoria.kids.R
import app.ui.binding.FragmentPlaylistGenericLoaderBinding
import ui.binding.DialogBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.media.BaseNavigationFragment
import app.playlist.navigation.LoadState
import app.playlist.navigation.PlaylistSummaryViewModel

internal class PlaylistListLoadingFragment : BaseNavigationFragment() {
    private lateinit var viewBinding: FragmentPlaylistGenericLoaderBinding

    private val viewModel: PlaylistSummaryViewModel by navGraphViewModels(R.id.graph_playlist_summary)

    override fun getDestinationId(): Int = R.id.playlist_list_loading_fragment

    public override fun createView(
        inflater: LayoutInflater,
        parentViewBinding: DialogBinding,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = FragmentPlaylistGenericLoaderBinding.inflate(inflater, parentViewBinding.root, false)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED and restarts collecting each time
            // it returns to that state, so the screen is redrawn from the current state when it
            // comes back to the foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingState.collectLatest { state ->
                    when (state) {
                        LoadState.LOADING -> {
                            showLoadingState(showTryAgainButton = false, messageResId = null)
                            viewBinding.loading.startAnimating()
                        }

                        LoadState.TRY_AGAIN_ERROR -> {
                            showLoadingState(
                                showTryAgainButton = true,
                                messageResId = R.string.dialog_generic_title,
                            )
                            viewBinding.loading.stopAnimation()
                        }
                    }
                }
            }
        }
        viewBinding.tryAgainButton.setOnClickListener { viewModel.retryLoading() }
        // Start the initial load right away
        viewModel.retryLoading()
        return viewBinding.root
    }

    /**
     * Close requests are ignored here, unlike back presses, which cancel the pending operation.
     */
    override fun requestClose() = Unit

    public override fun onBackButtonPressed() {
        viewModel.cancelPendingOperation()
    }

    private fun showLoadingState(
        showTryAgainButton: Boolean,
        @StringRes messageResId: Int?,
    ) {
        viewBinding.tryAgainButton.isVisible = showTryAgainButton
        // A null resource id hides the message and clears its text. For example, LOADING passes
        // null, while TRY_AGAIN_ERROR passes dialog_generic_title.
        viewBinding.message.isVisible = messageResId != null
        viewBinding.message.text = messageResId?.let(::getString)
    }
}
