/*
 * Shows a bottom sheet where the user picks one of a product's subscription plans and buys it,
 * with all purchase logic delegated to SubscriptionPurchaseViewModel. The fragment collects the
 * view model's flows for plans, selected plan and purchase results, and turns each emission into
 * views, button text, snackbars, dialogs or navigation. Plan rows are rebuilt from scratch on
 * every plans emission and kept in a list parallel to the container, which selection updates then
 * walk. Callers open the sheet through the companion show, which passes the product name and
 * optional flow data as arguments. Dismissal or cancellation sends one fragment result that the
 * caller's optional callback receives.
 */
package no.ixbevan.renvoria.android.account.billing

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import app.android.DimensionUtils
import app.android.format2
import app.android.openUrl
import app.api.setOnSafeClickListener
import app.challenge.dialogs.OwnershipDialogs
import app.reaction.KidsDialogs
import app.ui.binding.ProductPurchaseSubscriptionItemBinding
import app.ui.binding.SubscriptionPurchaseBinding

import com.google.android.material.card.MaterialCardView
import com.renvoria.kids.R

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.di.ViewModelFactory
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import no.ixbevan.renvoria.android.ui.components.RenvoriaSnackbar

class SubscriptionPurchaseBottomSheetFragment : BaseBottomSheetDialog<SubscriptionPurchaseBinding>() {

    override fun setViewBinding(inflater: LayoutInflater, parent: ViewGroup?): SubscriptionPurchaseBinding =
        SubscriptionPurchaseBinding.inflate(inflater)

    override fun sheetContainerViewForClickOutside(binding: SubscriptionPurchaseBinding): MaterialCardView =
        binding.sheetContainer

    override fun getTheme(): Int = R.style.SubscriptionPurchaseBottomSheetFragment

    override fun supportStandardBehavior(): Boolean = true

    override fun supportDI(): Boolean = true

    /**
     * Read only when viewModel is first touched, which happens in onCreate, so injection must be
     * done before that point.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: SubscriptionPurchaseViewModel by viewModels(
        factoryProducer = { viewModelFactory }
    )

    /**
     * Re-read from the arguments on each access rather than cached, so it reflects whatever show
     * stored and survives recreation with the arguments bundle.
     */
    private val flowData: SubscriptionFlowData?
        get() = arguments?.getParcelable(EXTRA_FLOW_DATA)
    private val product: Product
        get() = Product.getByProductName(arguments?.getString(EXTRA_PRODUCT))

    /**
     * Holds the binding of each plan row in the same order they were added to
     * subscriptionsContainer; each row's root tag is its PlanInfo, which selectPlan compares
     * against.
     */
    private val plans = arrayListOf<ProductPurchaseSubscriptionItemBinding>()
    /**
     * Created only when an activity is available; every later use goes through ?., so no dialog is
     * shown if it stayed null.
     */
    private var renvoriaDialogHelper: OwnershipDialogs? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after creation.
        viewModel.verifyWebPurchaseIfNeeded()
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Built from the host activity rather than the fragment's context, so dialogs it shows
        // belong to the activity.
        activity?.let {
            renvoriaDialogHelper = OwnershipDialogs(it)
        }

