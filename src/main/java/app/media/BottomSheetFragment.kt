/*
 * Places subclass content inside a bottom sheet within the dialog wrapper: createContent provides
 * the view, and createView installs it in a sheet set to open expanded and be hideable. Hiding the
 * sheet calls onSheetHidden, which by default goes back. The wrapper's content container is
 * anchored to the bottom and fills the parent when isFullHeight(), and the backdrop is dimmed or
 * transparent per isDimmed(). A RecyclerView attached through attachRecyclerView decides whether
 * the sheet may be dragged.
 */
package app.media

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import res.ColorResources
import ui.binding.CoordinatorBinding
import ui.binding.DialogBinding

abstract class BottomSheetFragment : BaseNavigationFragment() {

    /**
     * Assigned in createView and used by the scroll listener, so a list should be attached only
     * after createView has run.
     */
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    private var recyclerView: RecyclerView? = null
    private val scrollListener = ScrollStateListener()

    open fun isFullHeight(): Boolean = true

    open fun isDimmed(): Boolean = true

    open fun onSheetHidden() {
        onBackButtonPressed()
    }

    abstract fun createContent(
        inflater: LayoutInflater,
        parentViewBinding: CoordinatorBinding,
        savedInstanceState: Bundle?
    ): View

    /**
     * Moves the one scroll listener from the previous list to r; passing null just detaches it.
     */
    fun attachRecyclerView(r: RecyclerView?) {
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView = r
        r?.addOnScrollListener(scrollListener)
    }

    override fun createView(
        inflater: LayoutInflater,
        parentViewBinding: DialogBinding,
        savedInstanceState: Bundle?
    ): View {
        val binding = CoordinatorBinding.inflate(inflater, parentViewBinding.root, false)

        binding.root.setOnClickListener {
            requestClose()
        }

        val bottomSheet = binding.bottomSheet
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setHideable(true)
        // With collapsed skipped, dragging down goes from expanded straight to hidden instead of
        // stopping at a peek height.
        behavior.setSkipCollapsed(true)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            override fun onStateChanged(sheet: View, newState: Int) {
                // Only the hidden state closes; dragging and settling states are ignored.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onSheetHidden()
                }
            }
        })
        bottomSheet.setClipToOutline(true)

        val child = createContent(inflater, binding, savedInstanceState)
        // Clears whatever the inflated sheet already holds so the subclass content is its only
        // child.
        bottomSheet.removeAllViews()
        bottomSheet.addView(child)

        val contentContainer = parentViewBinding.contentContainer
        (contentContainer.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            if (isFullHeight()) {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            contentContainer.layoutParams = this
        }

        val bgRes = if (isDimmed()) ColorResources.dimmedBackground else android.R.color.transparent
        val dimColor = ContextCompat.getColor(requireContext(), bgRes)
        parentViewBinding.root.setBackgroundColor(dimColor)

        return binding.root
    }

    // Allows dragging the sheet only while the attached list is scrolled to its top.
    private inner class ScrollStateListener : RecyclerView.OnScrollListener() {

        /**
         * Whether the list was at its top when last checked; starts true so a fresh list leaves
         * the sheet draggable.
         */
        private var atTop = true

        private fun canScrollUp(recyclerView: RecyclerView): Boolean {
            // A negative direction asks whether content remains above, so true means the list is
            // not at its top.
            return recyclerView.canScrollVertically(-1)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The top is rechecked only when scrolling settles, so dragging returns only after the
            // list stops at its top.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                atTop = !canScrollUp(recyclerView)
            }
            behavior.setDraggable(atTop)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Any scroll that leaves the top disables dragging at once; switching back waits for
            // the idle state.
            if (atTop && canScrollUp(recyclerView)) {
                atTop = false
            }
            behavior.setDraggable(atTop)
        }
    }

    private companion object
}
