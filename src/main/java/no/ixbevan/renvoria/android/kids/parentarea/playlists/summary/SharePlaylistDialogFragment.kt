/*
 * Shows the playlist share dialog: the share URL in a copy-link row, one button per share option,
 * and buttons for more options and copy link. Each choice the user makes becomes a
 * SharePlaylistAction and goes to onShareMethodSelected on a PlaylistSummaryViewModel. Every way
 * of leaving (done, back, close request) calls cancelShareMethodSelection, and the fragment does
 * no navigation of its own. The ViewModel is taken from the graph_playlist_summary back stack
 * entry, so it is the instance shared by that graph's destinations.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.android.makeVisible
import app.android.setSafeClickListener
import app.injection.members.ShareOptionsHelper
import app.renvoria.options.ShareOption
import app.renvoria.options.ShareType
import app.media.BaseNavigationFragment
import app.playlist.navigation.PlaylistSummaryViewModel
import app.ui.binding.SharePlaylistBinding
import com.renvoria.kids.R
import ui.binding.DialogBinding

class SharePlaylistDialogFragment : BaseNavigationFragment() {

    private lateinit var viewBinding: SharePlaylistBinding
    private val fragmentId = R.id.share_playlist_fragment
    /**
     * Resolved on first use, which happens during createView through bindTitle. The navigation
     * library throws if graph_playlist_summary is not on the back stack at that moment.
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
        // Must run first, because the three setup calls below all read viewBinding, and reading
        // the lateinit before it is assigned would throw.
        viewBinding = SharePlaylistBinding.inflate(inflater, parentViewBinding.root, false)
        bindTitle()
        setupShareOptions()
        setupListeners()

        return viewBinding.root
    }

    override fun onBackButtonPressed() = viewModel.cancelShareMethodSelection()

    /**
     * A close request is handled exactly like back, so it also cancels the share method selection
     * instead of only closing.
     */
    override fun requestClose() = onBackButtonPressed()

    private fun setupListeners() {
        viewBinding.done.setOnClickListener { handleBackClick(it) }
        viewBinding.moreOptions.setSafeClickListener { handleMoreOptionsClick(it) }
        viewBinding.shareRenvoriaDialogContent.copyLinkButton.setSafeClickListener { handleCopyLinkClick(it) }
    }

    private fun handleBackClick(view: View) = onBackButtonPressed()

    private fun handleMoreOptionsClick(view: View) {
        viewModel.onShareMethodSelected(SharePlaylistAction.More)
    }

    private fun handleCopyLinkClick(view: View) {
        viewModel.onShareMethodSelected(SharePlaylistAction.CopyLink)
    }

    private fun setupShareOptions() {
        val shareType = ShareType.PLAYLIST
        // The option list is computed from PLAYLIST and the ViewModel's accountManager. The same
        // PLAYLIST value is also passed to addShareOptionButtons below.
        val options = ShareOptionsHelper.getShareOptions(shareType, viewModel.accountManager)

        ShareOptionsHelper.addShareOptionButtons(
            options,
            viewBinding.shareRenvoriaDialogContent.linkButtonContainer,
            shareType,
            requireContext()
        ) { shareOption, shareType, view ->
            handleShareOptionClick(shareOption, shareType, view)
        }
    }

    /** Handles a click on one of the share options added in setupShareOptions */
    private fun handleShareOptionClick(shareOption: ShareOption, shareType: ShareType, view: View) {
        viewModel.onShareMethodSelected(SharePlaylistAction.OpenApp(shareOption))
    }

    /**
     * Runs on the dialog content binding, so copyLinkContainer and copyLinkTextView are its
     * children. It is also the first read of viewModel, which triggers the back stack lookup.
     */
    private fun bindTitle() = viewBinding.shareRenvoriaDialogContent.run {
        copyLinkContainer.makeVisible()
        copyLinkTextView.setText(viewModel.getShareUrl())
    }
}
