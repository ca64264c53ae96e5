/*
 * Shows a full-height bottom sheet that offers a subscription to a single channel, whose id is
 * passed in the fragment arguments. Once the view exists, initializeViews stores the hosting
 * activity, configures and sizes the sheet, asks the view model to load the channel, and starts
 * collecting the view model's flows on the view lifecycle. A DataReceived state fills the views
 * with the channel's text, images and colours, and failure states show dialogs. A subscribe tap
 * goes through the age gate, replaces the OwnershipDialogs held in subscriptionFlow and calls the
 * view model, and onDestroy closes whichever one is still held.
 */
package app.channel.subscription

import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import app.device.ScreenUtils
import app.api.loadImageWithListener
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.setSafeClickListener
import app.android.makeVisible
import app.android.openUrl
import app.android.getContextColor
import app.ui.setLayoutHeight
import app.ui.setPaddingBottom
import app.ui.setBounceTouchFeedback
import app.ui.binding.ChannelSubscriptionBottomSheetBinding
import app.ui.widgets.ShapeType
import app.ui.widgets.CornerRadii
import app.ui.widgets.createBackground
import app.ui.widgets.setBackgroundShape
import app.crashreporting.CrashReporter
import app.challenge.dialogs.OwnershipDialogs
import app.channel.ui.buildChannelBackground
import channel.ui.ChannelSubscriptionState
import channel.ui.ChannelSubscriptionUiData
import channel.ui.ChannelSubscriptionViewModel
import app.reaction.KidsDialogs
import no.ixbevan.renvoria.android.account.AgeGateHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import app.android.DimensionUtils.dpToPx
import app.android.DimensionUtils.dpToPxRounded
import javax.inject.Inject

class ChannelSubscriptionSheet : BaseBottomSheetDialog<ChannelSubscriptionBottomSheetBinding>() {

    /**
     * Invoked by onSubscriptionComplete. While it is null, nothing is notified.
     */
    private var onSubscribed: (() -> Unit)? = null
    /**
     * A new OwnershipDialogs is created on each subscribe tap. It is kept so that a later tap,
     * onSubscriptionComplete or onDestroy can close it.
     */
    private var subscriptionFlow: OwnershipDialogs? = null
    /**
     * Holds the last callback added to the behavior, so configureBottomSheet can remove it before
     * adding a new one.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Assigned only in initializeViews, and only when activity is non-null. Reading
     * activityReference before that throws UninitializedPropertyAccessException. The view model,
     * dialogs, age gate and URL opening all rely on it.
     */
    private lateinit var _activityReference: AppCompatActivity
    val activityReference: AppCompatActivity
        get() = _activityReference
    /**
     * The factory is read only when viewModel is first accessed, which happens in loadChannel, so
     * injection has to be complete before initializeViews runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<ChannelSubscriptionViewModel> { viewModelFactory }
    /**
     * Evaluated once, on first use. If dialog is null at that moment, the cached value stays null
     * for the life of the fragment, and every behavior?.… call becomes a no-op.
     */
    private val behavior by lazy { (dialog as BottomSheetDialog?)?.behavior }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ChannelSubscriptionBottomSheetBinding.inflate(inflater, container, false)

    override fun getTheme() = R.style.Theme_BottomSheet_ChannelSubscription

    /**
     * The order matters: activityReference is assigned before any step that uses it, and the sheet
     * is configured before content is loaded. Without an activity, the sheet dismisses itself
     * instead of building an unusable view.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        if (activity != null) {
            _activityReference = activity as AppCompatActivity
            behavior?.setState(3)
            configureBottomSheet()
            loadChannel()
            applyBannerTopInset()
            setupCloseButton()
            observeProducts()
            observeSubscriptionState()
            observeSubscriptionErrors()
            bindBannerListeners()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun supportDI() = true

    /**
     * Closes any open OwnershipDialogs before the fragment is destroyed, and drops the reference
     * so nothing later can reach it.
     */
    override fun onDestroy() {
        subscriptionFlow?.close()
        subscriptionFlow = null
        super.onDestroy()
    }

