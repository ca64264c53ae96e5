/*
 * Drives a promotion screen built from a server-supplied model. On lifecycle create it binds the
 * background, close button, banner, offer countdown, buttons and text colours, then takes one of
 * two paths: subscription pricing, or the plain feature layout. Pricing comes from a subscription
 * LiveData. Once it arrives, the observer fills in the price, terms and free-trial texts, then
 * waits for layout passes to shrink the text block and size the optional image or video area from
 * measured heights. The countdown follows resume/pause, and the video follows start/stop.
 */
package errors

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

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.renvoria.kids.R

import app.android.dpToPx
import app.android.formatArgs
import app.android.formatTwoDigits
import app.android.getContextColor
import app.android.hide
import app.android.isDarkMode
import app.android.isNotBlank
import app.android.makeVisible
import app.android.openUrl
import app.android.orFalse
import app.android.percentOf
import app.android.percentValue
import app.android.setColorSpan
import app.android.setRelativeSizeSpan
import app.android.setSafeClickListener
import app.android.setStrikethroughSpan
import app.android.setStyleSpan
import app.android.setTextOrHide
import app.android.unboxOrZero

import app.crashreporting.CrashReporter

import app.device.DurationFormatter
import app.device.WrapperException

import app.ui.resolveColorOrDefault
import app.ui.setBounceTouchFeedback
import app.ui.setHeightIfVisible
import app.ui.setImageTintFromColorRes
import app.ui.setLayoutHeight
import app.ui.setTextColorRes

import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape

import app.ui.binding.PromotionScreenBinding2

import app.promotion.PromotionScreenViewModel

import app.video.ControlsMode
import app.video.VideoService

import app.creator.VideoMediaItem

import promotion.PromotionScreenUtil

import app.text.AutoSizeTextManager

import timber.log.Timber

import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.getPeriodCount
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.game.MediaPlayerController
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenActionButtonTheme
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenCloseButtonStyle
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenLayout
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenVideoType
import no.ixbevan.renvoria.android.restapi.models.SplitToolMobilePromotionScreenModel

/**
 * Lifecycle observer that owns all binding for one promotion screen. Closing, purchasing and
 * messages are delegated to promotionView; data and click tracking go through viewModel. The
 * binders assume onCreate runs first, because the countdown and media paths read views that
 * onCreate has already configured.
 */
