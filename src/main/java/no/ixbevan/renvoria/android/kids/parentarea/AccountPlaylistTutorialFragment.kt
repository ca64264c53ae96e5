/*
 * Shows a paged playlist tutorial that moves forward only through its action button. Both view
 * models are scoped to the graph_account navigation graph. TutorialViewModel owns the page state,
 * which flows back into the pager and the button. ParentAreaViewModel is told when the tutorial is
 * dismissed.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import app.media.BaseNavigationFragment
import app.ui.binding.AccountPlaylistTutorialBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.binding.DialogBinding

class AccountPlaylistTutorialFragment : BaseNavigationFragment() {

    private val tutorialViewModel: ParentAreaViewModel by navGraphViewModels(R.id.graph_account)
    private val playlistViewModel: TutorialViewModel by navGraphViewModels(R.id.graph_account)

    override fun getDestinationId(): Int = R.id.account_playlist_tutorial_fragment

    override fun createView(
        inflater: LayoutInflater,
        parentViewBinding: DialogBinding,
        savedInstanceState: Bundle?
    ): View {
        // The page count is read once, when the view is created.
        val adapter = TutorialPagerAdapter(this, playlistViewModel.pageCount)
        val binding = AccountPlaylistTutorialBinding.inflate(inflater, parentViewBinding.root, false)
        binding.root.clipToOutline = true
        // Swiping is off, so the visible page changes only through pageFlow.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter

        // Attach the tab indicator to the ViewPager2; the tabs themselves are not clickable
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, _ ->
            tab.disableTabIndicator()
        }.attach()
        bindViewModel(binding)
        bindClickListeners(binding)
        return binding.root
    }

    private fun bindViewModel(binding: AccountPlaylistTutorialBinding) {
        playlistViewModel.currentPage.observe(viewLifecycleOwner) { page ->
            updateActionButton(binding, page)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts each time it
            // gets there again, so the pager is moved back to the latest page. setCurrentItem with
            // false jumps without animation.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                playlistViewModel.pageFlow.collectLatest { page ->
                    binding.viewPager.setCurrentItem(page, false)
                }
            }
        }
    }

    /**
     * Each page supplies its own label and colour resources, so the button restyles whenever
     * currentPage changes.
     */
    private fun updateActionButton(binding: AccountPlaylistTutorialBinding, page: TutorialViewModel.TutorialPage) {
        binding.actionButton.apply {
            text = getString(page.buttonLabelRes)
            buttonColor = ContextCompat.getColor(requireContext(), page.buttonColorRes)
        }
    }

    private fun TabLayout.Tab.disableTabIndicator() {
        // A disabled tab view ignores taps, so the tabs act only as a position indicator.
        view.isEnabled = false
    }

    private fun bindClickListeners(binding: AccountPlaylistTutorialBinding) {
        binding.actionButton.setOnClickListener { onPrimaryButtonClicked(it) }
        binding.closeButton.setOnClickListener { onSecondaryButtonClicked(it) }
    }

    private fun onPrimaryButtonClicked(view: View) {
        // On the last page the action button dismisses the tutorial instead of advancing.
        if (playlistViewModel.hasNextPage()) {
            playlistViewModel.advancePage()
        } else {
            onBackButtonPressed()
        }
    }

    private fun onSecondaryButtonClicked(view: View) {
        onBackButtonPressed()
    }

    /**
     * Back, the close button, requestClose and the last page's action button all end here, so
     * dismissal goes through the one ParentAreaViewModel call.
     */
    override fun onBackButtonPressed() {
        tutorialViewModel.onPlaylistTutorialDismissed()
    }

    override fun requestClose() {
        onBackButtonPressed()
    }
}
