/*
 * Shows a kids subscription benefits screen whose image, text and benefit rows come from the
 * unlock type held by the activity-scoped KidsSubscriptionViewModel. A screen-scoped
 * KidsBenefitsViewModel is built from that same model's subscription details, so both share one
 * source. Clicks are forwarded to the two view models, and the fragment observes their LiveData
 * for the read-aloud prompt, navigation, trial availability and login state. The fragment owns a
 * SoundManager that feeds the read-aloud bar; the bar is dismissed with the view and the player is
 * released with the fragment.
 */
package no.ixbevan.renvoria.android.account.billing.kids.fragment

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.audio2.SoundManager
import app.api.loadImageResource
import app.readaloud.ReadAloudBarController
import app.readaloud.audio.ReadAloudAudioProvider
import app.ui.binding.KidsBenefitsBinding
import app.ui.widgets.navigateIfCurrent
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionUtil
import no.ixbevan.renvoria.android.account.billing.kids.data.TrialData
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.KidsBenefitsViewModel
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.KidsSubscriptionViewModel
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.ui.core.BaseResultFragment
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

class KidsBenefitsFragment : BaseResultFragment() {

    override fun enableDependencyInjection() = false

    /**
     * The factory lambda reads mainViewModel, so this lazy model must first be touched only once
     * the fragment has an activity, as onCreateView does.
     */
    private val viewModel: KidsBenefitsViewModel by viewModels {
        GenericViewModelFactory(
            provider = {
                KidsBenefitsViewModel(
                    subscriptionDetails = mainViewModel.subscriptionDetails
                )
            }
        )
    }
    private val mainViewModel: KidsSubscriptionViewModel by activityViewModels()

    /**
     * One player per fragment instance; it is released in onDestroy rather than onDestroyView, so
     * it outlives a recreated view.
     */
    private val audioPlayer = SoundManager(AppEdition.RENVORIA_KIDS)
    private lateinit var viewBinding: KidsBenefitsBinding
    /**
     * Assigned in onCreateView; onDestroyView reads it, so it relies on onCreateView having run.
     */
    private lateinit var kidsReadAloudHelper: ReadAloudBarController

