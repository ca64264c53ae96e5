/*
 * Shows the kids-edition plan picker. It renders up to two plan cards from ChoosePlanViewModel's
 * planData, forwards card and button taps to that view model, and reacts to its navigation events
 * by finishing, opening the congrats screen, showing the age gate or starting the purchase flow.
 * The activity-scoped KidsSubscriptionViewModel seeds the plan view model with subscription
 * details and flow data, and it also receives close, analytics and suppression calls. setup runs
 * before the observers are attached, so text and listeners are in place when the first data
 * arrives.
 */
package no.ixbevan.renvoria.android.account.billing.kids.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.navGraphViewModels
import app.android.format2
import app.android.openUrl
import app.android.setSafeClickListener
import app.audio2.SoundManager
import app.reaction.KidsDialogs
import app.ui.DeviceUtils
import app.ui.binding.ChoosePlanBinding
import app.ui.binding.ProductCardBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.billing.SubscriptionCongratsActivity
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.account.billing.getMonthlySubscriptionPriceWithCurrency
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.ChoosePlanViewModel
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.CustomNavigationEvent
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.KidsSubscriptionViewModel
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.ui.core.BaseResultFragment
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

class ChoosePlanFragment : BaseResultFragment() {

    private val mainViewModel by activityViewModels<KidsSubscriptionViewModel>()

    /**
     * Scoped to graph_choose_plan, so every destination in that graph shares one instance. The
     * factory reads mainViewModel only once, when the view model is first created, and passes
     * ageVerified as the inverse of getNeedAgeVerification.
     */
    private val viewModel by navGraphViewModels<ChoosePlanViewModel>(
        R.id.graph_choose_plan
    ) {
        GenericViewModelFactory {
            ChoosePlanViewModel(
                subscriptionDetails = mainViewModel.subscriptionDetails,
                flowData = mainViewModel.flowData,
                ageVerified = mainViewModel.getNeedAgeVerification().not()
            )
        }
    }

    /**
     * Assigned in onCreateView. Touching it before then throws.
     */
    private lateinit var viewBinding: ChoosePlanBinding

    /**
     * Created with the fragment and released only in onDestroy, so one player outlives any view
     * recreation in between.
     */
    private val audioPlayer = SoundManager(AppEdition.RENVORIA_KIDS)

    override fun enableDependencyInjection(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ChoosePlanBinding.inflate(inflater)

        setup(viewBinding)

        viewModel.navigateToDestinationEvent.observe(viewLifecycleOwner) {
            when (it) {
                is CustomNavigationEvent.ShowPostPurchaseScreen -> {
                    handleShowPostPurchaseScreen(it)
                }
                CustomNavigationEvent.ShowAgeGateDialog -> showAgeGateDialog()
                // Suppression is requested before startSubscriptionFlow runs, so it is already in
                // effect while the flow is active. The cast throws if the host activity is not a
                // BaseActivity.
                CustomNavigationEvent.StartUpgradeFlow -> {
                    mainViewModel.suppressFinishingOnDataUpdate()
                    viewModel.startSubscriptionFlow(
                        requireActivity() as BaseActivity
                    )
                }
            }
        }

        // There are exactly two card slots. A plan at index 2 or later is never shown. With one
        // plan, getOrNull(1) is null and plan2 is hidden.
        val hoverViews = listOf(viewBinding.plan1, viewBinding.plan2)

        viewModel.planData.observe(viewLifecycleOwner) {
            // An empty plan list shows the loading animation, hides the title and hides both
            // cards.
            val emptyData = it.plans.isEmpty()
            viewBinding.loadingAnimation.isVisible = emptyData
            viewBinding.title.isVisible = emptyData.not()
            hoverViews.forEachIndexed { index, card ->
                val data = it.plans.getOrNull(index)
                if (data == null) {
                    card.root.isVisible = false
                } else {
                    bindData(card, data)
                    // The card is marked selected when its plan equals selectedPlan. Each emission
                    // replaces the card's click listener, so a tap always selects the plan that is
                    // currently bound.
                    setSelected(card, data == it.selectedPlan)
                    card.root.setOnClickListener {
                        viewModel.selectPlan(data)
                    }
                }
            }
        }

        mainViewModel.sendAnalytics(Analytics.EventType.SHOW_PRICING_PAGE)

        return viewBinding.root
    }

    private fun handleShowPostPurchaseScreen(showPostPurchase: CustomNavigationEvent.ShowPostPurchaseScreen) {
        // FINISH_AFTER_PURCHASE only finishes. Any other action closes through the main view model
        // and then launches the congrats activity with the event text.
        if (showPostPurchase.postFlowAction == AccountActivity.PostFlowAction.FINISH_AFTER_PURCHASE) {
            finish()
        } else {
            mainViewModel.onCloseButtonSelected()
            SubscriptionCongratsActivity.startActivity(
                requireActivity(),
                showPostPurchase.text,
                accountManager = viewModel.accountManager
            )
        }
    }