class PromotionScreenObserver(
    private val promotionView: FragmentView,
    private val lifecycleOwner: LifecycleOwner,
    private val binding: PromotionScreenBinding2,
    private val viewModel: PromotionScreenViewModel
) : DefaultLifecycleObserver  {

    /**
     * Non-null exactly while a countdown is running. startCountdown uses this to avoid creating a
     * second timer, and stopCountdown clears it so that a later resume can start a fresh one.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created lazily by initVideoPlayer on the first video bind and then reused. While it is null,
     * the onStart and onStop handlers skip all video work.
     */
    private var videoPlayer: MediaPlayerController? = null

    /**
     * Re-read from the binding root on each access, so it always matches the inflated views.
     */
    private val context: Context
        get() = binding.root.context
    /**
     * Fetched from the view model on every access instead of being cached, so each binder reads
     * whatever model the view model currently holds.
     */
    private val model: SplitToolMobilePromotionScreenModel
        get() = viewModel.getPromotionScreenModel()

    /**
     * Shows the timer pill only when the model has an offer end time, with a circular background
     * and a 4dp corner value. Without an end time it cancels any timer and hides both the timer
     * and the discount sticker.
     */
    private fun bindOfferTimer() {
        model.offerEndTime?.let { offerEndTimeInMilliseconds ->
            binding.clOfferTimerContainer.makeVisible().setBackgroundShape(
                ShapeType.CIRCLE,
                binding.root.getContextColor(PromotionScreenUtil.getColorResource()),
                4.dpToPx()
            )

            // Renders the first value at once rather than waiting for the first tick.
            updateOfferTimer()
        } ?: run {
            stopCountdown()
            hideOfferViews()
        }
    }

    private fun hideOfferViews() {
        binding.clDiscountStickerContainer.hide()
        binding.clOfferTimerContainer.hide()
    }

    /**
     * Called at bind time and again on every timer tick. A live offer redraws the remaining time
     * and makes sure a timer exists. An ended offer shows the fallback text and stops ticking. A
     * missing end time hides the offer views. Because this runs each second, startCountdown must
     * return early when a timer already exists.
     */
    private fun updateOfferTimer() {
        model.offerEndTime?.let { offerEndTimeInMilliseconds ->
            if (!PromotionScreenUtil.isOfferEnded()) {
                setTimerText()
                startCountdown()
            } else {
                binding.tvTimerText.text = context.getString(R.string.promotion_timer_null_text)
                stopCountdown()
            }
        } ?: run {
            stopCountdown()
            hideOfferViews()
        }
    }

    /**
     * Picks one of two formats from the remaining duration. With days left, for example 2 days 3 h
     * 4 min 5 s, the plural string is chosen by 2 and receives "2" followed by the
     * two-digit-formatted hours, minutes and seconds. With 0 days, the day-free string receives
     * only hours, minutes and seconds.
     */
    private fun setTimerText() {
        val offerTimerValues = DurationFormatter.timeDifferenceFromNow(model.getOfferEndTimeInMilliseconds())

        if (offerTimerValues.days > 0) {
            binding.tvTimerText.text = context.resources.getQuantityString(
                R.plurals.promotion_screen_offer_timer_text_with_day,
                offerTimerValues.days.toInt()
            ).formatArgs(
                offerTimerValues.days.toString(),
                offerTimerValues.hours.formatTwoDigits(),
                offerTimerValues.minutes.formatTwoDigits(),
                offerTimerValues.seconds.formatTwoDigits()
            )
        } else {
            binding.tvTimerText.text = context.getString(R.string.promotion_screen_offer_timer_text_with_out_day)
                .formatArgs(
                    offerTimerValues.hours.formatTwoDigits(),
                    offerTimerValues.minutes.formatTwoDigits(),
                    offerTimerValues.seconds.formatTwoDigits()
                )
        }
    }

    /**
     * Guards against two timers, since updateOfferTimer calls this on every tick, and refuses to
     * start once the offer has ended. If the model has no end time, the tick's updateOfferTimer
     * cancels the timer and hides the offer views.
     */
    private fun startCountdown() {
        if (countDownTimer != null || PromotionScreenUtil.isOfferEnded()) {
            return
        }
        // Uses a practically endless duration with one-second ticks; the tick handler decides when
        // to stop by checking the offer state. onFinish restarts the same timer instance if the
        // duration is ever exhausted.
        countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onFinish() {
                countDownTimer?.start()
            }

            override fun onTick(millisUntilFinished: Long) {
                updateOfferTimer()
            }
        }.start()
    }

    /**
     * Safe to call repeatedly. Nulling the field is what lets the next startCountdown build a new
     * timer.
     */
    private fun stopCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * The banner is shown only for non-blank text. The background falls back to brand purple and
     * the text to white when the model's colours are missing or cannot be resolved. Without an
     * icon, only the icon view is hidden and the banner stays.
     */
    private fun bindBanner() {
        if (model.bannerText.isNotBlank()) {
            binding.clOfferBanner.makeVisible()
            binding.tvBannerText.text = model.bannerText
            binding.clOfferBanner.setBackgroundColor(
                context.resolveColorOrDefault(
                    model.banner?.backgroundColor,
                    R.color.colorBrandPurple2
                )
            )
            binding.tvBannerText.setTextColor(
                context.resolveColorOrDefault(
                    model.banner?.textColor,
                    R.color.white
                )
            )
            model.banner?.icon?.let {
                GlideHelper.loadImage(it, binding.ivBannerIcon)
            } ?: run {
                binding.ivBannerIcon.hide()
            }
        } else {
            binding.clOfferBanner.hide()
        }
    }

    private fun bindCloseButton() {
        binding.ivClose.apply {
            setBounceTouchFeedback()
            // The LIGHT style gives a white circle with a gray glyph. Every other resolved style
            // gives the inverse, a gray circle with a white glyph. Dark mode is passed in, so the
            // view model decides which style applies.
            if (viewModel.resolveCloseButtonStyle(context.isDarkMode()) == MobilePromotionScreenCloseButtonStyle.LIGHT) {
                backgroundTintList = ColorStateList.valueOf(getContextColor(R.color.white))
                setImageTintFromColorRes(R.color.colorGray5)
            } else {
                backgroundTintList = ColorStateList.valueOf(
                    getContextColor(
                        R.color.colorGray5
                    )
                )
                setImageTintFromColorRes(R.color.white)
            }

            setSafeClickListener {
                onCloseClick(it)
            }
        }
    }

    /**
     * Tracks the close deep link before finishing, so the event is sent while the screen still
     * exists.
     */
    private fun onCloseClick(view: View) {
        viewModel.trackPromotionClick("renvoria://close")
        promotionView.finish2()
    }

    /**
     * Only records the device-back click. Closing the screen is left to the caller that invokes
     * this.
     */
    fun onBackPressed() {
        Timber.d("Promo:: onBackButtonPressed")
        viewModel.trackPromotionClick("renvoria://device_back")
    }

    /**
     * Non-FEATURE layouts wait for subscription data, and screen-shown tracking happens in
     * onSubscriptionLoaded. FEATURE layouts have no price, so they bind text immediately and post
     * the media sizing until after the current layout pass.
     */
    private fun bindSubscription() {
        if (model.layout != MobilePromotionScreenLayout.FEATURE) {
            viewModel.getSubscriptionLiveData().observe(lifecycleOwner) { onSubscriptionLoaded(it) }
            observePurchase()
        } else {
            binding.clPriceContainer.hide()
            bindTexts()
            applyBulletTransition()
            binding.root.post { onMainLayoutReady() }
            trackScreenShown()
        }
    }

    /**
     * A null subscription means there is nothing to sell. The screen reports a sampled exception
     * and closes instead of showing empty prices. Terms are bound before the price data, and the
     * button label is updated after it.
     */
    private fun onSubscriptionLoaded(subscription: SubscriptionData?) {
        subscription?.let {
            bindTermsAndCondition(it)
            bindSubscriptionData(it)
            updatePrimaryButtonLabel(it.hasFreeTrial)
            trackScreenShown()
        } ?: run {
            Timber.e("Subscription is not available. Finishing the activity")
            CrashReporter.captureExceptionWithSampleRate(
                ValidationException("Subscription data is null. Promotion screen is closed")
            )
            promotionView.finish2()
        }
    }

    private fun onMainLayoutReady() {
        updateMediaLayout()
    }

    /**
     * Media is sized only when the model's media is valid, and only while the container is still
     * hidden. This makes repeated calls from several layout callbacks no-ops once bindMedia has
     * made the container visible.
     */
    private fun updateMediaLayout() {
        if (!model.media?.isValid().orFalse()) {
            binding.clMediaContainer.hide()
        } else {
            fun checkAndBindMedia() {
                try {
                    if (!binding.clMediaContainer.isVisible) {
                        // availableHeight is the space left in the top area after the main
                        // content. With a 2000px root, the limits are 240 and 480; 500px available
                        // gives 480, 300px gives 240, and 200px hides the media.
                        val totalHeight = binding.root.height
                        val availableHeight =
                            binding.clTopContentContainer.height - binding.clMainContentContainer.height
                        // Media takes 24% of the screen height when there is room, else 12%, else nothing
                        val minimumHeight = totalHeight * 12 / 100
                        val maximumHeight = totalHeight * 24 / 100
                        when {
                            availableHeight >= maximumHeight -> bindMedia(maximumHeight)
                            availableHeight >= minimumHeight -> bindMedia(minimumHeight)
                            else -> binding.clMediaContainer.hide()
                        }
                    }
                } catch (e: Exception) {
                    // A measurement or binding failure only hides nothing and is reported at a low
                    // sample rate; the screen keeps working without media.
                    Timber.d(e)
                    CrashReporter.captureExceptionLowSample(WrapperException(e))
                }
            }

            // Heights are trusted only after a completed layout with no pending request. Otherwise
            // a one-shot listener defers the check to the next layout and removes itself first, so
            // it runs at most once.
            if (ViewCompat.isLaidOut(binding.clMainContentContainer) && !binding.clMainContentContainer.isLayoutRequested) {
                checkAndBindMedia()
            } else {
                binding.clMainContentContainer.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        binding.clMainContentContainer.removeOnLayoutChangeListener(this)
                        checkAndBindMedia()
                    }
                })
            }
        }
    }

    /**
     * The percentage is negated before formatting, so 30 becomes "-30" passed to the
     * value_percentage format. The final character of the result is then drawn at 80% size.
     */
    private fun bindDiscountBadge(discountPercentage: Int) {
        val discountTag = context.getString(R.string.value_percentage).formatArgs((-discountPercentage).toString())

        val spannableText = SpannableStringBuilder(discountTag)
        spannableText.setSpan(
            RelativeSizeSpan(0.8f),
            discountTag.length - 1,
            discountTag.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvDiscountStickerText.setText(spannableText, TextView.BufferType.SPANNABLE)
    }

    private fun bindSubscriptionData(subscription: SubscriptionData) {
        // The period count is derived from the intro price period, with an empty string used when
        // there is none.
        val periodCount = getPeriodCount(subscription.introPricePeriod.orEmpty(), false)
        val nbDayFreeTrial = subscription.getFreeTrialDays()
        val priceNormal = subscription.getNormalPriceWithCurrency()
        val priceDiscount = subscription.getDiscountPriceWithCurrency().orEmpty()

        // Without a normal price nothing meaningful can be shown, so the screen closes and the
        // rest of the binding (badge, layout adjustment) is skipped.
        if (priceNormal.isNullOrBlank()) {
            Timber.e("There is no normal price available to show in promo screen. Finishing activity")
            promotionView.finish2()
            return
        }

        // There are three message shapes. An annual discount plan gives the normal price followed
        // by the formatted discount price text. A non-annual discount plan gives "normal
        // discount/period", where period is the plural month string for subscriptionPeriodMonths.
        // Otherwise the discount text is filled with normal price, discount price and period
        // count.
        val message =
            if (subscription.canUseDiscountPlan) {
                if (subscription.isAnnualSubscription) {
                    priceNormal + " " + context.getString(R.string.promotion_screen_subscription_price_text)
                        .formatArgs(priceDiscount)
                } else {
                    context.resources.getQuantityString(
                        R.plurals.period_number_of_months,
                        subscription.subscriptionPeriodMonths
                    ).formatArgs(subscription.subscriptionPeriodMonths).let {
                        "$priceNormal $priceDiscount/$it"
                    }
                }
            } else {
                context.getString(R.string.promotion_screen_subscription_discount_text)
                    .formatArgs(priceNormal, priceDiscount, periodCount)
            }

        // When there is no discount price the composed message is ignored and only the normal
        // price is shown through buildPriceSpannable; otherwise the message is styled so both
        // prices stand out.
        binding.tvPrice.setText(
            if (priceDiscount.isBlank()) {
                buildPriceSpannable(priceNormal)
            } else {
                SpannableStringBuilder(message).apply {
                    applyPriceStyles(this, priceNormal, priceDiscount)
                }
            },
            TextView.BufferType.SPANNABLE
        )

        // Hidden for discount plans and for subscriptions without an intro price. If the discount
        // is blank in the remaining case, the view keeps its existing text and visibility.
        binding.tvPriceNextYear.apply {
            if (subscription.canUseDiscountPlan || !subscription.hasIntroPrice) {
                hide()
            } else if (!priceDiscount.isBlank()) {
                text = context.getString(R.string.promotion_screen_subscription_price_after_discount_text)
                    .formatArgs(priceNormal)
            }
        }

        binding.tvFreeTrialText.apply {
            isVisible = nbDayFreeTrial > 0
            if (nbDayFreeTrial > 0) {
                text = context.getString(R.string.promotion_screen_subscription_free_trial_text)
                    .formatArgs(nbDayFreeTrial)
            }
        }

        // The badge appears only for a positive percentage. A null percentage counts as zero and
        // hides the sticker.
        if (subscription.discountPercentage.unboxOrZero() > 0) {
            bindDiscountBadge(subscription.discountPercentage.unboxOrZero())
        } else {
            binding.clDiscountStickerContainer.hide()
        }

        // Text sizing depends on the price container's measured height, so it waits for a
        // completed layout using the same one-shot listener pattern as the media sizing.
        if (ViewCompat.isLaidOut(binding.clPriceContainer) && !binding.clPriceContainer.isLayoutRequested) {
            updateBindTextsScaleAndViewPositions()
        } else {
            binding.clPriceContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    binding.clPriceContainer.removeOnLayoutChangeListener(this)
                    updateBindTextsScaleAndViewPositions()
                }
            })
        }
    }

    /**
     * Enlarges the normal price to 1.5x and makes it bold at its first occurrence inside the
     * formatted message.
     */
    private fun buildPriceSpannable(priceNormal: String): SpannableStringBuilder {
        val message = context.getString(R.string.promotion_screen_subscription_price_text)
            .formatArgs(priceNormal)
        return SpannableStringBuilder(message).apply {
            setRelativeSizeSpan(1.5f, message.indexOf(priceNormal), message.indexOf(priceNormal) + priceNormal.length)
            setStyleSpan(Typeface.BOLD, start = message.indexOf(priceNormal), end = message.indexOf(priceNormal) + priceNormal.length)
        }
    }

    /**
     * Spans are placed at the first occurrence of each price in the builder. The normal price is
     * struck through, enlarged 1.5x and tinted with the promotion colour at alpha 179 of 255
     * (about 70% opaque). The discount price is bolded and enlarged 1.5x.
     */
    private fun applyPriceStyles(
        spanBuilder: SpannableStringBuilder, priceNormal: String, priceDiscount: String
    ) {
        val normalPriceStartIndex = spanBuilder.indexOf(priceNormal)
        val discountPriceStartIndex = spanBuilder.indexOf(priceDiscount)

        val overlayColor = PromotionScreenUtil.getPromotionColor()
            .let { androidx.core.graphics.ColorUtils.setAlphaComponent(binding.root.getContextColor(it), 179) }

        spanBuilder.setStrikethroughSpan(start = normalPriceStartIndex, end = normalPriceStartIndex + priceNormal.length)
        spanBuilder.setRelativeSizeSpan(1.5f, normalPriceStartIndex, normalPriceStartIndex + priceNormal.length)
        spanBuilder.setColorSpan(overlayColor, normalPriceStartIndex, normalPriceStartIndex + priceNormal.length)

        spanBuilder.setStyleSpan(Typeface.BOLD, start = discountPriceStartIndex, end = discountPriceStartIndex + priceDiscount.length)
        spanBuilder.setRelativeSizeSpan(1.5f, discountPriceStartIndex, discountPriceStartIndex + priceDiscount.length)
    }

    /**
     * Runs once the price container has a height. It binds texts, registers bullet auto-sizing,
     * shrinks the text block if it collides with the price block, and then posts media sizing so
     * it measures the adjusted layout.
     */
    private fun updateBindTextsScaleAndViewPositions() {
        bindTexts()
        applyBulletTransition()
        if (ViewCompat.isLaidOut(binding.clTextContainer) && !binding.clTextContainer.isLayoutRequested) {
            if (isTextContainerOverlappingWithPriceContainer()) {
                adjustViewSizesAndPosition()
            }
            binding.root.post { updateMediaLayout() }
        } else {
            binding.clTextContainer.addOnLayoutChangeListener(TextLayoutChangeListener())
        }
    }

    /**
     * One-shot variant of the text-container check. It detaches itself before acting, so later
     * layout passes do not resize the views again.
     */
    private inner class TextLayoutChangeListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            binding.clTextContainer.removeOnLayoutChangeListener(this)
            if (isTextContainerOverlappingWithPriceContainer()) {
                adjustViewSizesAndPosition()
            }
            binding.root.post { updateMediaLayout() }
        }
    }

    /**
     * Overlap means the text and price blocks together are taller than the main content. For
     * example, 900 + 400 exceeds 1200, while 700 + 400 does not.
     */
    private fun isTextContainerOverlappingWithPriceContainer(): Boolean {
        if (binding.clTextContainer.height + binding.clPriceContainer.height > binding.clMainContentContainer.height) {
            return true
        }
        return false
    }

    /**
     * Gives the text block whatever the price block leaves. The title is capped at the 45
     * threshold via percentValue. The description receives the remainder, so title and description
     * together equal availableHeight; setHeightIfVisible applies that remainder only to a visible
     * description.
     */
    private fun adjustViewSizesAndPosition() {
        val availableHeight = binding.clMainContentContainer.height - binding.clPriceContainer.height
        binding.clTextContainer.setLayoutHeight(availableHeight)
        if (binding.tvTitle.height.percentOf(availableHeight) > 45) {
            val titleHeight = availableHeight.percentValue(45)
            binding.tvTitle.setLayoutHeight(titleHeight)
            binding.tvDescription.setHeightIfVisible(availableHeight - titleHeight)
        } else {
            binding.tvDescription.setHeightIfVisible(availableHeight - binding.tvTitle.height)
        }
    }

    private fun observePurchase() {
        viewModel.getSubscriptionPurchasedLiveData()
            .observe(lifecycleOwner) { errorMessage -> onPurchaseChanged(errorMessage) }
    }

    /**
     * Each purchase LiveData emission is forwarded as an error message to the view, including a
     * null value.
     */
    private fun onPurchaseChanged(errorMessage: String?) {
        promotionView.showError(errorMessage)
    }

    /**
     * The cancellation text mentions the free trial only when the subscription has one. It is
     * joined with the terms-link text, and the result is rendered as HTML. The whole view opens
     * the terms URL when tapped.
     */
    private fun bindTermsAndCondition(subscription: SubscriptionData) {
        if (model.layout != MobilePromotionScreenLayout.FEATURE) {
            val termsAndCondition = context.getString(
                if (subscription.hasFreeTrial) R.string.promotion_screen_google_play_cancellation_and_free_trial_info_text
                else R.string.promotion_screen_google_play_cancellation_info_text
            )

            val termsAndConditionUrl =
                context.getString(R.string.promotion_screen_terms_and_condition_text)
            binding.tvTermsAndCondition.text = Html.fromHtml(
                context.getString(R.string.string_concat_one_and_two, termsAndCondition, termsAndConditionUrl)
                    .formatArgs()
            )
            binding.tvTermsAndCondition.setSafeClickListener {
                onTermsClick(it)
            }
        }

    }

    private fun onTermsClick(view: View) {
        context.openUrl(SettingsPresenter.getTermsUrl())
    }

    /**
     * The title is always set. Each other field hides its view when setTextOrHide gets no text, so
     * missing bullets collapse.
     */
    private fun bindTexts() {
        binding.tvTitle.text = model.title
        binding.tvDescription.setTextOrHide(model.text)
        binding.tvBulletOne.setTextOrHide(model.bullet1)
        binding.tvBulletTwo.setTextOrHide(model.bullet2)
        binding.tvBulletThree.setTextOrHide(model.bullet3)
        binding.tvBulletFour.setTextOrHide(model.bullet4)
        binding.tvBulletFive.setTextOrHide(model.bullet5)
    }

    /**
     * Applies the single promotion colour resource to every text view on the screen, including the
     * price and timer texts.
     */
    private fun applyTextSizes() {
        val color = PromotionScreenUtil.getPromotionColor()
        binding.tvTitle.setTextColorRes(color)
        binding.tvDescription.setTextColorRes(color)
        binding.tvBulletOne.setTextColorRes(color)
        binding.tvBulletTwo.setTextColorRes(color)
        binding.tvBulletThree.setTextColorRes(color)
        binding.tvBulletFour.setTextColorRes(color)
        binding.tvBulletFive.setTextColorRes(color)
        binding.tvPrice.setTextColorRes(color)
        binding.tvPriceNextYear.setTextColorRes(color)
        binding.tvTermsAndCondition.setTextColorRes(color)
        binding.tvFreeTrialText.setTextColorRes(color)
        binding.tvOfferEndsText.setTextColorRes(color)
        binding.tvTimerText.setTextColorRes(color)
    }

    /**
     * Builds at most one controller, with full controls and autostart, so re-binding media reuses
     * the same player.
     */
    private fun initVideoPlayer() {
        if (videoPlayer == null) {
            videoPlayer = MediaPlayerController().apply {
                setVideoControls(ControlsMode.FULL_CONTROLS)
                setAutoStart(true)
            }
        }
    }

    /**
     * Registers all five bullet views with a new auto-size manager on each call.
     */
    private fun applyBulletTransition() {
        AutoSizeTextManager().apply {
            register(binding.tvBulletOne)
            register(binding.tvBulletTwo)
            register(binding.tvBulletThree)
            register(binding.tvBulletFour)
            register(binding.tvBulletFive)
        }
    }

    /**
     * The container height is fixed before content is chosen. A non-blank image takes priority and
     * hides the video layout. A video needs both a non-blank id and a provider. If neither holds,
     * the container stays visible at that height with its previous content.
     */
    private fun bindMedia(mediaHeight: Int) {

        binding.clMediaContainer.makeVisible().setLayoutHeight(mediaHeight)

        val image = model.media?.image
        val videoId = model.media?.videoId
        val type = model.media?.videoProvider
        if (image.isNotBlank()) {
            binding.ivMedia.makeVisible()
            binding.aflVideoLayout.hide()
            GlideHelper.loadImage(image, binding.ivMedia)
        } else if (videoId.isNotBlank() && type != null) {
            binding.ivMedia.hide()
            binding.aflVideoLayout.makeVisible()
            initVideoPlayer()
            VideoMediaItem(type.toVideoProvider(), videoId, 0, 0).let { videoInfo ->
                videoPlayer?.setShowControls(true)
                videoPlayer?.setMedia(container = videoInfo, mediaView = binding.aflVideoLayout)
            }
        }
    }

    /**
     * Only VIMEO maps to Vimeo; every other video type, including any added later, is treated as
     * YouTube.
     */
    private fun MobilePromotionScreenVideoType.toVideoProvider(): VideoService =
        if (this == MobilePromotionScreenVideoType.VIMEO) VideoService.VIMEO else VideoService.YOUTUBE

    /**
     * The primary button is always shown. The secondary button needs both text and an action URL;
     * otherwise it is hidden, so its click handler only runs with a non-blank URL.
     */
    private fun bindButtons() {

        binding.btnPrimary.makeVisible().apply {
            text = model.primaryButtonText
            setButtonColorId(getButtonColor(true))
            setSafeClickListener { onPrimaryClick(it) }
        }

        if (model.secondaryButtonText.isNullOrBlank() || model.secondaryButtonActionUrl.isNullOrBlank()) {
            binding.btnSecondary.hide()
        } else {
            binding.btnSecondary.makeVisible().apply {
                text = model.secondaryButtonText
                setButtonColorId(getButtonColor(false))
                setSafeClickListener { onSecondaryClick(it) }
            }
        }
    }

    /**
     * FEATURE layouts show the action URL as a message. SALES_DIRECT starts a purchase only for
     * the exact buy-now deep link, and otherwise reports a sampled validation error without
     * navigating. Any other layout opens the upgrade flow with the plan's product. The URL is
     * tracked afterwards in every branch whenever it is non-blank.
     */
    private fun onPrimaryClick(view: View) {
        when (model.layout) {
            MobilePromotionScreenLayout.FEATURE -> promotionView.showMessage(model.primaryButtonActionUrl)

            MobilePromotionScreenLayout.SALES_DIRECT -> {
                if (model.primaryButtonActionUrl == "renvoria://buynow") {
                    viewModel.startPurchase()
                } else {
                    Timber.d("Primary button deep link is invalid")
                    CrashReporter.captureExceptionWithSampleRate(
                        ValidationException("SALE_DIRECT layout - Invalid primary button deep link - ${model.primaryButtonActionUrl}")
                    )
                }
            }

            else -> {
                val activity = promotionView.getActivity()
                val plan = viewModel.getPlanModel()
                SubscriptionFlowHelper.openUpgradeFlow(activity, "Promotion Screen", product = plan?.getProduct())
            }
        }


        model.primaryButtonActionUrl?.let { actionUrl ->
            if (!actionUrl.isNullOrEmpty() && !actionUrl.isBlank()) {
                viewModel.trackPromotionClick(actionUrl)
            }
        }
    }

    /**
     * A null or close deep link finishes the screen, and any other URL is shown as a message.
     * Tracking follows, so a close click is reported after finish2 is requested.
     */
    private fun onSecondaryClick(view: View) {
        if (model.secondaryButtonActionUrl == null || model.secondaryButtonActionUrl == "renvoria://close") {
            promotionView.finish2()
        } else {
            promotionView.showMessage(model.secondaryButtonActionUrl)
        }

        model.secondaryButtonActionUrl?.let { actionUrl ->
            if (!actionUrl.isNullOrEmpty() && !actionUrl.isBlank()) {
                viewModel.trackPromotionClick(actionUrl)
            }
        }
    }

    /**
     * Relabels the primary button only for SALES_DIRECT screens flagged as upgrade, choosing the
     * free-trial or upgrade text. Other layouts keep the model's button text.
     */
    private fun updatePrimaryButtonLabel(hasFreeTrial: Boolean) {
        if (model.layout == MobilePromotionScreenLayout.SALES_DIRECT && model.primaryButtonIsUpgrade.orFalse()) {
            if (hasFreeTrial) {
                binding.btnPrimary.text =
                    context.getString(R.string.promotion_screen_primary_button_free_trial_text)
            } else {
                binding.btnPrimary.text =
                    context.getString(R.string.promotion_screen_primary_button_upgrade_text)
            }
        }
    }

    /**
     * Called once per path: right away for FEATURE layouts, and after subscription data loads for
     * the others.
     */
    private fun trackScreenShown() {
        viewModel.showFeatureNotification()
        viewModel.trackPromotionClick()
    }

    /**
     * GREEN maps to green2. A missing theme gives green2 for primary and gray0 for secondary. Any
     * other theme gives colorGray0.
     */
    private fun getButtonColor(isPrimary: Boolean): Int {
        val buttonTheme =
            if (isPrimary) model.primaryButtonTheme else model.secondaryButtonTheme
        return when (buttonTheme) {
            MobilePromotionScreenActionButtonTheme.GREEN -> R.color.green2
            null -> if (isPrimary) R.color.green2 else R.color.gray0
            else -> R.color.colorGray0
        }
    }

    /**
     * getBackground2 yields an optional image and a colour. An image makes the background view
     * visible and loads into it. Without an image, the view is hidden and the root gets the
     * colour. The load waits for a completed layout of the background view.
     */
    private fun bindBackground() {
        binding.background.apply {
            fun loadImageOrColor() {
                val backgroundNullable = PromotionScreenUtil.getBackground2()
                val backgroundImage = backgroundNullable.first
                if (backgroundImage != null) {
                    binding.background.makeVisible()
                    GlideHelper.loadImage(backgroundImage, binding.background)
                } else {
                    binding.background.hide()
                    binding.root.setBackgroundColor(backgroundNullable.second)
                }
            }

            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                loadImageOrColor()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        binding.background.removeOnLayoutChangeListener(this)
                        loadImageOrColor()
                    }
                })
            }
        }
    }

    /**
     * Public entry that re-runs the background binding on demand.
     */
    fun refreshBackground() {
        bindBackground()
    }

    /**
     * Order matters. The countdown and buttons are bound before bindSubscription, which may close
     * the screen or start the async price path that later relabels the primary button.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        bindBackground()
        bindCloseButton()
        bindBanner()
        bindOfferTimer()
        bindButtons()
        applyTextSizes()
        bindSubscription()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Resumes with the player's own playing flag as the argument.
        videoPlayer?.let { it.resumeMedia(it.isVideoPlaying) }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Pairs with onPause. Ticks run only while resumed, and startCountdown itself skips ended
        // offers and existing timers.
        startCountdown()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        stopCountdown()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Video stops while the screen is not visible and is resumed in onStart.
        videoPlayer?.pauseMedia()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancels any timer still held at destroy.
        stopCountdown()
    }

    companion object
}
