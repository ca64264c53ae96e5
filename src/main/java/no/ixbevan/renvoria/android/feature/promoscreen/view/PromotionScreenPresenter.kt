/*
 * Drives a promotion screen from a view model's promotion model. On lifecycle onCreate it binds
 * the background, close button, banner, offer badge, buttons and text colors, then picks a path by
 * layout. The FEATURE layout hides the price block and shows only texts, bullets and media. Other
 * layouts observe subscription data, closing the screen on null, then bind price, terms and the
 * primary label and watch for purchases. A one-second CountDownTimer refreshes the offer timer
 * between onResume and onPause, and sizes are read only inside doOnLayout or post callbacks so
 * measured heights exist.
 */
package no.ixbevan.renvoria.android.feature.promoscreen.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.api.setOnSafeClickListener
import app.android.dpToPx
import app.api.findActivity
import app.android.setColorSpan
import app.android.formatTwoDigits
import app.android.getColorCompat
import app.android.gone
import app.android.isNotBlankPrecondition
import app.android.isTrue
import app.android.orZero
import bl.profileNavigateTo
import app.android.setRelativeSizeSpan
import app.android.formatArgs
import bl.setResolvedText
import app.android.setStrikethroughSpan
import app.android.setStyleSpan
import app.android.percentValue
import app.android.percentOf
import app.android.visible

import br.PromotionException
import br.PromotionView

import com.renvoria.kids.R

import jm.VideoSource

import binding.PromotionScreenBinding

import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.getPeriodCount
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.common.ImageLoader
import no.ixbevan.renvoria.android.game.VideoPlayerView
import no.ixbevan.renvoria.android.profile.NavigationTarget
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenActionButtonTheme
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenCloseButtonStyle
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenLayout
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenVideoType

import sl.ErrorEvent
import sl.TimerUtils

import ul.VideoProvider

import xy.ColorResolver
import xy.ViewSize
import xy.ViewTint

import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape

import ql.BulletAnimator

import tk.Analytics2

import logging.Logger

import ar.PromotionConfig

import cr.PromotionViewModel

/**
 * Does nothing until registered as an observer on a lifecycle, because all binding starts in
 * onCreate; clicks are routed to the view model for tracking and purchase and to promotionView for
 * closing and navigation.
 */