    /**
     * The success callback reports verified age. showAccountDialog may return null, and then no
     * dismiss listener is attached.
     */
    private fun showAgeGateDialog() = KidsDialogs.showAccountDialog(
        requireActivity() as AppCompatActivity,
        audioPlayer,
        KidsDialogs.KidsDialogAction.PURCHASE,
        viewModel.accountManager
    ) {
        viewModel.onSuccessfullyVerifiedAge()
    }.let {
        it?.setOnDismissListener {
            viewModel.onDismissedAgeVerification()
        }
    }

    /**
     * Fills a card in one of three ways: a 1-month plan, a longer plan with a discount, or a
     * longer plan without one. Each branch returns once its fields are set.
     */
    private fun bindData(views: ProductCardBinding, data: SubscriptionData) {
        views.root.isVisible = true

        val monthlyPrice = data.skuData?.getMonthlySubscriptionPriceWithCurrency()
        val fullPrice = data.getNormalPriceWithCurrency()

        // Only a period of exactly 1 gets the monthly title. Any other period, such as 12, falls
        // through to the yearly layout.
        if (data.subscriptionPeriodMonths == 1) {
            views.monthlyCost.text = getString(
                R.string.kids_subscriptions_product_monthly_price_text,
                monthlyPrice
            )
            views.overallCost.text = ""
            // isInvisible keeps the badge's space in the layout, so cards stay aligned.
            views.discount.isInvisible = true
            views.title.text = getString(R.string.kids_subscriptions_product_monthly_title)
            return
        }

        views.title.text = getString(R.string.kids_subscriptions_product_yearly_title)

        if (data.discountPercentage != null) {
            // The percentage is inserted through format2 into the price-cut string.
            views.discount.text = getString(R.string.price_cut_percent).format2(data.discountPercentage)

            val monthlyDiscountedFormat = R.string.kids_subscriptions_product_monthly_price_text_with_discount
            val monthlyPriceFormatted = getString(
                monthlyDiscountedFormat,
                monthlyPrice,
                data.getDiscountedMonthlyPriceWithCurrency()
            )
            // The discounted texts are parsed as HTML, so markup in the format strings is rendered
            // rather than shown literally.
            views.monthlyCost.text = monthlyPriceFormatted.formatHtml()

            val fullDiscountedFormat = R.string.kids_subscriptions_product_yearly_price_text_with_discount
            val fullPriceFormatted = getString(
                fullDiscountedFormat,
                fullPrice,
                data.getDiscountPriceWithCurrency()
            )
            views.overallCost.text = fullPriceFormatted.formatHtml()
            return
        }

        // No discount: the badge is hidden and both prices use the plain, non-HTML format strings.
        views.discount.isInvisible = true

        val yearlyPriceFormatted = getString(R.string.kids_subscriptions_product_monthly_price_text, monthlyPrice)
        views.monthlyCost.text = yearlyPriceFormatted

        val fullPriceFormatted = getString(R.string.kids_subscriptions_product_yearly_price_text, fullPrice)
        views.overallCost.text = fullPriceFormatted
    }

    /**
     * Legacy mode separates block-level elements with blank lines.
     */
    private fun String.formatHtml() = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

    private fun setSelected(views: ProductCardBinding, isSelected: Boolean) {
        views.checkMark.isVisible = isSelected
        // A resource id of 0 clears the background, which removes the stroke from unselected
        // cards.
        val backgroundRes = if (isSelected) R.drawable.shape_rounded_corner_8dp_stroke_2dp else 0
        views.border.setBackgroundResource(backgroundRes)
    }

    private fun setup(binding: ChoosePlanBinding) = with(binding) {
        val tosText = getString(R.string.promotion_screen_terms_and_condition_text)
        val cancelText = getString(R.string.promotion_screen_google_play_cancellation_info_text)
        // The cancellation info comes first and the terms text second, joined by the concat format
        // string.
        val fullText = getString(R.string.string_concat_one_and_two, cancelText, tosText)
        bottomText.text = fullText.format2().formatHtml()
        // Tapping the text opens the account dialog with the external-link action. The URL is
        // opened only from the dialog's success callback.
        bottomText.setSafeClickListener {
            KidsDialogs.showAccountDialog(
                requireActivity() as AppCompatActivity,
                audioPlayer,
                KidsDialogs.KidsDialogAction.OPEN_EXTERNAL_LINK,
                viewModel.accountManager
            ) {
                // The current store's manage-subscription URL is filled with an empty first
                // argument and the package name.
                it.context.openUrl(AppStore.getCurrent().manageSubscriptionUrl.format2("", "com.example.app"))
            }
        }

        close.setOnClickListener {
            mainViewModel.onCloseButtonSelected()
        }

        actionButton.setOnClickListener {
            viewModel.onActionButtonSelected()
        }

        // on tablets the logo is attached to the parent's start edge
        if (DeviceUtils.isTablet(requireContext())) {
            // The layout's existing constraints are cloned and then reapplied, so only the logo's
            // start connection changes. This requires root to be a ConstraintLayout.
            val constraints = ConstraintSet()
            constraints.clone(root)
            constraints.connect(R.id.logo, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraints.applyTo(root)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the sound player once the fragment itself is destroyed.
        audioPlayer.release()
    }
}
