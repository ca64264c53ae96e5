/*
 * Shows a bottom sheet that lists a student pass's items in a grid and opens the matching deep
 * link when an item is tapped. The companion's show puts the coupon id and two flags into the
 * fragment arguments. onCreate copies them into the fragment-scoped view model and into
 * hideSystemBars, which onCreateDialog reads next to pick the dialog type. initializeViews then
 * starts observing redemptions, sets the header and expiry text, and submits the view model's
 * items to the grid adapter. Tapping an item opens its link and dismisses the sheet 250 ms later,
 * and callers can register close and dismiss callbacks.
 */
package app.viewmodel

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R

import app.android.getContextColor
import app.android.hideSystemBars
import app.android.openUrl
import app.android.orFalse
import app.ui.isLargeScreen
import app.ui.binding.StudentPassLearningToolsBinding
import app.reaction.KidsDeepLinks
import app.crashreporting.CrashReporter
import app.device.WrapperException
import app.studentpass.RecyclerViewActiveStudentPassCardData
import javax.inject.Inject
import kotlinx.coroutines.delay
import app.studentpass2.StudentPassItemAdapter
import app.studentpass2.RecyclerViewFeatureOrAppItemData
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment.HeaderData
import timber.log.Timber
import studentpass.StudentPassViewModel2

class StudentPassBottomSheet : BaseBottomSheetFragment<StudentPassLearningToolsBinding>() {

    override val offsetHeightDp = 0

