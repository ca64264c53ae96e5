/*
 * Shows a full-height, non-draggable bottom sheet that hosts a weekly goal picker. The companion
 * show stores the position, the edit flag and an optional preselected type as arguments.
 * initializeViews passes them to the view model, builds the picker helper, configures the sheet
 * and rounds the content background. Hiding the sheet or the picker's close action dismisses the
 * dialog, and onDismiss then runs the callback set through setOnDismissCallback.
 * configureBottomSheet runs again on every configuration change and replaces its earlier sheet
 * callback.
 */
package app.bellalor.sheet

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import app.ui.binding.BottomSheetFragmentWithListBinding
import app.device.ScreenUtils
import app.android.DimensionUtils
import app.android.getContextColor
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import app.ui.widgets.CornerRadii
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundWithRadius
import bellalor.picker.BellaLorPicker
import app.renvoria.bellalor.BellaLorViewModel
import app.ui.setLayoutHeight
import javax.inject.Inject

class WeeklyGoalPickerDialog : BaseBottomSheetDialog<BottomSheetFragmentWithListBinding>() {

    private val viewModel: BellaLorViewModel by viewModels { viewModelFactory }
    /**
     * Resolved on first access and then cached; it is null if the dialog is absent or is not a
     * BottomSheetDialog, which is why every use goes through safe calls.
     */
    private val behavior by lazy {
        (dialog as BottomSheetDialog?)?.behavior
    }

    private lateinit var viewHelper: BellaLorPicker
    /**
     * 56dp converted to whole pixels at construction, later given to the behavior as its peek
     * height.
     */
    private var peekHeight = DimensionUtils.dpToPxRounded(56)

    private lateinit var _activityReference: AppCompatActivity

    /**
     * Reading this before initializeViews assigns the backing field throws
     * UninitializedPropertyAccessException.
     */
    val activityReference: AppCompatActivity
        get() = _activityReference

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var topInset: Int = 0
    /**
     * The callback added most recently, kept so that a repeated configureBottomSheet can remove it
     * first and only one hide-to-dismiss listener stays attached.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Invoked from onDismiss after the base class has handled the dismissal.
     */
    private var onDismissCallback: (() -> Unit)? = null

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }

    override fun supportDI() = true

    // Reads the available content height and caches it.
    private fun computeTopInset(context: Context): Int {
        // Also stored in topInset as a side effect, so the field matches the returned value.
        topInset = ScreenUtils.getContentHeight(context)
        return topInset
    }

    private fun applyContentBackground() = viewBinding.contentLayout.run {
        // The background is applied at once only when the view is laid out and has no layout
        // pending; otherwise it waits for the next layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            setBackgroundWithRadius(
                backgroundShape = ShapeType.CIRCLE,
                color = viewBinding.root.getContextColor(R.color.gray0),
                cornerRadius = CornerRadii(DimensionUtils.dpToPx(24), DimensionUtils.dpToPx(24), 0F, 0F),
            )
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // The listener removes itself first, so the background is set once rather than
                    // on every later layout.
                    v.removeOnLayoutChangeListener(this)
                    v.setBackgroundWithRadius(
                        backgroundShape = ShapeType.CIRCLE,
                        color = viewBinding.root.getContextColor(
                            R.color.gray0
                        ),
                        cornerRadius = CornerRadii(DimensionUtils.dpToPx(24), DimensionUtils.dpToPx(24), 0F, 0F),
                    )
                }
            });
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): BottomSheetFragmentWithListBinding = BottomSheetFragmentWithListBinding.inflate(inflater, container, false)

    override fun getTheme() = R.style.CustomBottomSheetDialogTheme

    private fun readArguments() {
        // Missing arguments fall back to an empty position, false and a null type; as? also yields
        // null for any value that is not a BellaLorType.
        val position = arguments?.getString("arg_position").orEmpty()
        val editButton = arguments?.getBoolean("arg_edit_button") ?: false
        val preSelectGoalType =arguments?.getSerializable("arg_pre_select_goal_type") as? BellaLorType
        // The edit flag from the arguments is passed on as isNewScreen.
        viewModel.openScreen(position = position,
            isNewScreen = editButton,
            type = preSelectGoalType)
    }

    private fun configureBottomSheet() {
        // Being hideable allows STATE_HIDDEN, which the callback below turns into a dismissal.
        behavior?.setHideable(true)
        behavior?.setSkipCollapsed(true)
        behavior?.setMaxWidth(-1)
        // The user cannot drag the sheet, so it closes only through code such as the picker's
        // close callback.
        behavior?.setDraggable(false)
        behavior?.setExpandedOffset(0)
        behavior?.setPeekHeight(peekHeight)
        topInset = computeTopInset(viewBinding.root.context)
        // Removing the previous callback keeps repeated configuration from stacking several
        // dismiss listeners.
        sheetCallback?.let { behavior?.removeBottomSheetCallback(it) }
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Only the hidden state acts; all other states are ignored.
                    BottomSheetBehavior.STATE_HIDDEN -> dismissAllowingStateLoss()
                }
            }
        }.also { sheetCallback = it })
        // Root height is set to the content height, so the sheet fills the available content area.
        viewBinding.root.setLayoutHeight(topInset)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        if (activity != null) {
            _activityReference = activity as AppCompatActivity
        } else {
            dismissAllowingStateLoss()
        }
        readArguments()
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
        behavior?.setState(3)


        // The helper receives the same binding and view model the dialog uses, tied to the view
        // lifecycle.
        viewHelper = BellaLorPicker(
            activityReference,
            viewLifecycleOwner,
            viewBinding,
            viewModel,
        )
        configureBottomSheet()
        applyContentBackground()
        viewHelper.bind()
        viewHelper.setCloseCallback { dismissAllowingStateLoss() }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the content height after a change such as rotation and applies it to the root
        // again.
        configureBottomSheet()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            position: String,
            editButton: Boolean,
            type: BellaLorType?
        ): WeeklyGoalPickerDialog? {
            // A fragment manager whose state is saved or which is destroyed cannot show the
            // dialog, so null tells the caller nothing was shown.
            if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) {
                return null
            }
            val dialog = WeeklyGoalPickerDialog()
            dialog.arguments = Bundle().apply {
                putString("arg_position", position)
                putBoolean("arg_edit_button", editButton)
                putSerializable("arg_pre_select_goal_type", type)
            }
            // The tag lets the fragment manager find this dialog instance later.
            dialog.show(fragmentManager, "weekly_goal_picker")
            return dialog
        }
    }
}
