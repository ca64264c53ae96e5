/*
 * Shows a loader while the PlaylistCreateViewModel shared across the playlist-list graph fetches
 * data, and a retry message if the fetch fails. createView launches a collector on requestState,
 * wires the try-again button and then asks the view model to start fetching. The screen's look
 * changes only through that collected state. Retry calls resumeFetch again, and back calls
 * cancelFetching.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import app.media.BaseNavigationFragment
import com.renvoria.kids.R
import app.ui.binding.FragmentPlaylistGenericLoaderBinding
import ui.binding.DialogBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.kids.playlists.PlaylistCreateViewModel
import app.playlist.navigation.LoadState

class DownloadingDataFragment : BaseNavigationFragment() {

    private lateinit var viewBinding: FragmentPlaylistGenericLoaderBinding

    // Shared with the other screens of the playlist-list navigation graph
    private val viewModel: PlaylistCreateViewModel by navGraphViewModels(R.id.graph_playlist_list)

    private val layoutResId = R.id.downloading_data_fragment

    /**
     * visible controls only the try-again button. The message shows only when messageRes is not
     * null, and a null id also clears the text. For example, LOADING passes (false, null), which
     * hides both.
     */
    private fun showState(visible: Boolean, messageRes: Int?) {
        viewBinding.tryAgainButton.isVisible = visible
        viewBinding.message.isVisible = messageRes != null
        viewBinding.message.text = messageRes?.let { getString(it) }
    }

    private fun onTryAgainClicked(view: View) {
        viewModel.resumeFetch()
    }

    override fun requestClose() {
        // no-op
    }

    /**
     * Back is left to the shared view model rather than closing the screen here: it cancels the
     * fetch.
     */
    override fun onBackButtonPressed() {
        viewModel.cancelFetching()
    }

    override fun getDestinationId(): Int {
        return layoutResId
    }

    override fun createView(
        inflater: LayoutInflater,
        parentViewBinding: DialogBinding,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = FragmentPlaylistGenericLoaderBinding.inflate(inflater, parentViewBinding.root, false)

        // repeatOnLifecycle stops collecting when the view falls below STARTED and starts again
        // when it returns. collectLatest drops the handling of an older state once a newer one
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.requestState.collectLatest {
                    when (it) {
                        LoadState.LOADING -> {
                            showState(
                                visible = false,
                                messageRes = null,
                            )
                            viewBinding.loading.startAnimating()
                        }

                        LoadState.TRY_AGAIN_ERROR -> {
                            showState(
                                visible = true,
                                messageRes = R.string.dialog_generic_title,
                            )
                            // Stops the spinner that the LOADING branch started, so the error
                            // message appears without an animation.
                            viewBinding.loading.stopAnimation()
                        }
                    }
                }
            }
        }

        viewBinding.tryAgainButton.setOnClickListener {
            onTryAgainClicked(it)
        }

        // Called each time the view is created, so coming back to this screen requests the fetch
        // again. The collector and click listener are set up before this call.
        viewModel.resumeFetch()

        return viewBinding.root
    }
}