class PromotionScreenPresenter(
    private val promotionView: PromotionView,
    private val lifecycleOwner: LifecycleOwner,
    private val viewBinding: PromotionScreenBinding,
    private val viewModel: PromotionViewModel
) : DefaultLifecycleObserver {

    /**
     * These URLs are passed to viewModel.trackAction; BUY_NOW_ACTION_URL is also compared with the
     * primary action URL to start a purchase, and CLOSE_ACTION_URL with the secondary one to close
     * the screen.
     */
    companion object {
        private const val CLOSE_ACTION_URL = "renvoria://close"
        private const val BUY_NOW_ACTION_URL = "renvoria://buynow"
        private const val DEVICE_BACK_ACTION_URL = "renvoria://device_back"
    }

    /**
     * Null means no ticker is running; startCountdown creates one only while this is null, so
     * stopCountdown must reset it or no new timer could start.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created lazily by ensureVideoPlayer, only when video media is bound; it stays null for image
     * media, so every lifecycle call goes through a safe call.
     */
    private var videoPlayer: VideoPlayerView? = null

    /**
     * observeData runs last because it chooses the layout path and may close the screen;
     * bindOfferBadge can already start the countdown here, before onResume.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        bindBackground()
        bindCloseButton()
        bindBanner()
        bindOfferBadge()
        bindButtons()
        applyTextColors()
        observeData()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Runs only once video media has created a player.
        videoPlayer?.apply {
            val playing = isPlaying()
            videoPlayer?.resume(playing)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        videoPlayer?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // No-op when a timer is already running, for example one started in onCreate through
        // bindOfferBadge and updateOfferTimer.
        startCountdown()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Cancelling here stops ticks from updating views while the screen is not resumed;
        // onResume then builds a fresh timer.
        stopCountdown()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // stopCountdown is idempotent, so repeating it after onPause changes nothing.
        stopCountdown()
    }

    private fun observeData() {
        // The layout decides which of the two binding paths below runs.
        val isFeatureScreen = getPromotionModel().layout == MobilePromotionScreenLayout.FEATURE

        if (isFeatureScreen) {
            viewBinding.clPriceContainer.gone()
            bindFeatureTexts()
            bindBulletAnimations()
            // post defers until after the current layout pass; updateMediaContainer then waits for
            // layout again before reading heights.
            viewBinding.root.post { updateMediaContainer() }

            // The FEATURE path refreshes purchase and subscription state but registers no
            // observers, so neither price binding nor onPurchased is reached from here.
            refreshSubscriptionData()

            return
        }

        val subscriptionData = viewModel.subscriptionDataLiveData
        // Tied to lifecycleOwner; every non-null value rebinds terms, price and label and calls
        // refreshSubscriptionData again, while a null value logs, reports and closes.
        subscriptionData.observe(lifecycleOwner) { sub ->
            if (sub == null) {
                Logger.logError("Subscription is not available. Finishing the activity")
                Analytics2.reportException(PromotionException("Subscription data is null. Promotion screen is closed"))
                promotionView.close()
            } else {
                bindTermsText(sub)
                bindSubscription(sub)
                bindPrimaryButtonLabel(sub.hasFreeTrial)
                refreshSubscriptionData()
            }
        }

        // Purchase observation is registered only for non-FEATURE layouts.
        observePurchase()
    }

    /**
     * Each emitted SKU is handed straight to promotionView.
     */
    private fun observePurchase() = viewModel.subscriptionPurchasedLiveData.observe(lifecycleOwner) { purchasedSku ->
        onPurchased(purchasedSku)
    }

    private fun onPurchased(sku: String) {
        promotionView.onSubscriptionPurchased(sku)
    }

    /**
     * doOnLayout runs the block once the view is laid out. getBackground yields a pair whose first
     * item is an optional image URL and whose second is a fallback color used when that URL is
     * null.
     */
    private fun bindBackground() = viewBinding.ivBackground.doOnLayout {
        val background = PromotionConfig.getBackground()

        background.first?.let {
            viewBinding.ivBackground.visible()
            ImageLoader.loadImage(it, viewBinding.ivBackground)
        } ?: run {
            viewBinding.ivBackground.gone()
            viewBinding.root.setBackgroundColor(background.second)
        }
    }

    /**
     * Sized by ViewSize.adjustSize first. The LIGHT style gives a white background with a gray
     * icon; any other value gives a gray background with a white icon.
     */
    private fun bindCloseButton() = viewBinding.ivClose.run {
        ViewSize.adjustSize(this)

        if (viewModel.getCloseButtonStyle(this.context.findActivity()) == MobilePromotionScreenCloseButtonStyle.LIGHT) {
            backgroundTintList = ColorStateList.valueOf(getColorCompat(R.color.white))
            ViewTint.setTint(this, R.color.colorGray5)
        } else {
            backgroundTintList = ColorStateList.valueOf(getColorCompat(R.color.colorGray5))
            ViewTint.setTint(this, R.color.white)
        }

        setOnSafeClickListener { onCloseClicked(it) }
    }

    /**
     * Records the close action, then closes.
     */
    private fun onCloseClicked(view: View) {
        viewModel.trackAction(CLOSE_ACTION_URL)
        promotionView.close()
    }

    /**
     * The banner shows only when bannerText passes isNotBlankPrecondition; colors come from banner
     * fields, with colorBrandPurple2 and white as fallbacks when the banner or a field is missing.
     */
    private fun bindBanner() {
        if (getPromotionModel().bannerText.isNotBlankPrecondition) {
            viewBinding.apply {
                clBanner.visible()
                tvBanner.text = getPromotionModel().bannerText
                clBanner.setBackgroundColor(
                    ColorResolver.parseColor(
                        getContext2(),
                        getPromotionModel().banner?.backgroundColor,
                        R.color.colorBrandPurple2
                    )
                )
                tvBanner.setTextColor(
                    ColorResolver.parseColor(
                        getContext2(),
                        getPromotionModel().banner?.textColor,
                        R.color.white
                    )
                )

                // The icon is hidden when the banner has no icon URL.
                getPromotionModel().banner?.icon?.let {
                    ImageLoader.loadImage(it, ivBannerIcon)
                } ?: ivBannerIcon.gone()
            }
        } else {
            viewBinding.clBanner.gone()
        }
    }

    /**
     * Called only with a positive value, so the text carries a minus sign: 25 is passed as "-25".
     * The last character of the formatted text is drawn at 80% size.
     */
    private fun bindDiscountPercent(discountPercentage: Int) {
        val percentageText = getContext2().getString(R.string.value_percentage)
            .formatArgs((-discountPercentage).toString())

        val percentageSpannable = SpannableStringBuilder(percentageText)
        percentageSpannable.setSpan(RelativeSizeSpan(0.8f), percentageText.length - 1, percentageText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        viewBinding.tvDiscountPercentage.setText(percentageSpannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * Turns subscription prices into the price, next-year, trial and discount views, then fits
     * text and media once layout is known.
     */
    private fun bindSubscription(subscriptionData: SubscriptionData) = viewBinding.run {
        // A null intro period becomes an empty string before getPeriodCount.
        val periodCount = getPeriodCount(subscriptionData.introPricePeriod.orEmpty(), false)
        val trialDays = subscriptionData.freeTrialDays
        val normalPriceWithCurrency = subscriptionData.normalPriceWithCurrency
        val discountPriceWithCurrency = subscriptionData.discountPriceWithCurrency.orEmpty()

        // Without a normal price nothing can be shown, so the screen closes and no view below is
        // touched.
        if (normalPriceWithCurrency.isNullOrBlank()) {
            Logger.logError("There is no normal price available to show in promo screen. Finishing activity")
            promotionView.close()
            return@run
        }

        // Three cases: discount plan and annual gives the normal price followed by the price text
        // with the discount price; no discount plan gives the discount template with normal price,
        // discount price and periodCount; discount plan but not annual gives e.g. normal "100 kr",
        // discount "80 kr" and 3 months as "100 kr 80 kr/" plus the plural string formatted with
        // 3.
        val priceDescription = when {
            subscriptionData.canUseDiscountPlan && subscriptionData.isAnnualSubscription -> normalPriceWithCurrency + " " +
                getContext2()
                    .getString(R.string.promotion_screen_subscription_price_text)
                    .formatArgs(discountPriceWithCurrency)

            subscriptionData.canUseDiscountPlan.not() -> getContext2()
                .getString(R.string.promotion_screen_subscription_discount_text)
                .formatArgs(normalPriceWithCurrency, discountPriceWithCurrency, periodCount)

            else -> normalPriceWithCurrency + " " + discountPriceWithCurrency + "/" +
                getContext2().resources.getQuantityString(
                    R.plurals.period_number_of_months,
                    subscriptionData.subscriptionPeriodMonths
                ).formatArgs(subscriptionData.subscriptionPeriodMonths)
        }

        // A blank discount price shows only the enlarged bold normal price and priceDescription
        // goes unused; otherwise applyPriceStyles strikes the normal price and bolds the discount
        // one.
        tvPrice.setText(
            if (discountPriceWithCurrency.isBlank()) {
                buildPriceSpan(normalPriceWithCurrency)
            } else {
                SpannableStringBuilder(priceDescription).also { span ->
                    applyPriceStyles(span, normalPriceWithCurrency, discountPriceWithCurrency)
                }
            },
            TextView.BufferType.SPANNABLE
        )

        // Shown only with no discount plan and an intro price; if the discount price is then
        // blank, the view keeps its current text and visibility.
        tvPriceNextYear.apply {
            if (!subscriptionData.canUseDiscountPlan && subscriptionData.hasIntroPrice) {
                if (discountPriceWithCurrency.isNotBlank()) {
                    setText(
                        context.getString(R.string.promotion_screen_subscription_price_after_discount_text).formatArgs(
                            normalPriceWithCurrency
                        )
                    )
                }
            } else {
                gone()
            }
        }

        // Trial text appears only for a positive number of trial days; zero or fewer hides it.
        tvFreeTrialText.isVisible = trialDays > 0
        if (trialDays > 0) {
            tvFreeTrialText.text = tvFreeTrialText.context.getString(R.string.promotion_screen_subscription_free_trial_text)
                .formatArgs(trialDays)
        }

        // orZero treats a null percentage as 0, which hides the view.
        if (subscriptionData.discountPercentage.orZero() > 0) {
            bindDiscountPercent(subscriptionData.discountPercentage.orZero())
        } else {
            tvOfferPercentage.gone()
        }

        // Nested doOnLayout waits first for the price container and then for the text container,
        // so every height read below is a measured value.
        clPriceContainer.doOnLayout {
            bindFeatureTexts()
            bindBulletAnimations()

            clTextContainer.doOnLayout {
                val contentHeight = clMainContentContainer.height
                val priceContainerHeight = clPriceContainer.height

                // Shrink the text so that the price container still fits in the main content
                if (clTextContainer.height + priceContainerHeight > contentHeight) {
                    // Example: content 1000, price 400, text 700 gives 1100 > 1000, so 600 is
                    // available; a 300 title is 50%, above 45, so the title gets 270 and the
                    // description at most 330. A 200 title (about 33%) keeps its height and the
                    // description gets at most 400.
                    val availableTextHeight = contentHeight - priceContainerHeight

                    ViewSize.setHeight(clTextContainer, availableTextHeight)

                    if (tvTitle.height.percentOf(availableTextHeight) > 45) {
                        val titleHeight = availableTextHeight.percentValue(45)

                        ViewSize.setHeight(tvTitle, titleHeight)
                        ViewSize.setMaxHeight(tvDescription, availableTextHeight - titleHeight)
                    } else {
                        ViewSize.setMaxHeight(tvDescription, availableTextHeight - tvTitle.height)
                    }
                }

                // Media sizing runs after any text shrinking, so it sees the final text height.
                root.post { updateMediaContainer() }
            }
        }
    }

    /**
     * The title is set directly; the description and five bullets go through setResolvedText.
     */
    private fun bindFeatureTexts() = viewBinding.run {
        tvTitle.text = getPromotionModel().title

        tvDescription.setResolvedText(getPromotionModel().text)
        tvBulletOne.setResolvedText(getPromotionModel().bullet1)
        tvBulletTwo.setResolvedText(getPromotionModel().bullet2)
        tvBulletThree.setResolvedText(getPromotionModel().bullet3)
        tvBulletFour.setResolvedText(getPromotionModel().bullet4)
        tvBulletFive.setResolvedText(getPromotionModel().bullet5)
    }

    /**
     * Builds a new BulletAnimator on each call; the FEATURE path calls this once, while
     * bindSubscription calls it on every layout callback, i.e. per subscription value.
     */
    private fun bindBulletAnimations() {
        with(viewBinding) {
            BulletAnimator().apply {
                add(tvBulletOne)
                add(tvBulletTwo)
                add(tvBulletThree)
                add(tvBulletFour)
                add(tvBulletFive)
            }
        }
    }

    /**
     * Only non-FEATURE layouts get terms. The cancellation text depends on the trial, is joined
     * with the terms text through string_concat_one_and_two, formatted with no arguments and
     * parsed as HTML; a tap anywhere on the view opens the terms URL.
     */
    private fun bindTermsText(subscriptionData: SubscriptionData) {
        if (getPromotionModel().layout != MobilePromotionScreenLayout.FEATURE) {
            val cancellationText = if (subscriptionData.hasFreeTrial) {
                getContext2().getString(R.string.promotion_screen_google_play_cancellation_and_free_trial_info_text)
            } else {
                getContext2().getString(R.string.promotion_screen_google_play_cancellation_info_text)
            }
            val termsText = getContext2().getString(R.string.promotion_screen_terms_and_condition_text)
            val infoText = getContext2().getString(R.string.string_concat_one_and_two, cancellationText, termsText)

            viewBinding.tvTermsAndCondition.text = Html.fromHtml(infoText.formatArgs())
            viewBinding.tvTermsAndCondition.setOnSafeClickListener { onTermsClicked(it) }
        }
    }

    private fun onTermsClicked(view: View) {
        getContext2().profileNavigateTo(NavigationTarget.getTermsAndConditionsUrl())
    }

    /**
     * With an end time, the badge becomes visible with a circle background in the badge color and
     * a 4 dp value, and updateOfferTimer fills the text and may start the countdown; without one,
     * the countdown stops and offer views hide.
     */
    private fun bindOfferBadge() {
        getPromotionModel().offerEndTime?.toLong()?.let {
            val offerBadge = viewBinding.clOfferBadge.visible()
            offerBadge.setBackgroundShape(
                ShapeType.CIRCLE,
                viewBinding.root.getColorCompat(PromotionConfig.getBadgeColor()),
                4.dpToPx()
            )
            updateOfferTimer()
        } ?: run {
            stopCountdown()
            hideOfferViews()
        }
    }

    /**
     * The primary button is always shown. The secondary one is shown only when both its text and
     * its action URL are non-blank.
     */
    private fun bindButtons() {
        viewBinding.btnPrimary.run {
            visible()
            text = getPromotionModel().primaryButtonText
            setButtonColorId(resolveButtonColor(isPrimary = true))
            setOnSafeClickListener(::onPrimaryClick)
        }

        getPromotionModel().secondaryButtonText
            ?.takeIf { it.isNotBlank() }
            ?.apply {
                // return@apply still yields the non-null receiver, so the ?: run branch below does
                // not run as well; that branch only handles null or blank text.
                if (getPromotionModel().secondaryButtonActionUrl.isNullOrBlank()) {
                    viewBinding.btnSecondary.gone()
                    return@apply
                }

                viewBinding.btnSecondary.visible()
                viewBinding.btnSecondary.text = getPromotionModel().secondaryButtonText
                viewBinding.btnSecondary.setButtonColorId(resolveButtonColor(isPrimary = false))
                viewBinding.btnSecondary.setOnSafeClickListener(::onSecondaryClick)
            }
            ?: run {
                viewBinding.btnSecondary.gone()
            }
    }

    /**
     * Only SALES_DIRECT with primaryButtonIsUpgrade overrides the label, choosing trial or upgrade
     * text; other layouts keep primaryButtonText from bindButtons.
     */
    private fun bindPrimaryButtonLabel(isTrialAvailable: Boolean) {
        if (getPromotionModel().layout == MobilePromotionScreenLayout.SALES_DIRECT &&
            getPromotionModel().primaryButtonIsUpgrade.isTrue
        ) {
            if (isTrialAvailable) {
                viewBinding.btnPrimary.setText(
                    getContext2().getString(R.string.promotion_screen_primary_button_free_trial_text)
                )
            } else {
                viewBinding.btnPrimary.setText(
                    getContext2().getString(R.string.promotion_screen_primary_button_upgrade_text)
                )
            }
        }
    }

    /**
     * FEATURE opens the action URL; SALES_DIRECT starts a purchase only when the URL equals
     * BUY_NOW_ACTION_URL and otherwise logs and reports; every other layout opens the upgrade flow
     * with the view model's plan product.
     */
    private fun onPrimaryClick(view: View) {
        when (getPromotionModel().layout) {
            MobilePromotionScreenLayout.FEATURE -> promotionView.openActionUrl(getPromotionModel().primaryButtonActionUrl)
            MobilePromotionScreenLayout.SALES_DIRECT -> {
                var isHandled = false

                if (getPromotionModel().primaryButtonActionUrl == BUY_NOW_ACTION_URL) {
                    viewModel.startPurchase()
                    isHandled = true
                }

                if (!isHandled) {
                    Logger.logDebug("Primary button deep link is invalid")
                    Analytics2.reportException(PromotionException("SALE_DIRECT layout - Invalid primary button deep link - ${getPromotionModel().primaryButtonActionUrl}"))
                }
            }
            else -> SubscriptionFlowHelper.openUpgradeFlow(
                promotionView.activity,
                "Promotion Screen",
                upgradePlan = viewModel.mobilePlan?.product
            )
        }

        // Tracking follows the dispatch for every layout, whenever the URL is non-blank.
        getPromotionModel().primaryButtonActionUrl?.let { actionUrl ->
            if (actionUrl.isNotBlank()) viewModel.trackAction(actionUrl)
        }
    }

    /**
     * A null URL or CLOSE_ACTION_URL closes the screen; any other URL is opened. Blank URLs never
     * reach here because bindButtons hides the button then.
     */
    private fun onSecondaryClick(view: View) {
        getPromotionModel().secondaryButtonActionUrl.let {
            if (it == null || it == CLOSE_ACTION_URL) {
                promotionView.close()
            } else {
                promotionView.openActionUrl(it)
            }
        }

        getPromotionModel().secondaryButtonActionUrl?.let { actionUrl ->
            if (actionUrl.isNotBlank()) viewModel.trackAction(actionUrl)
        }
    }

    /**
     * Image wins over video when both are set; video needs a non-blank id and a provider. With
     * neither, the container is shown at the given height but its children are left as they were.
     */
    private fun bindMedia(availableMediaHeight: Int) {
        viewBinding.clMediaContainer.visible()
        ViewSize.setHeight(viewBinding.clMediaContainer, availableMediaHeight)

        val media = getPromotionModel().media
        val imageUrl = media?.image
        val videoId = media?.videoId
        val videoProvider = media?.videoProvider

        when {
            imageUrl.isNotBlankPrecondition -> {
                viewBinding.ivMedia.visible()
                viewBinding.videoContainer.gone()
                ImageLoader.loadImage(imageUrl, viewBinding.ivMedia)
            }

            videoId.isNotBlankPrecondition && videoProvider != null -> {
                viewBinding.ivMedia.gone()
                viewBinding.videoContainer.visible()
                ensureVideoPlayer()
                val videoSource = VideoSource(videoProvider.toVideoProvider(), videoId, 0, 0)
                videoPlayer?.playVideo(
                    videoSource, viewBinding.videoContainer, null, null, true, false, true,
                    null, null, null, null, null
                )
            }
        }
    }

    /**
     * Invalid or missing media hides the container. The isVisible check stops repeated calls, one
     * per layout callback, from binding media twice. Example: a 2000 px screen gives 240 (12%) and
     * 480 (24%); free space of 500 gets 480, 300 gets 240, 200 hides media. Integer division
     * truncates, so 1999 gives 239.
     */
    private fun updateMediaContainer() {
        if (!getPromotionModel().media?.isValid.isTrue) {
            viewBinding.clMediaContainer.gone()
            return
        }

        viewBinding.clMainContentContainer.doOnLayout {
            try {
                if (viewBinding.clMediaContainer.isVisible) return@doOnLayout

                val screenHeight = viewBinding.root.height
                val containerHeight = viewBinding.clContentContainer.height - viewBinding.clMainContentContainer.height
                val height12Percent = (screenHeight * 12) / 100
                val height24Percent = (screenHeight * 24) / 100

                // Media gets 24% of the screen height if there is room, else 12%, else it stays hidden
                when {
                    containerHeight >= height24Percent -> bindMedia(height24Percent)
                    containerHeight >= height12Percent -> bindMedia(height12Percent)
                    else -> viewBinding.clMediaContainer.gone()
                }
            } catch (e: Exception) {
                // Exceptions are logged and reported, not rethrown, so a failure leaves the media
                // container as it was.
                Logger.logException(e)
                Analytics2.reportEvent(ErrorEvent(e))
            }
        }
    }

    /**
     * One player is kept and reused; autoplay is set only when it is created.
     */
    private fun ensureVideoPlayer() {
        if (videoPlayer == null) {
            videoPlayer = VideoPlayerView().apply { setAutoPlay(true) }
        }
    }

    /**
     * VIMEO maps to VIMEO; every other video type maps to YOUTUBE.
     */
    private fun MobilePromotionScreenVideoType.toVideoProvider() = when (this) {
        MobilePromotionScreenVideoType.VIMEO -> VideoProvider.VIMEO
        else -> VideoProvider.YOUTUBE
    }

    private fun startCountdown() {
        // Creates a timer only when none exists and the timer is enabled in PromotionConfig.
        if (countDownTimer == null && !PromotionConfig.isTimerDisabled()) {
            // The duration is half of Long.MAX_VALUE, so adding the start time cannot overflow.
            // Ticks come every 1000 ms, so in practice this is
            // an endless one-second ticker. onFinish restarts it as well, so it keeps ticking
            // until stopCountdown cancels it.
            countDownTimer = object : CountDownTimer(Long.MAX_VALUE / 2, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    updateOfferTimer()
                }

                override fun onFinish() {
                    countDownTimer?.start()
                }
            }
            countDownTimer?.start()
        }
    }

    /**
     * Cancels and clears, so the next startCountdown can build a new timer.
     */
    private fun stopCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Runs from bindOfferBadge and on every tick. With an end time, a disabled timer gets fixed
     * text and stops, otherwise the text is rebound and the countdown ensured (a no-op while one
     * runs); without an end time the countdown stops and offer views hide.
     */
    private fun updateOfferTimer() {
        getPromotionModel().offerEndTime?.toLong()?.let {
            if (PromotionConfig.isTimerDisabled()) {
                viewBinding.tvTimerText.text = getContext2().getString(R.string.promotion_timer_null_text)
                stopCountdown()
            } else {
                bindTimerText()
                startCountdown()
            }
        } ?: run {
            stopCountdown()
            hideOfferViews()
        }
    }

    /**
     * Time left is split into days, hours, minutes and seconds; with at least one day the plural
     * form uses the day count plus two-digit fields, otherwise only hours, minutes and seconds are
     * shown.
     */
    private fun bindTimerText() {
        val expiry = TimerUtils.getTimeLeft(getPromotionModel().offerEndTimeInMilliseconds)

        if (expiry.days > 0L) {
            viewBinding.tvTimerText.text = getContext2().resources.getQuantityString(R.plurals.promotion_screen_offer_timer_text_with_day, expiry.days.toInt()).formatArgs(
                expiry.days.toString(), formatTwoDigits(expiry.hours), formatTwoDigits(expiry.minutes), formatTwoDigits(expiry.seconds)
            )
        } else {
            viewBinding.tvTimerText.text = getContext2().getString(R.string.promotion_screen_offer_timer_text_with_out_day).formatArgs(
                formatTwoDigits(expiry.hours), formatTwoDigits(expiry.minutes), formatTwoDigits(expiry.seconds)
            )
        }
    }

    /**
     * Hides the offer percentage and the badge together.
     */
    private fun hideOfferViews() {
        viewBinding.tvOfferPercentage.gone()
        viewBinding.clOfferBadge.gone()
    }

    /**
     * GREEN maps to green2; a null theme gives green2 for the primary button and gray0 for the
     * secondary one; any other theme gives colorGray0.
     */
    private fun resolveButtonColor(isPrimary: Boolean): Int = with(getPromotionModel()) {
        when (if (isPrimary) primaryButtonTheme else secondaryButtonTheme) {
            MobilePromotionScreenActionButtonTheme.GREEN -> R.color.green2
            null -> if (isPrimary) R.color.green2 else R.color.gray0
            else -> R.color.colorGray0
        }
    }

    private fun getContext2(): Context = viewBinding.root.context

    /**
     * Read on every call, not cached, so each bind sees the view model's current model.
     */
    private fun getPromotionModel() = viewModel.promotionModel

    /**
     * The price is located by its first occurrence in the formatted text, then enlarged 1.5 times
     * and made bold.
     */
    private fun buildPriceSpan(price: String): SpannableStringBuilder {
        val description = getContext2().getString(R.string.promotion_screen_subscription_price_text)
        val descriptionWithPrice = description.formatArgs(price)

        return SpannableStringBuilder(descriptionWithPrice).apply {
            setRelativeSizeSpan(1.5f, descriptionWithPrice.indexOf(price), descriptionWithPrice.indexOf(price) + price.length)
            setStyleSpan(Typeface.BOLD, descriptionWithPrice.indexOf(price), descriptionWithPrice.indexOf(price) + price.length)
        }
    }

    /**
     * Purchase state is refreshed before the subscription list.
     */
    private fun refreshSubscriptionData() {
        viewModel.refreshPurchaseState()
        viewModel.refreshSubscriptions()
    }

    /**
     * Only records the device-back action; it does not close the screen itself.
     */
    fun onBackPressed() {
        Logger.logDebug("Promo:: onBackButtonPressed")
        viewModel.trackAction(DEVICE_BACK_ACTION_URL)
    }

    /**
     * Re-runs the background binding; doOnLayout runs at once when the view is already laid out.
     */
    fun refreshBackground() {
        bindBackground()
    }

    private fun applyTextColors() {
        // A color resource id, applied to every text view below and also used by applyPriceStyles.
        val textColor = PromotionConfig.getTextColor()

        with (viewBinding) {
            ViewSize.setTextColorRes(tvTitle, textColor)
            ViewSize.setTextColorRes(tvDescription, textColor)
            ViewSize.setTextColorRes(tvBulletOne, textColor)
            ViewSize.setTextColorRes(tvBulletTwo, textColor)
            ViewSize.setTextColorRes(tvBulletThree, textColor)
            ViewSize.setTextColorRes(tvBulletFour, textColor)
            ViewSize.setTextColorRes(tvBulletFive, textColor)
            ViewSize.setTextColorRes(tvPrice, textColor)
            ViewSize.setTextColorRes(tvPriceNextYear, textColor)
            ViewSize.setTextColorRes(tvTermsAndCondition, textColor)
            ViewSize.setTextColorRes(tvFreeTrialText, textColor)
            ViewSize.setTextColorRes(tvOfferEndsText, textColor)
            ViewSize.setTextColorRes(tvTimerText, textColor)
        }
    }

    /**
     * The normal price is struck through, enlarged 1.5 times and drawn in the text color at alpha
     * 179 of 255 (about 70% opacity); the discount price is bold and 1.5 times larger. Both are
     * found by first occurrence, so equal strings put both spans on one range.
     */
    private fun applyPriceStyles(
        span: SpannableStringBuilder,
        price: String,
        discountPrice: String
    ) {
        val priceStart = span.indexOf(price)
        val discountStart = span.indexOf(discountPrice)
        val fadedTextColor = ColorUtils.setAlphaComponent(
            viewBinding.root.getColorCompat(PromotionConfig.getTextColor()),
            179
        )

        span.setStrikethroughSpan(priceStart, priceStart + price.length)
        span.setRelativeSizeSpan(1.5f, priceStart, priceStart + price.length)
        span.setColorSpan(fadedTextColor, priceStart, priceStart + price.length)
        span.setStyleSpan(Typeface.BOLD, discountStart, discountStart + discountPrice.length)
        span.setRelativeSizeSpan(1.5f, discountStart, discountStart + discountPrice.length)
    }
}
