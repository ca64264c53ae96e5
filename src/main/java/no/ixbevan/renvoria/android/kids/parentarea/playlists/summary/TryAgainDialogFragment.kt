/*
 * Shows an error dialog for a failed playlist share, with Close on the left and Try again on the
 * right. Try again calls retryShare on the shared PlaylistSummaryViewModel, and Close and back
 * both call dismissTryAgainDialog. The ViewModel is scoped to the graph_playlist_summary back
 * stack entry, the same way as in the share dialog.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.android.setSafeClickListener
import app.media.BaseNavigationFragment
import app.playlist.navigation.PlaylistSummaryViewModel
import app.ui.binding.TwoOptionsBinding
import com.renvoria.kids.R
import ui.binding.DialogBinding

class TryAgainDialogFragment : BaseNavigationFragment() {

    private lateinit var viewBinding: TwoOptionsBinding
    private val fragmentId = R.id.try_again_fragment
    /**
     * createView never touches the ViewModel, because bindTexts uses only string resources. The
     * lookup therefore first runs on a click or back press, and it throws if
     * graph_playlist_summary is no longer on the back stack then.
     */
    private val navBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.graph_playlist_summary)
    }
    private val viewModel by viewModels<PlaylistSummaryViewModel>(
        ownerProducer = { navBackStackEntry },
        extrasProducer = { navBackStackEntry.defaultViewModelCreationExtras },
        factoryProducer = { navBackStackEntry.defaultViewModelProviderFactory }
    )

    override fun getDestinationId(): Int = fragmentId

    override fun createView(
        inflater: LayoutInflater,
        parentViewBinding: DialogBinding,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = TwoOptionsBinding.inflate(inflater, parentViewBinding.root, false)
        bindTexts()
        // The right button retries, which matches the try_again label set in bindTexts. The left
        // button closes.
        viewBinding.rightButton.setSafeClickListener{ handleRetryClick(it) }
        viewBinding.leftButton.setSafeClickListener { handleCloseClick(it) }
        return viewBinding.root
    }

    override fun onBackButtonPressed() = viewModel.dismissTryAgainDialog()

    private fun bindTexts() = viewBinding.run {
        title.setText(R.string.kids_playlists_share_playlist_dialog_error_title)
        description.setText(R.string.kids_playlists_share_playlist_dialog_error_desc)
        leftButton.setText(R.string.close)
        rightButton.setText(R.string.try_again)
    }

    private fun handleRetryClick(view: View) = viewModel.retryShare()

    private fun handleCloseClick(view: View) = onBackButtonPressed()
}
