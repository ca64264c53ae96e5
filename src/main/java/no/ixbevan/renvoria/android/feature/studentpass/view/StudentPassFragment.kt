/*
 * Shows a screen where a teacher picks which features to include in a student pass, then moves to
 * a QR-code sharing screen with the chosen ids. The fragment connects a list adapter to view-model
 * live data. Item lists feed the adapter, a can-continue flag toggles the next button, and coupon
 * updates rebuild the items and refresh an upsell bar. Checkbox taps are passed to the view model,
 * and upsell taps open either a subscription upgrade flow or a platform dialog. One dialog
 * reference is kept so that it can be replaced or dismissed when the view is destroyed.
 */
package no.ixbevan.renvoria.android.feature.studentpass.view

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.android.disableView
import app.android.enableView
import app.android.hide
import app.android.makeVisible
import app.android.setLinearLayoutManager
import app.android.setSafeClickListener
import app.dialogs.PlatformDialog
import app.ui.binding.StudentPassCreatorBinding
import app.studentpass2.StudentPassAdapter
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import studentpass.StudentPassCouponViewModel
import app.layout.Insets

class StudentPassFragment : BaseBindingFragment<StudentPassCreatorBinding>() {
    /**
     * Holds the dialog currently presented, or null; dismissDialog clears it.
     */
    private var dialog: RenvoriaDialog? = null
    /**
     * Built with the fragment rather than the view, so it outlives view recreation; both callbacks
     * route back into this fragment.
     */
    private val adapter = StudentPassAdapter(
        onCheckboxItemSelected = ::onCheckboxItemSelected,
        onUpsellTagSelected = ::onUpsellTagSelected
    )
    private val viewModel: StudentPassCouponViewModel by viewModels { viewModelFactory }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): StudentPassCreatorBinding {
        return StudentPassCreatorBinding.inflate(inflater, container, false)
    }

    /**
     * Observers are registered before refreshCoupons, so results from the refresh reach the list,
     * the button and the upsell bar.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        setupHeader()
        setupCreateButton()
        setupFeatureList()

        observeItems()
        observeButtonState()
        observeUpsellState()

        viewModel.refreshCoupons()
    }

    override fun onDestroyView() {
        dismissDialog()
        // Detaching the longer-lived adapter drops the list's reference to it when the view goes
        // away.
        viewBinding.rvFeatures.adapter = null
        super.onDestroyView()
    }

    private fun setupHeader() {
        viewBinding.tvTitle.text = getString(R.string.student_pass_teacher_create_pass_include_in_your_pass_screen_title)
        viewBinding.ivClose.setSafeClickListener {
            activityReference.finish()
        }
    }

    private fun setupCreateButton() {
        viewBinding.btnAction.setText(getString(R.string.student_pass_teacher_create_pass_in_your_pass_next_btn_text))
        // Starts disabled; observeButtonState enables it only after the view model reports that
        // the user can continue.
        viewBinding.btnAction.disableView()
        // Selected ids are read at tap time, so the next screen gets the current selection.
        viewBinding.btnAction.setSafeClickListener {
            (activityReference as BaseActivity).commitFragment(ShareQrCodeFragment.newInstance(viewModel.getSelectedIds()))
        }
    }

    private fun setupFeatureList() {
        viewBinding.rvFeatures.setLinearLayoutManager().adapter = adapter
    }

    private fun observeItems() {
        viewModel.getItemsLiveData().observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
            showUpsellBar()
        }
    }

    private fun observeButtonState() {
        viewModel.getCanContinueLiveData().observe(viewLifecycleOwner) { canContinue ->
            if (canContinue) {
                viewBinding.btnAction.enableView()
            } else {
                viewBinding.btnAction.disableView()
            }
        }
    }

    private fun observeUpsellState() {
        // Each coupon change rebuilds the items from the view model and re-evaluates the bar,
        // since both depend on the current coupon.
        viewModel.getCouponLiveData().observe(viewLifecycleOwner) {
            showUpsellBar()
            adapter.submitList(viewModel.buildItems())
        }
    }

    private fun onCheckboxItemSelected(key: String, isSelected: Boolean) {
        viewModel.setSelected(id = key, selected = isSelected)
    }

    private fun onUpsellTagSelected() {
        openUpgradeFlow()
    }

    private fun showUpsellBar() {
        // Without a coupon there is nothing to decide, and the bar keeps its current visibility.
        val studentPassInfo = viewModel.currentCoupon ?: return

        // Shown only when both flags are true; for example, a free trial with canUpgrade false
        // hides the bar.
        if (!studentPassInfo.isFreeTrial || !studentPassInfo.canUpgrade) {
            viewBinding.infoBarUpsell.hide()
            return
        }

        viewBinding.infoBarUpsell.makeVisible().apply {
            setPadding(Insets(10, 10, 10, 10))
            setIconResource(R.drawable.ic_arrow_right)
            setBackgroundColorRes(R.color.teal3)
            setActionBackgroundRes(R.drawable.ic_upsell_2)
            hideDivider()
            // The resource is formatted with the name and count first, then parsed as HTML so that
            // markup in the string renders styled.
            val title = Html.fromHtml(
                getString(
                    R.string.student_pass_upsell_text,
                    studentPassInfo.teltaLin.name,
                    studentPassInfo.upgradablePassCount
                )
            )
            setTitle(title)
            setTitleStyle(R.color.white, 14f, R.string.renvoriaFont)
            setSafeClickListener {
                openUpgradeFlow()
            }
        }
    }

    private fun openUpgradeFlow() {
        // An upgradable account goes to the subscription flow with the coupon's product, which may
        // be null; otherwise a dialog about the most premium platform is shown.
        if (viewModel.canUpgrade()) {
            SubscriptionFlowHelper.openUpgradeFlow(
                activityReference,
                "student-pass",
                Feature.STUDENT_PASS,
                viewModel.currentCoupon?.product
            )
        } else {
            // Any earlier dialog is closed before the reference is overwritten, so it is not left
            // open without a handle.
            dismissDialog()
            dialog = PlatformDialog(
                activityReference,
                ::onUpgradeDismissed,
                viewModel.mostPremiumPlatform
            ).apply {
                present()
            }
        }
    }

    private fun onUpgradeDismissed() {
        dismissDialog()
    }

    /**
     * Does nothing when no dialog is open, then clears the reference.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        fun createInstance() = StudentPassFragment()
    }
}
