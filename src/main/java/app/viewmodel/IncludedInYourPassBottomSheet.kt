/*
 * Shows a full-height bottom sheet that lists what a pass includes, with buttons chosen by a mode
 * read from the fragment arguments. initializeViews reads the mode and expands the sheet. It then
 * sets up the background, close button, title, buttons, list and sheet behavior in that order, so
 * the mode is already set when setupButtons reads it. Every close path only asks the behavior for
 * the hidden state, and the one sheet callback kept in sheetCallback turns that state into
 * dismissAllowingStateLoss. A configuration change reruns setupBottomSheet, which swaps that
 * callback and resizes the root to the current content height.
 */
package app.viewmodel

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R

import javax.inject.Inject

import app.android.DimensionUtils
import app.android.getContextColor
import app.android.hide
import app.android.makeVisible
import app.android.setLinearLayoutManager
import app.android.setSafeClickListener
import app.ui.setBounceTouchFeedback
import app.ui.setLayoutHeight
import app.ui.widgets.CornerRadii
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundWithRadius
import app.ui.recycler.ContentAdapter
import app.home.HomeCardItem
import app.ui.binding.BottomSheetFragmentWithListBinding
import app.device.ScreenUtils
import app.onboarding2.OnboardingPreferences
import studentpass.StudentPassItemsViewModel

import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog

class IncludedInYourPassBottomSheet : BaseBottomSheetDialog<BottomSheetFragmentWithListBinding>() {