    /**
     * Re-applies the sheet settings and recomputes the root height from the new screen size. The
     * callback swap in configureBottomSheet keeps only one callback registered.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configureBottomSheet()
    }

    /**
     * The top margin is the status bar height plus 16 dp. For example, a 48 px status bar at
     * density 2 gives 48 + 32 = 80 px.
     */
    private fun applyBannerTopInset() {
        viewBinding.channelUnsubscribedBanner.setSubscriptionButtonMargin(
            (ScreenUtils.getStatusBarHeight(resources) + dpToPxRounded(16))
        )
    }

    /**
     * Inside the age-gate lambda, any earlier OwnershipDialogs is closed before a new one is
     * created, so repeated taps leave at most one held in subscriptionFlow.
     */
    private fun bindBannerListeners() {
        viewBinding.channelUnsubscribedBanner.apply {
            setOnSubscribeButtonClicked {
                AgeGateHelper.showAgeGateIfNeeded(
                    activityReference,
                    KidsDialogs.KidsDialogFollowUp.PURCHASE
                ) {
                    subscriptionFlow?.close()
                    subscriptionFlow = OwnershipDialogs(activityReference)
                    viewModel.onSubscribeClicked()
                }
            }
            // The terms link opens the URL returned by SettingsPresenter.getTermsUrl through the
            // activity.
            setOnTermsAndConditionClickedListener {
                activityReference.openUrl(SettingsPresenter.getTermsUrl())
            }
        }
    }

    private fun setupCloseButton() {
        viewBinding.closeButton.setBounceTouchFeedback()
        viewBinding.closeButton.setSafeClickListener { dismissAllowingStateLoss() }
    }

    /**
     * When the arguments or the id are missing, an empty id is passed to the view model. The
     * activity is passed along with the id.
     */
    private fun loadChannel() {
        viewModel.initChannelSubscription(activityReference, arguments?.getString(ARG_CHANNEL_ID) ?: "")
    }

