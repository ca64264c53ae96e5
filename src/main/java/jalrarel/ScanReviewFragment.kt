/*
 * Shows a review screen for scanned photos: a pager with one page per photo plus a trailing page,
 * previous/next controls, a page counter and action buttons. All display state comes from the
 * activity-scoped ImagePickerViewModel's uiState, split into several mapped, de-duplicated
 * LiveData streams that each drive one part of the screen. User taps and page selections go back
 * as view-model calls, and the resulting state changes flow back through those streams. The pager
 * adapter is rebuilt whenever the photo list or the photo limit changes, and it is detached when
 * the view is destroyed.
 */
package jalrarel

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.configurePager
import app.ui.setBounceTouchFeedback
import app.android.applyDimmedState
import app.android.enableView
import app.android.fadeInAndRun
import app.android.fadeOut
import app.android.setSafeClickListener
import app.ui.binding.AiScannerEditorBinding
import com.renvoria.kids.R
import kotlin.math.max
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import no.ixbevan.renvoria.android.ui.core.BaseResultFragment

class ScanReviewFragment : BaseBindingFragment<AiScannerEditorBinding>() {

    /**
     * Scoped to the activity, so this fragment reads and writes the same state as any other
     * fragment of that activity that uses this view model.
     */
    private val viewModel: ImagePickerViewModel by activityViewModels()
    /**
     * Holds the registered callback so a repeated registration first removes the old one rather
     * than stacking duplicate page listeners.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    private inner class ReviewPagerAdapter(
        fragment: BaseResultFragment,
        private val pageCount: Int,
        private val allLoaded: Boolean,
    ) : FragmentStateAdapter(fragment) {
        // One page per scanned photo plus one trailing page
        override fun getItemCount() = pageCount + 1
        /**
         * Every page gets the same allLoaded flag, which is true only when the photo count has
         * reached maxPhotos.
         */
        override fun createFragment(position: Int): Fragment =
            ScannedNoteFragment.createFragment(position, allLoaded)
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): AiScannerEditorBinding =
        AiScannerEditorBinding.inflate(inflater, container, false)

    /**
     * totalPages is the photo count, while the pager holds totalPages + 1 items, so the trailing
     * page sits at index totalPages. With 3 photos, page 0 dims the start arrow, and page 2 lets
     * the end arrow move to the trailing page 3, where the end arrow is dimmed.
     */
    private fun setupPagerControllers(currentPage: Int, totalPages: Int) {
        viewBinding.apply {
            if (currentPage - 1 >= 0) {
                pagerControllerStart.apply {
                    enableView(true)
                    setOnClickListener { pager.setCurrentItem(currentPage - 1, true) }
                }
            } else {
                pagerControllerStart.applyDimmedState(true)
            }
            if (currentPage < totalPages) {
                pagerControllerEnd.apply {
                    enableView(true)
                    setOnClickListener { pager.setCurrentItem(currentPage + 1, true) }
                }
            } else {
                pagerControllerEnd.applyDimmedState(true)
            }
        }
    }

    override fun initializeViews(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Consume all touches so they don't reach views underneath
        viewBinding.root.setOnTouchListener { _, _ -> true }
        viewBinding.pager.configurePager(4)
        viewBinding.retakeButton.applyDimmedState()
        // Reports the starting orientation so that state.orientation is set before the bubble
        // observer below makes its first portrait check.
        viewModel.onOrientationChanged(resources.configuration.orientation)
        setupTouchFeedback()
        bindClickListeners()
        registerPageListener()
        observeViewModel()
    }

    private fun registerPageListener() {
        pageCallback?.let { viewBinding.pager.unregisterOnPageChangeCallback(it) }
        val callback =
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The pager is the source of the selected index; the counter and bubble
                    // observers read the index back from the state rather than from the pager.
                    viewModel.onPageChanged(position)
                }
            }
        viewBinding.pager.registerOnPageChangeCallback(callback)
        pageCallback = callback
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the same pager setup and orientation report that initializeViews does, so the
        // state stays current after the device rotates.
        viewBinding.pager.configurePager(4)
        viewModel.onOrientationChanged(newConfig.orientation)
    }

    override fun onDestroyView() {
        // Clears the adapter before the view goes away, because the adapter was built with this
        // fragment and would otherwise stay attached to the old pager.
        viewBinding.pager.adapter = null
        super.onDestroyView()
    }

    // --- bindings ---

    private fun bindClickListeners() {
        viewBinding.backButton.setSafeClickListener { viewModel.returnToScanner() }
        viewBinding.scanMoreButton.setSafeClickListener { viewModel.returnToScanner() }
        // Retake applies to whichever page the pager is showing at the moment of the tap.
        viewBinding.retakeButton.setSafeClickListener { viewModel.retakePhoto(viewBinding.pager.currentItem) }
        viewBinding.generateRenvoriaButton.setSafeClickListener { viewModel.generateRenvoria() }
    }

    private fun observeViewModel() {
        // Keyed on the list of bitmaps together with maxPhotos, so a new adapter, which recreates
        // every page, is built only when one of them changes.
        viewModel.uiState
            .map { state -> state.photos.data.map { it.bitmap } to state.maxPhotos }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (pageIds, maxPhotos) ->
                viewBinding.pager.adapter = ReviewPagerAdapter(this, pageIds.size, pageIds.size == maxPhotos)
            }

        viewModel.uiState
            .map { it.isLoading }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { isLoading ->
                viewBinding.progressLoader.isVisible = isLoading
            }

        viewModel.uiState
            .map { it.pagerPositionToRestore }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { targetIndex ->
                if (targetIndex != null) {
                    // A negative index is clamped to the first page. The view model is told once
                    // the position is applied, and null values are ignored.
                    viewBinding.pager.setCurrentItem(max(0, targetIndex), true)
                    viewModel.onPagerPositionRestored()
                }
            }

        viewModel.uiState
            .map { it.enableRetakeButton }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { retakeEnabled ->
                if (retakeEnabled) {
                    viewBinding.retakeButton.enableView(true)
                } else {
                    // Every disabled button here goes through the same dimmed call, while enabled
                    // buttons go through enableView.
                    viewBinding.retakeButton.applyDimmedState(true, false)
                }
            }

        viewModel.uiState
            .map { it.enableGenerateButton }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { generateEnabled ->
                if (generateEnabled) {
                    viewBinding.generateRenvoriaButton.enableView(true)
                } else {
                    viewBinding.generateRenvoriaButton.applyDimmedState(true, false)
                }
            }

        viewModel.uiState
            .map { it.enableScanMoreButton }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { scanMoreEnabled ->
                if (scanMoreEnabled) {
                    viewBinding.scanMoreButton.enableView(true)
                } else {
                    viewBinding.scanMoreButton.applyDimmedState(true, false)
                }
            }

        viewModel.uiState
            .map { it.editorModePageIndex to it.photos.data.size }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (currentPage, actualPageCount) ->
                if (currentPage != null) {
                    // An empty photo list hides both arrows and blanks the counter. A null page
                    // index leaves the controls as they were.
                    if (actualPageCount == 0) {
                        viewBinding.apply {
                            pagerControllerStart.visibility = View.INVISIBLE
                            pagerControllerEnd.visibility = View.INVISIBLE
                            pagerControllerPages.text = ""
                        }
                    } else {
                        // The counter shows the photo number, not the pager index. With 3 photos,
                        // index 1 shows 2 of 3, and the trailing index 3 adds nothing, so it shows
                        // 3 of 3.
                        viewBinding.pagerControllerPages.text =
                            getString(
                                R.string.fraction,
                                currentPage + if (currentPage < actualPageCount) 1 else 0,
                                actualPageCount,
                            )
                        setupPagerControllers(currentPage, actualPageCount)
                    }
                }
            }

        viewModel.uiState
            .map { state ->
                val pages = state.photos.data
                // A null index becomes -1, so getOrNull returns null. The trailing page's index
                // equals the list size and also returns null, which keeps the bubble hidden there.
                val page = pages.getOrNull(state.editorModePageIndex ?: -1)
                page?.text to state.orientation
            }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (ocrText, orientationMode) ->
                if (ocrText is ScannedPhoto.PhotoText.Empty && orientationMode == Configuration.ORIENTATION_PORTRAIT) {
                    viewBinding.bubbleTextNotRecognized.fadeInAndRun()
                } else {
                    viewBinding.bubbleTextNotRecognized.fadeOut()
                }
            }
    }

    // --- utils ---

    private fun setupTouchFeedback() {
        viewBinding.apply {
            // Gives both pager arrows and all four buttons the same bounce feedback.
            scanMoreButton.setBounceTouchFeedback()
            retakeButton.setBounceTouchFeedback()
            generateRenvoriaButton.setBounceTouchFeedback()
            backButton.setBounceTouchFeedback()
            pagerControllerStart.setBounceTouchFeedback()
            pagerControllerEnd.setBounceTouchFeedback()
        }
    }

    companion object {
        /**
         * Returns a fresh instance with no arguments, since all of its data comes from the shared
         * view model.
         */
        fun create() = ScanReviewFragment()
    }
}