    private lateinit var activity: AppCompatActivity
    /**
     * Invoked only by the got-it handler in the two-button modes, just before the sheet is hidden;
     * while null, that click only hides the sheet.
     */
    private var onDismissCallback: (() -> Unit)? = null
    private val viewModel: StudentPassItemsViewModel by viewModels { viewModelFactory }
    /**
     * The cast is unchecked, so a null dialog gives null, while a dialog of another type would
     * throw. Kotlin's lazy caches the first result, null included, so if this is first read before
     * the dialog exists, every later behavior call does nothing.
     */
    private val behavior: BottomSheetBehavior<*>? by lazy {
        (dialog as BottomSheetDialog?)?.behavior
    }
    /**
     * Holds the content height from ScreenUtils. It is recomputed on each setupBottomSheet call
     * and then applied as the root view's layout height.
     */
    private var topInset: Int = 0
    private val sheetAdapter: ContentAdapter = ContentAdapter()
    private var peekHeight: Int = DimensionUtils.dpToPxRounded(56)
    /**
     * Kept so the next setupBottomSheet call can remove this callback before adding a new one;
     * without that, each configuration change would stack another dismissing callback.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getTheme() = R.style.Theme_BottomSheet_IncludedInYouPlan

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = BottomSheetFragmentWithListBinding.inflate(inflater, container, false)

    override fun supportDI() = true

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Without a host activity the sheet dismisses before any view setup, since the cast below
        // needs one.
        if (getActivity() == null) {
            dismissAllowingStateLoss()
            return
        }

        activity = getActivity() as AppCompatActivity

        // A missing bundle, a missing key or a value that is not a PassMode all fall back to
        // STUDENT_PASS.
        viewModel.mode = arguments
            ?.getSerializable("arg_mode")
            .let { it as? PassMode }
            ?: PassMode.STUDENT_PASS

        // Only the student pass mode resets the onboarding pass-include flags.
        if (viewModel.mode == PassMode.STUDENT_PASS) {
            OnboardingPreferences.resetPassIncludeFeatures()
        }

        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)

        applyRoundedContentBackground()
        setupCloseButton()
        setupTitle()
        setupButtons()
        setupList()
        setupBottomSheet()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupBottomSheet()
    }

    private fun computePeekHeight(context: Context): Int {
        topInset = ScreenUtils.getContentHeight(context)
        return topInset
    }

    private fun collapseSheet() {
        behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * If the content is already laid out with no layout pending, the background is set at once.
     * Otherwise it is set on the next layout change. Either way the top corners get a 24dp radius
     * and the bottom corners stay square.
     */
    private fun applyRoundedContentBackground() {
        val contentLayout = viewBinding.contentLayout
        if (ViewCompat.isLaidOut(contentLayout) && !contentLayout.isLayoutRequested) {
            contentLayout.setBackgroundWithRadius(
                backgroundShape = ShapeType.CIRCLE,
                color = viewBinding.root.getContextColor(R.color.colorGrayBackground),
                cornerRadius = CornerRadii(
                    topLeft = DimensionUtils.dpToPx(24),
                    topRight = DimensionUtils.dpToPx(24),
                    bottomRight = 0f,
                    bottomLeft = 0f
                )
            )
        } else {
            contentLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it run once, so later layout passes do not
                    // rebuild the background.
                    v.removeOnLayoutChangeListener(this)
                    v.setBackgroundWithRadius(
                        backgroundShape = ShapeType.CIRCLE,
                        color = viewBinding.root.getContextColor(R.color.colorGrayBackground),
                        cornerRadius = CornerRadii(
                            topLeft = DimensionUtils.dpToPx(24),
                            topRight = DimensionUtils.dpToPx(24),
                            bottomRight = 0f,
                            bottomLeft = 0f
                        )
                    )
                }
            })
        }
    }

    private fun setupCloseButton() {
        viewBinding.closeIcon.also {
            it.setBounceTouchFeedback()
            it.setSafeClickListener { onCloseClick(it) }
            it.contentDescription = getString(R.string.included_in_your_pass_close_button_accessibility_text)
        }

    }

    /**
     * ADVANCE_STUDY_MODES and NEW_GAME_MODES show two buttons: gotItButton carries the discover
     * text, calls onDismissCallback and then hides the sheet, while dismissButton carries the
     * got-it text and only hides it. STUDY_GROUP and STUDENT_PASS hide dismissButton and give
     * gotItButton the got-it text with a plain hide.
     */
    private fun setupButtons() {
        when (viewModel.mode) {
            PassMode.ADVANCE_STUDY_MODES, PassMode.NEW_GAME_MODES -> {
                viewBinding.buttonContainer.makeVisible()
                viewBinding.gotItButton.apply {
                    makeVisible()
                    setText(getString(R.string.included_in_your_pass_discover_renvoria_button_text))
                }
                viewBinding.dismissButton.apply {
                    makeVisible()
                    setText(getString(R.string.included_in_your_pass_got_it_button_text))
                }

                viewBinding.gotItButton.setSafeClickListener { onGotItClick(it) }
                viewBinding.dismissButton.setSafeClickListener { onDismissClick(it) }
            }
            else -> {
                viewBinding.dismissButton.hide()

                viewBinding.buttonContainer.makeVisible()
                viewBinding.gotItButton.apply {
                    makeVisible()
                    setText(getString(R.string.included_in_your_pass_got_it_button_text))
                }

                viewBinding.gotItButton.setSafeClickListener { onSkipClick(it) }
            }
        }
    }

    private fun setupList() {
        viewBinding.list.apply {
            setLinearLayoutManager()
            adapter = sheetAdapter
        }

        // An empty item list dismisses the sheet instead of showing an empty one; the adapter is
        // attached either way.
        val items = viewModel.buildItems()
        if (items.isEmpty()) {
            dismissAllowingStateLoss()
        } else {
            sheetAdapter.submitList(items as List<HomeCardItem>)
        }
    }

    private fun setupTitle() {
        viewBinding.title.setText(getString(R.string.included_in_you_pass_bottom_sheet_title))
    }

    /**
     * Hideable must be on for the STATE_HIDDEN requests from the close and button handlers to take
     * effect. Skipping the collapsed state means a downward drag from expanded goes straight to
     * hidden.
     */
    private fun setupBottomSheet() {
        behavior?.setHideable(true)
        behavior?.setSkipCollapsed(true)
        behavior?.setMaxWidth(-1)
        behavior?.setDraggable(true)
        behavior?.setExpandedOffset(0)
        behavior?.setPeekHeight(peekHeight)
        topInset = computePeekHeight(viewBinding.root.context)

        // Called on every setup, including each configuration change, so the previous callback is
        // removed before a new one is added.
        sheetCallback?.let { behavior?.removeBottomSheetCallback(it) }
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The single place that dismisses the dialog; the buttons and the close icon only
                // request this state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissAllowingStateLoss()
                }
            }
        }.also { sheetCallback = it })

        viewBinding.root.setLayoutHeight(topInset)
    }

    /**
     * The callback runs before the hide starts, while the dialog is still showing.
     */
    private fun onGotItClick(view: View) {
        onDismissCallback?.invoke()
        collapseSheet()
    }

    private fun onDismissClick(view: View) {
        collapseSheet()
    }

    private fun onSkipClick(view: View) {
        collapseSheet()
    }

    /**
     * Same effect as collapseSheet: it only requests the hidden state, and the sheet callback then
     * dismisses.
     */
    private fun onCloseClick(view: View) {
        behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Passed under the "arg_mode" key as a Serializable, which enum values are.
     */
    enum class PassMode {
        STUDY_GROUP,
        ADVANCE_STUDY_MODES,
        NEW_GAME_MODES,
        STUDENT_PASS
    }

    companion object

}