    /**
     * Legacy mode separates block-level HTML elements with blank lines.
     */
    private fun formatHtml(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    private fun formatTextIfNeeded(
        textView: TextView,
        @StringRes stringResId: Int,
    ) {
        // Only this title takes a format argument: the repository's maximum for
        // CREATE_N_KIDS_PROFILE fills its placeholder, e.g. a quantifier of 3 is inserted as 3.
        // Every other title is set as plain resource text.
        if (stringResId == R.string.kids_subscription_create_child_profiles_title) {
            val maxQuantifier = viewModel.subscriptionRepository.getMaxUnlockableFeatureQuantifier(null, Feature.CREATE_N_KIDS_PROFILE)
            textView.text = requireContext().getString(stringResId, maxQuantifier)
        } else {
            textView.setText(stringResId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Read once per view creation; it drives the main image, the main text and the benefit
        // rows.
        val unlockType = mainViewModel.unlockType
        viewBinding =
            KidsBenefitsBinding.inflate(inflater).apply {
                mainImage.loadImageResource(unlockType.mainAssetResId)
                mainText.text = formatHtml(resources.getString(unlockType.mainStringResId))

                // A null result hides the feature line and leaves its text empty.
                val unlockAddon = SubscriptionUtil.getFeatureIncludedText(resources, viewModel.accountManager, mainViewModel.flowData)
                unlockFeature.isVisible = unlockAddon != null
                unlockFeature.text = unlockAddon

                // zip stops at the shorter list: with two benefits the third row keeps its layout
                // defaults, and benefits beyond three are dropped.
                listOf(benefit1, benefit2, benefit3)
                    .zip(unlockType.benefitList)
                    .forEach { (benefitBinding, benefit) ->
                        benefitBinding.icon.setBackgroundResource(benefit.imageResId)
                        formatTextIfNeeded(benefitBinding.mainText, benefit.titleResId)
                        benefitBinding.secondaryText.setText(benefit.descriptionResId)
                    }

                close.setOnClickListener {
                    mainViewModel.onCloseButtonSelected()
                }

                alreadyHaveSubscription.text = formatHtml(resources.getString(R.string.kids_subscription_login_button))
                // The screen model records the interaction before the activity model starts login.
                alreadyHaveSubscription.setOnClickListener {
                    viewModel.onInteracted()
                    mainViewModel.startLoginFlow()
                }

                readAloud.root.background = null

                actionButton.setOnClickListener {
                    viewModel.onActionButtonSelected()
                }

                // When the content does not fit, the screen is treated as small and the actions area gets a solid background
                root.doOnLayout {
                    // Example: a scroll view 800 tall, content 760 and padding 24 plus 24 gives
                    // 808, which exceeds 800, so the screen counts as small. Only the true case is
                    // reported.
                    if (scrollView.height < contentContainer.height + scrollView.paddingTop + scrollView.paddingBottom) {
                        viewModel.setIsSmallScreen(true)
                        actionsContainer.setBackgroundColor(ContextCompat.getColor(root.context, R.color.kids_dark_blue))
                    }
                }
            }

        // Built after the binding because it needs the read-aloud bar's views; it is given the
        // fragment lifecycle, not the view lifecycle.
        kidsReadAloudHelper =
            ReadAloudBarController(
                context = requireContext(),
                lifeCycle = lifecycle,
                viewBinding = viewBinding.readAloud,
                audioPlayer = audioPlayer,
                readAloudRepository = viewModel.readAloudRepository,
            )

        // Null states are ignored and only SHOWN acts. The bar speaks after a one-second delay,
        // and its completion callback reports back to the screen model.
        viewModel.woodchuckState.observe(viewLifecycleOwner) { state ->
            when (state ?: return@observe) {
                KidsBenefitsViewModel.WoodchuckState.SHOWN -> {
                    kidsReadAloudHelper.show(
                        audioItems = ReadAloudAudioProvider.INSTANCE.askGrownUpForHelpAudio(),
                        text = getString(R.string.kids_subscription_need_adult_to_continue),
                        readAloudDelayInMs = 1000L,
                    ) {
                        viewModel.onWoodchuckStoppedTalking()
                    }
                }
                else -> {}
            }
        }

        viewModel.navigateToDestinationEvent.observe(viewLifecycleOwner) {
            // Passes this screen's destination id along with each navigation event's target.
            navigateIfCurrent(R.id.kids_benefits_fragment, it)
        }

        // Both trial states enable the button and send the same analytics event, differing only in
        // the label. A recreated view gets the last value again, so the event can repeat. Any
        // other value, null included, throws.
        viewModel.trialAvailable.observe(viewLifecycleOwner) { trialStatus ->
            when (trialStatus) {
                TrialData.NO_TRIAL -> {
                    viewBinding.actionButton.isEnabled = true
                    viewBinding.actionButton.text = getString(R.string.kids_subscription_next_button_without_trial)

                    mainViewModel.sendAnalytics(Analytics.EventType.SHOW_VALUE_PROPOSITION_PAGE)
                }
                TrialData.TRIAL_PRESENT -> {
                    viewBinding.actionButton.isEnabled = true
                    viewBinding.actionButton.text = getString(R.string.kids_subscription_next_button_with_trial)

                    mainViewModel.sendAnalytics(Analytics.EventType.SHOW_VALUE_PROPOSITION_PAGE)
                }
                else -> throw IllegalStateException()
            }
        }

        // The login link is shown only while the value is true.
        mainViewModel.userIsLoggedIn.observe(viewLifecycleOwner) {
            viewBinding.alreadyHaveSubscription.isVisible = it
        }

        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        audioPlayer.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bar is tied to this view, so it is dismissed when the view goes.
        kidsReadAloudHelper.dismiss()
    }

    override fun onResume() {
        super.onResume()

        // Runs on each return to the foreground, not just the first time.
        viewModel.onResume()
    }
}