        viewBinding.apply {
            initializeCloseButton(viewBinding = this)
            initializePurchaseButton(viewBinding = this)
            initializeSubscriptionTermsText(viewBinding = this)
            // All collectors are launched before load is called below.
            observeUiState()
            observePlans()
            observePlanSelection()
            observeSubscriptionResult()

            // The lambda returns the fragment's context at the time the view model calls it, not a
            // context captured now.
            viewModel.contextProvider = SubscriptionPurchaseViewModel.ContextProvider { context }
            viewModel.load(product = product)
            viewModel.postShowAnalyticsEvent()
        }
    }

    private fun initializeCloseButton(viewBinding: SubscriptionPurchaseBinding) {
        viewBinding.closeButton.setOnSafeClickListener {
            dismiss()
        }
    }

    private fun initializePurchaseButton(viewBinding: SubscriptionPurchaseBinding) {
        viewBinding.purchaseButton.setOnSafeClickListener {
            // If the selected plan is already owned, the button only closes the sheet; state loss
            // is allowed so this still works after state has been saved.
            if (viewModel.isSelectedPlanPurchased()) {
                dismissAllowingStateLoss()
                return@setOnSafeClickListener
            }

            // onPurchase goes ahead at once; subAction first shows the account dialog and only
            // proceeds from its callback. If the host is not an AppCompatActivity, no dialog is
            // shown and proceed is not called.
            viewModel.purchaseSelectedPlan(
                flowData = flowData,
                onPurchase = { _, _, proceed ->
                    proceed()
                },
                subAction = { accountManager, workspaceManager, proceed ->
                    (activity as? AppCompatActivity)?.let {
                        KidsDialogs.showAccountDialog(it, null, KidsDialogs.KidsDialogAction.PURCHASE, accountManager) {
                            proceed()
                        }
                    }
                }
            )
        }
    }

    private fun initializeSubscriptionTermsText(viewBinding: SubscriptionPurchaseBinding) {
        viewBinding.subscriptionTermsText.apply {
            text = Html.fromHtml(context.getString(R.string.plan_subscription_message))
            setOnClickListener {
                // The terms link opens the URL from SettingsPresenter through openUrl on the
                // current context, and nothing happens when the context is null.
                context?.openUrl(SettingsPresenter.getTermsUrl())
            }
        }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // flowWithLifecycle only collects while the lifecycle is at least STARTED, and
            // collectLatest cancels the block for an earlier value when a newer one arrives.
            viewModel.state.flowWithLifecycle(lifecycle).collectLatest { state ->
                when (state) {
                    is SubscriptionPurchaseViewModel.UiState.Default,
                    is SubscriptionPurchaseViewModel.UiState.VerifyPurchaseOnWeb,
                    is SubscriptionPurchaseViewModel.UiState.WebVerificationInProgress -> {
                        // no-op
                    }
                }
            }
        }
    }

    private fun observePlans() {
        lifecycleScope.launch {
            viewModel.plans.flowWithLifecycle(lifecycle).collectLatest { plans ->
                this@SubscriptionPurchaseBottomSheetFragment.plans.clear()
                viewBinding.subscriptionsContainer.removeAllViews()
                plans.forEach { plan ->
                    addSubscriptionView(viewBinding = viewBinding, plan = plan)
                }
            }
        }
    }

    private fun observePlanSelection() {
        lifecycleScope.launch {
            viewModel.selectedPlan.flowWithLifecycle(lifecycle).collectLatest { selectedPlan ->
                selectPlan(plan = selectedPlan)
                updateContinueButton(plan = selectedPlan)
            }
        }
    }

    private fun observeSubscriptionResult() {
        lifecycleScope.launch {
            viewModel.subscriptionResult.flowWithLifecycle(lifecycle).collectLatest { subscriptionResult ->
                when (subscriptionResult) {
                    is SubscriptionPurchaseViewModel.SubscriptionResult.AlreadySubscribed -> {
                        val message = resources.getString(R.string.purchase_subscription_already_owned).format2(subscriptionResult.productName)
                        RenvoriaSnackbar.make(viewBinding.root, message, 0, R.color.blue2).show()
                    }

                    is SubscriptionPurchaseViewModel.SubscriptionResult.BillingUnavailableError -> {
                        // no-op
                    }

                    is SubscriptionPurchaseViewModel.SubscriptionResult.DismissUi -> {
                        closeDialogAndActivity()
                    }

                    is SubscriptionPurchaseViewModel.SubscriptionResult.PurchaseCompleted -> {
                        // Without an activity neither the congrats screen is started nor the sheet
                        // closed.
                        val activity = activity ?: return@collectLatest
                        SubscriptionCongratsActivity.startActivity(
                            activity = activity,
                            messageString = subscriptionResult.message,
                            accountManager = viewModel.accountManager,
                            postFlowAction = flowData?.postFlowAction,
                            createRenvoriaPosition = flowData?.position
                        )
                        // Closes the sheet and finishes the host activity after starting the
                        // congrats screen from that activity.
                        closeDialogAndActivity()
                    }

                    is SubscriptionPurchaseViewModel.SubscriptionResult.PurchaseSuccess -> {
                        renvoriaDialogHelper?.showRestoreDialog()
                    }

                    is SubscriptionPurchaseViewModel.SubscriptionResult.PurchaseVerification -> {
                        val message = resources.getString(R.string.verifying_purchase)
                        renvoriaDialogHelper?.showMessage(message)
                    }

                    is SubscriptionPurchaseViewModel.SubscriptionResult.PurchaseVerifyError -> {
                        // The error code is passed on as the message id. Contact support opens the
                        // fixed support URL, and restore asks the view model to restore the
                        // purchase.
                        renvoriaDialogHelper?.showPurchaseDialog(
                            messageId = subscriptionResult.errorCode,
                            errorMsg = subscriptionResult.errorMessage,
                            showContactSupport = subscriptionResult.showContactSupportButton,
                            contactSupportCallback = {
                                context?.openUrl(CONTACT_SUPPORT_URL)
                            },
                            restoreCallback = {
                                viewModel.restorePurchase()
                            }
                        )
                    }

                    is SubscriptionPurchaseViewModel.SubscriptionResult.StubUserCreationError -> {
                        RenvoriaDialog.showGeneric(activity)
                    }

                    is SubscriptionPurchaseViewModel.SubscriptionResult.SubscriptionDowngraded -> {
                        // The close button is hidden, so the single OK button is the only way out
                        // apart from the close runnable; both call dismiss.
                        RenvoriaDialog(activity).apply {
                            init(
                                resources.getString(R.string.downgrade_success_info_title),
                                resources.getString(R.string.downgrade_success_info_text, subscriptionResult.productName),
                                RenvoriaDialog.DialogType.GENERIC
                            )
                            setOnCloseRunnable {
                                dismiss()
                            }
                            setCloseButtonVisibility(View.GONE)
                            addButton(
                                resources.getText(R.string.ok),
                                R.color.colorTextLight,
                                R.color.green2
                            ) {
                                dismiss()
                            }
                            // The false argument is passed through to RenvoriaDialog.present.
                            present(false)
                        }
                    }

                    // The result flow can emit null, which is ignored.
                    null -> {}
                }
            }
        }
    }

    private fun addSubscriptionView(viewBinding: SubscriptionPurchaseBinding, plan: SubscriptionPurchaseViewModel.PlanInfo) {
        val subscriptionsLayout = viewBinding.subscriptionsContainer
        val subscriptionViewBinding = ProductPurchaseSubscriptionItemBinding.inflate(layoutInflater, subscriptionsLayout, false)

        // The plan is stored as the tag so selectPlan can match this row against the selected plan
        // by equality.
        subscriptionViewBinding.root.tag = plan

        subscriptionViewBinding.subscriptionTimeTextView.text = plan.periodString
        subscriptionViewBinding.freeTrialTextView.apply {
            // The text is set even when the view is hidden. For freeTrialDays = 7 the view is
            // shown and 7 is formatted into the free-trial string; for 0 it is gone.
            visibility = if (plan.freeTrialDays > 0) View.VISIBLE else View.GONE
            val freeTrialFormattedString = resources.getString(R.string.free_trial_period)
            text = freeTrialFormattedString.format2(plan.freeTrialDays)
        }
        // Monthly plans show the actual price wrapped in the single-price string; other plans show
        // the raw actual price, and their per-month figure appears separately in
        // monthlyPriceTextView.
        subscriptionViewBinding.actualPriceTextView.text = formatMonthlyPrice(
            price = plan.actualPrice,
            subscriptionsLayout,
            shouldShowMonthlyPrice = plan.isMonthly()
        )
        subscriptionViewBinding.normalPriceTextView.apply {
            val normalPrice = plan.normalPrice
            if (normalPrice != null) {
                // The strike-through flag is OR-ed in so any paint flags already on the view are
                // kept.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = normalPrice
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        subscriptionViewBinding.monthlyPriceTextView.apply {
            // Only non-monthly plans get the per-month badge, drawn on a rounded rectangle with
            // 4dp corners and a brand colour fill.
            if (!plan.isMonthly()) {
                text = formatMonthlyPrice(
                    price = plan.pricePerMonth,
                    subscriptionsLayout
                )
                visibility = View.VISIBLE
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = DimensionUtils.dpToPx(4).toFloat()
                    color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorBrandPurple3))
                }
            } else {
                visibility = View.GONE
            }
        }
        subscriptionViewBinding.discountPercentTextView.apply {
            if (plan.discountPercentage > 0) {
                // For discountPercentage = 20 the string resource receives "20" as text; zero or
                // negative values hide the tag.
                text = context.getString(R.string.compare_plans_tag_discount_percent, plan.discountPercentage.toString())
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // A tap only informs the view model; the radio icons and button text change when
        // selectedPlan emits.
        subscriptionViewBinding.root.setOnSafeClickListener {
            viewModel.selectPlan(plan = plan)
        }
        subscriptionsLayout.addView(subscriptionViewBinding.root)
        plans += subscriptionViewBinding
    }

    /**
     * Returns price unchanged when shouldShowMonthlyPrice is false; otherwise the price is placed
     * into the compare_plans_price_single resource with the layout's context.
     */
    private fun formatMonthlyPrice(
        price: String,
        subscriptionsLayout: LinearLayout,
        shouldShowMonthlyPrice: Boolean = true
    ): String = if (shouldShowMonthlyPrice) {
        subscriptionsLayout.context.getString(R.string.compare_plans_price_single, price)
    } else price

    private fun selectPlan(plan: SubscriptionPurchaseViewModel.PlanInfo?) {
        plans.forEach {
            it.selectionRadioButton.setImageResource(
                if (it.root.tag == plan) R.drawable.ic_subscription_radio_button_selected
                else R.drawable.ic_subscription_radio_button_not_selected
            )
        }
    }

    /**
     * Three cases: an owned plan shows its own continue title, or the default continue text when
     * the plan is null or has none; a plan with a different owned plan shows the purchase tag
     * text; otherwise the default continue text.
     */
    private fun updateContinueButton(plan: SubscriptionPurchaseViewModel.PlanInfo?) {
        viewBinding.purchaseButton.text = context?.getString(
            if (viewModel.isPlanPurchased(plan)) {
                plan?.purchasedContinueTitleId ?: R.string.onboarding_continue
            } else if (viewModel.isOtherPlanPurchased(plan)) {
                R.string.premium_content_purchase_tag
            } else {
                R.string.onboarding_continue
            }
        )
    }

    /**
     * Finishing the host activity along with the sheet ends the whole purchase screen, not just
     * the sheet.
     */
    private fun closeDialogAndActivity() {
        dismiss()
        activity?.finish()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        sendDismissResult()
    }

    /**
     * Guards against sending the dismiss result twice when both onCancel and onDismiss run for the
     * same close.
     */
    private var dismissResultSent = false

    private fun sendDismissResult() {
        if (dismissResultSent) return
        // The flag is set before the result is sent, so later calls return early whichever
        // callback ran first.
        dismissResultSent = true
        setFragmentResult(DISMISS_RESULT_KEY, bundleOf())
    }

    /**
     * Cancel also sends the dismiss result, so back press and tap outside reach the caller the
     * same way as an explicit dismiss. Where both callbacks run, the result is set only once.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendDismissResult()
    }

    /**
     * The result listener is registered right after show, keyed by DISMISS_RESULT_KEY, and calls
     * onDismissed when the sheet sends its dismiss result; a null callback makes the result a
     * no-op.
     */
    private fun showWithDismissListener(fragmentManager: FragmentManager, onDismissed: (() -> Unit)?) {
        show(fragmentManager, null)
        setFragmentResultListener(DISMISS_RESULT_KEY) { requestKey, _ ->
            if (requestKey == DISMISS_RESULT_KEY) {
                onDismissed?.invoke()
            }
        }
    }

    companion object {
        private const val CONTACT_SUPPORT_URL = "https://support.example/hc/en-us/requests/new"
        private const val EXTRA_PRODUCT = "product"
        private const val EXTRA_FLOW_DATA = "flow_data"
        /**
         * Built from the class name, so the key stays distinct from result keys other fragments
         * are likely to use.
         */
        private val DISMISS_RESULT_KEY = "${SubscriptionPurchaseBottomSheetFragment::class.java.name}_dismiss_result"

        /**
         * Only the product name is stored; the product is looked up again from it each time the
         * product property is read.
         */
        fun show(manager: FragmentManager, product: Product, subscriptionFlowData: SubscriptionFlowData?, onDismissed: (() -> Unit)? = null) {
            val dialogFragment = SubscriptionPurchaseBottomSheetFragment()
            val arguments = bundleOf(
                EXTRA_PRODUCT to product.productName,
                EXTRA_FLOW_DATA to subscriptionFlowData
            )
            dialogFragment.arguments = arguments
            dialogFragment.showWithDismissListener(manager, onDismissed)
        }
    }
}