    private fun observeProducts() {

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.purchaseState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { productDetailsList ->

            }
        }
    }

    private fun observeSubscriptionErrors() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.purchaseState
                ?.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                ?.drop(1)
                ?.collectLatest { error ->

                }
        }
    }

    /**
     * Each state is handled as it arrives. DataFetchFailed reports the error code to the crash
     * reporter and shows a generic dialog whose callback dismisses the sheet. Reset and
     * ValidationError call setLoadingState with false and true respectively, and ValidationError
     * also shows a generic dialog. Cancelled shows the no-internet dialog. Any other state is
     * ignored.
     */
    private fun observeSubscriptionState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { state ->
                    when (state) {
                        is ChannelSubscriptionState.DataReceived -> bindChannelDetails(state.uiData)
                        is ChannelSubscriptionState.DataFetchFailed -> {
                            CrashReporter.captureMessage("Channel details fetch failed with error code: ${state.error}")
                            RenvoriaDialog.showGeneric(activityReference, null) {
                                dismissAllowingStateLoss()
                            }
                        }
                        is ChannelSubscriptionState.Reset -> setLoadingState(false)
                        is ChannelSubscriptionState.ValidationError -> {
                            setLoadingState(true)
                            RenvoriaDialog.showGeneric(activityReference)
                        }
                        is ChannelSubscriptionState.Cancelled -> RenvoriaDialog.showGenericNoInternet(
                            activityReference,
                            null,
                            null
                        )
                        else -> Unit
                    }
                }
        }
    }

    /**
     * Colours are applied first, then images, texts and the banner. The content layout is made
     * visible only once data has arrived, so nothing partial shows while loading.
     */
    private fun bindChannelDetails(uiData: ChannelSubscriptionUiData) = viewBinding.apply {
        applyChannelColors(uiData)
        coverImage.loadImageWithListener(uiData.backgroundImageUrl)
        channelAuthorLogo.apply {
            skipFallbackView = true
            setProfile(uiData.creatorProfileImageUrl)
        }
        titleText.text = getString(R.string.channel_subscription_bottom_sheet_title_text, uiData.creatorProfileName)
        supportText.text = getString(R.string.channel_subscription_bottom_sheet_message_text, uiData.creatorProfileName)
        contentLayout.makeVisible()
        reasonAuthorNameText.text = uiData.creatorProfileName
        reasonAuthorLogo.apply {
            skipFallbackView = true
            setProfile(uiData.creatorProfileImageUrl)
        }
        // A reason that is empty or only whitespace is replaced by three fallback strings
        // separated by blank lines.
        if (uiData.channelSubscriptionReason.isNotBlank()) {
            subscriptionReasonText.text = uiData.channelSubscriptionReason
        } else {
            subscriptionReasonText.text = listOf(
                getString(R.string.channel_subscription_reason_fallback_reason_1),
                getString(R.string.channel_subscription_reason_fallback_reason_2),
                getString(R.string.channel_subscription_reason_fallback_reason_3)
            ).joinToString("\n\n")
        }
        // Shown as the plain decimal value of the count, with no formatting.
        renvoriaCountText.text = uiData.totalNumberOfRenvoria.toString()

        // Combines the cancellation text and the terms text through a string format, then parses
        // the result as HTML in legacy mode, so any markup in those strings becomes spans.
        val termsAndConditionsLink: Spanned = HtmlCompat.fromHtml(
            getString(
                R.string.string_concat_one_and_two,
                getString(R.string.channel_subscription_google_play_cancellation_info_text),
                getString(R.string.channel_subscription_terms_and_conditions)
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // The subscribe button label is built from a format string with the price amount inserted.
        channelUnsubscribedBanner.bind(
            subscriptionButtonText = getString(
                R.string.channel_details_screen_subscribe_button_text,
                uiData.priceAmount
            ),
            termsAndConditionText = SpannableString.valueOf(termsAndConditionsLink)
        )
        // If the banner has already been laid out and has no pending layout request, its height is
        // final and the padding is applied now. Otherwise the padding waits for the banner's next
        // layout. For example, a 200 px banner at density 2 gives a bottom padding of 200 + 32 =
        // 232 px.
        if (ViewCompat.isLaidOut(channelUnsubscribedBanner) && !channelUnsubscribedBanner.isLayoutRequested) {
            contentLayout.setPaddingBottom(channelUnsubscribedBanner.height + dpToPxRounded(16))
        } else {
            channelUnsubscribedBanner.addOnLayoutChangeListener(ContentLayoutChangeListener(this))
        }
    }

    /**
     * Channel colours are used only when all five are non-null. If any one is missing, the whole
     * fallback palette from resources is applied, so channel colours and fallback colours are
     * never mixed. The fallback branch sets backgrounds only and leaves text colours as they are.
     */
    private fun applyChannelColors(uiData: ChannelSubscriptionUiData) = viewBinding.apply {
        val primaryColor = uiData.primaryColor
        val primaryTextColor = uiData.primaryTextColor
        val secondaryCotor = uiData.secondaryColor
        val secondaryTextColor = uiData.secondaryTextColor
        val tertiaryColor = uiData.tertiaryColor
        if (primaryColor != null && secondaryCotor != null && primaryTextColor != null && secondaryTextColor != null && tertiaryColor != null) {
            contentLayout.setBackgroundColor(secondaryCotor)
            backgroundFillView.setBackgroundColor(primaryColor)
            backgroundView.background = root.context.buildChannelBackground(primaryColor)
            applyBannerGradient(primaryColor, secondaryCotor)
            titleText.setTextColor(primaryTextColor)
            supportText.setTextColor(primaryTextColor)
            reasonAuthorNameText.setTextColor(secondaryTextColor)
            reasonPointerView.setBackgroundColor(tertiaryColor)
            applyReasonBackground(tertiaryColor)
            subscriptionReasonText.setTextColor(primaryTextColor)
            clChannelInclude.setBackgroundColor(primaryColor)
            channelIncludeText.setTextColor(primaryTextColor)
            renvoriaCountText.setTextColor(primaryTextColor)
            renvoriaCountLabelText.setTextColor(primaryTextColor)
            channelUnsubscribedBanner.setBannerBackgroundColor(tertiaryColor)
        } else {
            contentLayout.setBackgroundResource(R.color.medium_jungle_green)
            backgroundFillView.setBackgroundResource(R.color.dark_slate_gray)
            backgroundView.setBackgroundResource(R.drawable.bg_channel_gradient)
            reasonPointerView.setBackgroundResource(R.color.medium_jungle_green_dark)
            applyReasonBackground(activityReference.getColor(R.color.medium_jungle_green_dark))
            channelUnsubscribedBanner.setBannerBackgroundColor(root.getContextColor(R.color.medium_jungle_green_dark))
            applyBannerGradient(
                ContextCompat.getColor(activityReference, R.color.dark_slate_gray),
                ContextCompat.getColor(activityReference, R.color.medium_jungle_green)
            )
            clChannelInclude.setBackgroundResource(R.color.dark_slate_gray_transparent_60)
        }
    }

    /**
     * Fills the top section with the dominant colour and the reason group with the accent colour.
     * Each gets a 60 dp radius on one corner, given in a different position of CornerRadii.
     */
    private fun applyBannerGradient(dominantColor: Int, accentColor: Int) {
        viewBinding.clTopSectionContainer.background =
            createBackground(
                backgroundShape = ShapeType.CIRCLE,
                color = dominantColor,
                cornerRadius = CornerRadii(0f, 0f, 0f, dpToPx(60))
            )
        viewBinding.reasonGroup.background =
            createBackground(
                backgroundShape = ShapeType.CIRCLE,
                color = accentColor,
                cornerRadius = CornerRadii(dpToPx(60), 0f, 0f, 0f)
            )
    }

    /**
     * Gives the reason text a background in the given colour with an 8 dp corner radius.
     */
    private fun applyReasonBackground(reasonColor: Int) {
        viewBinding.subscriptionReasonText.apply {
            setBackgroundShape(
                backgroundShape = ShapeType.CIRCLE,
                color = reasonColor,
                cornerRadius = dpToPx(8)
            )
        }
    }

    /**
     * The sheet can be hidden by dragging and skips the collapsed state. Whenever it reaches
     * STATE_HIDDEN, the fragment is dismissed, so no invisible dialog is left attached. The root
     * height is the screen height plus the status bar height, for example 2000 + 60 = 2060 px.
     */
    private fun configureBottomSheet() {
        behavior?.apply {
            setHideable(true)
            setSkipCollapsed(true)
            setMaxWidth(-1)
            setDraggable(true)
            setExpandedOffset(0)
            // A callback is added each time this runs, including after every configuration change,
            // so the previous one is removed first.
            sheetCallback?.let { removeBottomSheetCallback(it) }
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismissAllowingStateLoss()
                    }
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
                ) {
                    // noop
                }
            }.also { sheetCallback = it })
        }
        viewBinding.root.setLayoutHeight(
            value = (ScreenUtils.getScreenHeightPx(viewBinding.root.context.resources)) + ScreenUtils.getStatusBarHeight(resources)
        )
    }

    private fun setLoadingState(isLoading: Boolean) = viewBinding.apply {
        if (isLoading) {
            channelUnsubscribedBanner.showSubscribeButton()
        } else {
            channelUnsubscribedBanner.hideSubscribeButton()
        }
    }

    /**
     * Notifies onSubscribed first and closes the flow straight away. The dismissal is posted on
     * the root view to run after 3000 ms, so it happens only while that view is still attached to
     * deliver it.
     */
    private fun onSubscriptionComplete() {
        onSubscribed?.invoke()
        subscriptionFlow?.close()
        // Keep the sheet visible briefly before closing it
        viewBinding.root.postDelayed({
            subscriptionFlow?.close()
            dismissAllowingStateLoss()
        }, 3000)
    }

    // Pads the content below the banner once the banner has been laid out
    private class ContentLayoutChangeListener(
        private val binding: ChannelSubscriptionBottomSheetBinding
    ) : View.OnLayoutChangeListener {
        /**
         * The view v is the banner this listener was added to in bindChannelDetails, and its
         * height is read after the layout pass has finished.
         */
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
            // The listener removes itself first, so the padding is set only once, on the first
            // layout after registration, and not again on later size changes.
            v.removeOnLayoutChangeListener(this)
            binding.contentLayout.setPaddingBottom(v.height + dpToPxRounded(16))
        }
    }

    companion object {

        /**
         * The same key is used when writing the id in newInstance and reading it in loadChannel.
         */
        private const val ARG_CHANNEL_ID = "ARG_CHANNEL_ID"

        /**
         * The arguments are set before show, so they are in place when the view is created. The
         * returned instance has already been shown, and its tag is the class's canonical name.
         */
        fun newInstance(
            supportFragmentManager: FragmentManager,
            channelId: String
        ): ChannelSubscriptionSheet {
            return ChannelSubscriptionSheet().apply {
                arguments = bundleOf(
                    ARG_CHANNEL_ID to channelId
                )
                show(supportFragmentManager, ChannelSubscriptionSheet::class.java.canonicalName)
            }
        }
    }
}
