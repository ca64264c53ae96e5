/*
 * Shows a three-page swipeable dialog for the pro test drive, built through create(), which picks
 * the second slide's value and applies the dialog type, container styling and a hidden base close
 * button. show() wires a horizontal RecyclerView pager and the buttons, swaps the bound layout
 * into the container, presents the dialog and records that it was shown. currentIndex is updated
 * by onPageChanged only when a scroll comes to rest. It drives the page indicator and decides
 * whether the next button or the two final-page actions are visible. Callers attach optional
 * callbacks through chainable setters, and the dismiss callback runs after the base dismiss.
 */
package no.ixbevan.renvoria.android.account.billing.testdrive

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import transitions.FadeTransition
import com.renvoria.kids.R
import app.ui.binding.Dialog360ProTestDriveBinding
import app.device.ScreenUtils
import app.android.orZero
import app.android.setBackgroundTintRes
import app.android.visible
import app.ui.setBounceTouchFeedback
import app.links.LearnerUrls
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.transition.TransitionManager
import app.api.setOnSafeClickListener

class Renvoria360ProTestDriveDialog(
    activity: AppCompatActivity,
    slide3Value: Int,
    slide2Value: Int
) : RenvoriaDialog(
    activity
) {

    companion object {

        /**
         * Builds a dialog that is ready for show(); a non-null slide2ValueOverride wins over the
         * default, so override 5 with default 3 gives 5. The base close button is hidden, and the
         * layout's ivClose handles closing instead.
         */
        @JvmStatic
        fun create(
            activity: AppCompatActivity,
            slide3Value: Int,
            defaultSlide2Value: Int,
            slide2ValueOverride: Int?,
            showDotIndicatorOnHomeOnExit: Boolean = true
        ): Renvoria360ProTestDriveDialog {
            val slide2Value = slide2ValueOverride ?: defaultSlide2Value
            val dialog = Renvoria360ProTestDriveDialog(activity, slide3Value, slide2Value)
            dialog.init(null, null, RenvoriaDialog.DialogType.THREE_SIXTY_360_PRO_TEST_DRIVE)
            dialog.showDotIndicatorOnHomeOnExit = showDotIndicatorOnHomeOnExit
            dialog.setCloseButtonVisibility(View.GONE)
            dialog.getDialogContainer().background =
                AppCompatResources.getDrawable(activity, R.drawable.shape_rounded_corners_4dp)
            dialog.getDialogContainer().setBackgroundTintRes(R.color.colorBackground)

            return dialog
        }
    }

    /**
     * When true, closing through ivClose sets the util flags for showing the test drive dialog in
     * Discover and in Creator.
     */
    private var showDotIndicatorOnHomeOnExit = true

    private val viewBinding = Dialog360ProTestDriveBinding.inflate(activity.layoutInflater)
    private var onClosedButtonClickListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var onOpenCreatorMenuListener: (() -> Unit)? = null

    /**
     * Index of the page last seen at rest, from 0 to size - 1.
     */
    private var currentIndex: Int = 0
    /**
     * Height of the dialog container, taken in show() once the container has been laid out.
     */
    private var dialogContainerInitialHeight: Int = 0

    private val recyclerViewAdapter = Renvoria360ProTestDriveDialogAdapter()
    /**
     * The three pages are fixed in this order; slides 2 and 3 insert their constructor values as
     * strings into the message text.
     */
    private val recyclerViewDataList: List<Renvoria360ProTestDriveDialogViewHolderItem> = listOf(
        Renvoria360ProTestDriveDialogViewHolderItem(
            R.string.pro_360_test_drive_dialog_slide_1_title,
            viewBinding.root.context.getString(R.string.pro_360_test_drive_dialog_slide_1_message),
            R.drawable.illustration_360_pro_test_drive_dialog_image_one
        ),
        Renvoria360ProTestDriveDialogViewHolderItem(
            R.string.pro_360_test_drive_dialog_slide_2_title,
            viewBinding.root.context.getString(R.string.pro_360_test_drive_dialog_slide_2_message, slide2Value.toString()),
            R.drawable.illustration_360_pro_test_drive_dialog_image_two
        ),
        Renvoria360ProTestDriveDialogViewHolderItem(
            R.string.pro_360_test_drive_dialog_slide_3_title,
            viewBinding.root.context.getString(R.string.pro_360_test_drive_dialog_slide_3_message, slide3Value.toString()),
            R.drawable.illustration_360_pro_test_drive_dialog_image_three
        )
    )

    /**
     * Makes the list a one-page-at-a-time horizontal pager: PagerSnapHelper snaps each fling to a
     * single page, and once scrolling stops, the last fully visible position goes to
     * onPageChanged.
     */
    private fun initRecyclerView() {
        recyclerViewAdapter.setData(recyclerViewDataList)
        viewBinding.rvDialog.apply {
            setHasFixedSize(false)
            layoutManager = CustomLayoutManager(activity)
            adapter = recyclerViewAdapter
            PagerSnapHelper().attachToRecyclerView(this)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // A nullable cast, so a missing layout manager skips the update instead of
                        // throwing.
                        val layoutManager = (recyclerView.layoutManager as LinearLayoutManager?)
                        val lastCompletelyVisiblePosition =
                            layoutManager?.findLastCompletelyVisibleItemPosition()
                        if (lastCompletelyVisiblePosition != null) {
                            onPageChanged(lastCompletelyVisiblePosition)
                        }
                    }
                }
            })
        }
    }

    private fun initOtherViews() {
        viewBinding.apply {
            indicatorView.apply {
                itemCount = recyclerViewDataList.size
                index = 0
            }

            // show() runs this while currentIndex is still 0, so with three pages the next button
            // is shown and wired.
            if (currentIndex < recyclerViewDataList.size - 1) {
                btnNext.visible().setOnSafeClickListener {
                    // Scrolls one page ahead of currentIndex; currentIndex itself changes only
                    // after the scroll settles and onPageChanged runs.
                    val newIndex = currentIndex + 1
                    indicatorView.index = newIndex
                    rvDialog.smoothScrollToPosition(newIndex)
                }
            }

            ivClose.apply {
                setBounceTouchFeedback()
                setOnSafeClickListener {
                    dismiss()
                    // Only the close button sets these flags; the create and explore actions
                    // dismiss without touching them.
                    if (showDotIndicatorOnHomeOnExit) {
                        Renvoria360ProTestDriveUtil.INSTANCE.setShowPro360TestDriveDialogInDiscover(true)
                        Renvoria360ProTestDriveUtil.INSTANCE.setShowPro360TestDriveDialogInCreator(true)
                    }
                    onClosedButtonClickListener?.invoke()
                }
            }

            // Both final-page actions dismiss first, so the dismiss callback runs before the
            // creator menu opens or the channel link launches.
            btnCreateRenvoria.setOnSafeClickListener {
                dismiss()
                onOpenCreatorMenuListener?.invoke()
            }

            tvExploreBusinessCollection.setOnSafeClickListener {
                dismiss()
                LearnerUrls.openCreateChannel(activity)
            }
        }
    }

    private fun onPageChanged(lastCompletelyVisiblePosition: Int) {
        // Repeated idle events on the same page are ignored, so the fade and the visibility
        // changes run only when the page really changes.
        if (currentIndex != lastCompletelyVisiblePosition) {
            currentIndex = lastCompletelyVisiblePosition
            viewBinding.indicatorView.index = lastCompletelyVisiblePosition

            // With three pages, position 2 is the last: next hides and the create and explore
            // actions appear; any earlier page shows the reverse.
            val isLastPage = lastCompletelyVisiblePosition == recyclerViewDataList.size - 1
            // Must run before the visibility changes so that those changes animate with the fade.
            TransitionManager.beginDelayedTransition(viewBinding.root, FadeTransition())
            viewBinding.btnNext.visibility = if (!isLastPage) View.VISIBLE else View.GONE
            viewBinding.btnCreateRenvoria.visibility = if (isLastPage) View.VISIBLE else View.GONE
            viewBinding.tvExploreBusinessCollection.visibility =
                if (!isLastPage) View.GONE else View.VISIBLE
        }
    }

    /**
     * Every dismissal that goes through this method, including the three button paths, reaches the
     * dismiss callback after the base dismiss has run.
     */
    override fun dismiss() {
        super.dismiss()
        onDismissListener?.invoke()
    }

    fun setOnClosedButtonClickListener(listener: () -> Unit): Renvoria360ProTestDriveDialog {
        onClosedButtonClickListener = listener
        return this
    }

    fun setOnDismissListener(listener: () -> Unit): Renvoria360ProTestDriveDialog {
        onDismissListener = listener
        return this
    }

    fun setOnOpenCreatorMenuListener(listener: () -> Unit): Renvoria360ProTestDriveDialog {
        onOpenCreatorMenuListener = listener
        return this
    }

    /**
     * Views are wired first, then the bound root replaces whatever the container held and is added
     * at index 0.
     */
    override fun show() {
        initRecyclerView()
        initOtherViews()
        dialogView?.removeAllViews()
        addContentView(viewBinding.root, 0)

        // If the container already has a valid layout, its height is read at once; otherwise a
        // listener waits for the next layout pass and removes itself on its first call, so the
        // height is recorded once.
        dialogView?.let { container ->
            if (container.isLaidOut && !container.isLayoutRequested) {
                dialogContainerInitialHeight = dialogView?.height.orZero()
            } else {
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view?.removeOnLayoutChangeListener(this)
                        dialogContainerInitialHeight = dialogView?.height.orZero()
                    }
                })
            }
        }
        // The dialog is recorded as shown only after present() is called.
        present(true)
        Renvoria360ProTestDriveUtil.INSTANCE.setPro360TestDriveDialogShown()
    }

    private class CustomLayoutManager(context: Context) :
        LinearLayoutManager(context, HORIZONTAL, false) {

        // Lays out extra space on both sides so neighbouring pages are prepared ahead
        override fun calculateExtraLayoutSpace(
            state: RecyclerView.State,
            extraLayoutSpace: IntArray
        ) {
            // Two screen widths on each side, for example 2160 px per side on a 1080 px wide
            // screen.
            val extraSpace =
                ScreenUtils.getScreenWidthPx(RenvoriaApplication.getAppContext().resources) * 2
            extraLayoutSpace[0] = extraSpace
            extraLayoutSpace[1] = extraSpace
        }
    }
}