    /**
     * The owner lambda scopes the view model to this fragment rather than the activity.
     * viewModelFactory must be set before the first access, which happens in onCreate through
     * applyArguments.
     */
    private val viewModel by viewModels<StudentPassViewModel2>({ this }) { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreate, which runs before onCreateDialog and onStart, the two places that read it.
     */
    private var hideSystemBars = false
    /**
     * Set through setOnCloseListener and run only from the close button. dismissListener is
     * separate and runs on every dismissal.
     */
    private var showListener: (() -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    private val activityReference: AppCompatActivity
        get() = requireActivity() as AppCompatActivity

    private val adapter = StudentPassItemAdapter(
        onActiveStudentPassCardSelected = { consumeViewAction(it) },
        onFeatureOrAppItemSelected = { onFeatureOrAppItemSelected(it) },
    )

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        StudentPassLearningToolsBinding.inflate(inflater, container, false)

    override fun getBottomSheetBackground(context: Context) = ContextCompat.getColor(context, R.color.colorBrandPurple3)

    override fun getHeaderData(): HeaderData = HeaderData.TextHeader(getString(viewModel.getTitleResId()))

    override fun getTheme() = R.style.Theme_BottomSheet_LearningToolsList

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        viewModel.observeRedemptions()
        getTitleView()?.setTextColor(viewBinding.root.getContextColor(R.color.white))
        bindHeaderText()
        setupGrid()
    }

    override fun onClickCloseButton() {
        // Runs the callback registered through setOnCloseListener.
        showListener?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyArguments()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fullscreen dialog is used only when system bars are hidden. If building it throws,
        // the error is logged and reported, and the base dialog is returned instead, so the sheet
        // still opens.
        return if (hideSystemBars) {
            try {
                FullscreenBottomSheetDialog(requireContext(), theme)
            } catch (e: Exception) {
                Timber.d(e)
                CrashReporter.captureExceptionLowSample(WrapperException(e))
                super.onCreateDialog(savedInstanceState)
            }
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback runs after the base class has handled the dismissal.
        dismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the bars are hidden again when the fragment comes back to
        // the foreground.
        if (hideSystemBars) {
            viewBinding.root.hideSystemBars()
        }
    }

    override fun showHelperButton(text: String?) = false

    override fun supportDI(): Boolean = true

    fun getDialogWindow(): Window? = dialog?.window

    fun setOnCloseListener(listener: () -> Unit) {
        showListener = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    private fun consumeViewAction(it: RecyclerViewActiveStudentPassCardData) {
    }

    private fun onFeatureOrAppItemSelected(item: RecyclerViewFeatureOrAppItemData) {
        // Items with no learning app open their deep link directly. Renvoria Kids links are first
        // turned into a student pass link, and other apps go through FamilyAppsHelper, which takes
        // the app, the URL and the analytics labels.
        if (viewModel.getLearningAppForItem(item.id) == null) {
            activityReference.openUrl(viewModel.getDeepLink(item.id))
        } else {
            val app = viewModel.getLearningAppForItem(item.id)
            if (app != null) {
                if (app == LearningApp.RENVORIA_KIDS) {
                    // An exception while building or opening the Renvoria Kids link is logged and
                    // reported, and the sheet still closes after the delay.
                    try {
                        val link = KidsDeepLinks.toStudentPassLink(viewModel.getDeepLink(item.id))
                        activityReference.openUrl(link)
                    } catch (e: Exception) {
                        Timber.d(e)
                        CrashReporter.captureExceptionLowSample(WrapperException(e))
                    }
                } else {
                    FamilyAppsHelper.openDeepLink(
                        app = app,
                        activity = activityReference,
                        deepLink = viewModel.buildDeepLinkUrl(item.id),
                        analytics = viewModel.analytics,
                        position = "student_pass",
                        utmSource = "kahootstudentpass",
                        utmMedium = "studentpass",
                        utmCampaign = "studentpass",
                    )
                }
            }
        }
        // launchWhenStarted holds the block until the lifecycle is at least STARTED.
        // dismissAllowingStateLoss lets the sheet close even if state has already been saved by
        // then. This runs on all three paths, including a failed Renvoria Kids link.
        lifecycleScope.launchWhenStarted {
            delay(250L)
            dismissAllowingStateLoss()
        }
    }

    private fun applyArguments() {
        with(viewModel) {
            // A missing coupon id becomes an empty string. orFalse turns a null Boolean into
            // false, which happens when arguments is null.
            setCouponId(arguments?.getString("ARG_FEATURE_COUPON_ID") ?: "")
            hideSystemBars = arguments?.getBoolean("arg_hide_system_bars", false).orFalse()
            setActivated(arguments?.getBoolean("arg_is_new_activation", false).orFalse())
            // If no redemption exists after the coupon id is set, the sheet dismisses itself
            // during onCreate, before any view is built.
            if (redemption == null) dismissAllowingStateLoss()
        }
    }

    private fun setupGrid() {
        // For example, on a phone spanCount is 2, so normal items sit two per row, while view
        // types 2 and 3 take both columns.
        val spanCount = if (requireContext().isLargeScreen()) 3 else 2
        val layoutManager = GridLayoutManager(context, spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View types 2 and 3 take the whole row
            override fun getSpanSize(position: Int) =
                when (adapter.getItemViewType(position)) {
                    2,
                    3 -> spanCount
                    else -> 1
                }
        }
        with(viewBinding.rvFeatures) {
            setLayoutManager(layoutManager)
            // The qualified this is needed because inside with(rvFeatures), a plain adapter would
            // refer to the RecyclerView's own property.
            adapter = this@StudentPassBottomSheet.adapter
        }
        // The item list is built once here. Nothing else in this class submits a new list.
        adapter.submitList(viewModel.buildItems())
    }

    private fun bindHeaderText() {
        with(viewModel) {
            viewBinding.tvExpiryText.text = getExpiryText()
        }
    }

    /**
     * A BottomSheetDialog whose coordinator, container and sheet views have fitsSystemWindows
     * turned off, so they get no padding for system window insets while the bars are hidden.
     */
    private class FullscreenBottomSheetDialog(
        context: Context,
        theme: Int,
    ) : BottomSheetDialog(
        context,
        theme,
    ) {
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // The views are looked up once the dialog is attached to its window, and any id that
            // is not found is skipped through the safe call.
            findViewById<View>(R.id.coordinator)?.apply { fitsSystemWindows = false }
            findViewById<View>(R.id.container)?.apply { fitsSystemWindows = false }
            findViewById<View>(R.id.design_bottom_sheet)?.apply { fitsSystemWindows = false }
        }
    }

    companion object {

        fun show(
            supportFragmentManager: FragmentManager,
            teltaLinId: String,
            isNewActivation: Boolean,
            hideSystemBars: Boolean = false,
        ): StudentPassBottomSheet? {
            // Returns null instead of showing when the manager is destroyed or has saved its
            // state, where a plain show would throw IllegalStateException.
            if (supportFragmentManager.isStateSaved || supportFragmentManager.isDestroyed) return null
            val fragment = StudentPassBottomSheet().apply {
                arguments = bundleOf(
                    "ARG_FEATURE_COUPON_ID" to teltaLinId,
                    "arg_hide_system_bars" to hideSystemBars,
                    "arg_is_new_activation" to isNewActivation,
                )
            }
            // The tag lets callers find the sheet again with findFragmentByTag.
            fragment.show(supportFragmentManager, "student_pass_bottom_sheet")
            return fragment
        }
    }
}
