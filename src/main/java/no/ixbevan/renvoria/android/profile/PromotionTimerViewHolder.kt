/*
 * Binds one promotion card in a RecyclerView and runs a live countdown to the offer's end. bind
 * stores the model, paints the background, banner icon and title colors, then lets
 * updateTimerVisibility decide whether the timer strip shows and lets refreshTimer fill it and
 * start a one-second CountDownTimer. Each tick calls refreshTimer again, which rereads
 * promotionModel, so rebinding the holder to new data reuses the running timer. The timer stops
 * once PromotionScreenUtil.isOfferEnded reports true, when the text switches to the ended string,
 * or when unbind cancels it.
 */
package no.ixbevan.renvoria.android.profile

import android.os.CountDownTimer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPx
import app.android.format2
import app.android.formatTwoDigits
import app.android.getContextColor
import app.android.hide
import app.android.makeVisible
import app.api.setTopAndBottomMarginDp
import app.device.DurationFormatter
import app.ui.binding.PromotionScreenBinding
import app.ui.resolveColorOrDefault
import app.ui.setImageTintFromColorRes
import app.ui.setTextColorRes
import app.ui.widgets.CornerRadii
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import app.ui.widgets.setBackgroundWithRadius
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.restapi.models.SplitToolMobilePromotionScreenModel
import promotion.PromotionScreenUtil
import app.android.DimensionUtils.dpToPx

class PromotionTimerViewHolder(private val binding: PromotionScreenBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null whenever no timer is running; startTimer only creates one while this is null, which
     * keeps at most one timer per holder.
     */
    private var countDownTimer: CountDownTimer? = null
    private var promotionModel: SplitToolMobilePromotionScreenModel? = null
    /**
     * These three values are captured once from the inflated layout, before any bind changes it,
     * so restoreTitleMargin can undo resetTitleMargin when a recycled holder later shows a
     * promotion with an end time.
     */
    private val defaultTitleTopToTop = (binding.promotionCardTitle.layoutParams as ConstraintLayout.LayoutParams).topToTop
    private val defaultTitleTopMargin = (binding.promotionCardTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin
    private val defaultTitleBottomMargin = (binding.promotionCardTitle.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

    fun bind(data: SplitToolMobilePromotionScreenModel) {
        promotionModel = data
        // The first value is an optional image. The second is the solid color used when there is no
        // image.
        val background = PromotionScreenUtil.getBackground2()
        background.first?.let {
            binding.background.makeVisible()
            GlideHelper.loadImage(it, binding.background)
        } ?: run {
            binding.background.hide()
            binding.promotionHolderMainContainer.setBackgroundColor(background.second)
        }

        // Without a banner the icon view is left as it is.
        promotionModel?.banner?.let { banner ->
            with(binding.promotionIcon) {
                // The banner color is resolved with colorBrandPurple2 given as the default, and
                // only the two middle corners get a 4 dp radius.
                setBackgroundWithRadius(
                    backgroundShape = ShapeType.CIRCLE,
                    color = binding.root.context.resolveColorOrDefault(banner.backgroundColor, R.color.colorBrandPurple2),
                    cornerRadius = CornerRadii(0f, dpToPx(4), dpToPx(4), 0f)
                )
                // A banner without its own icon gets the built-in timer drawable.
                banner.icon?.let { icon ->
                    GlideHelper.loadImage(icon, this)
                } ?: run {
                    val timerIcon = R.drawable.ic_timer
                    this.setImageResource(timerIcon)
                }
            }
        }

        binding.promotionCardTitle.text = promotionModel?.title
        binding.promotionCardTitle.setTextColorRes(PromotionScreenUtil.getPromotionColor())
        binding.timeIcon.setImageTintFromColorRes(PromotionScreenUtil.getPromotionColor())
        binding.timer.setTextColorRes(PromotionScreenUtil.getPromotionColor())
        updateTimerVisibility()
        refreshTimer()
    }

    fun unbind() {
        cancelTimer()
    }

    /**
     * Used when no timer shows: pins the title to the parent top and sets both its top and bottom
     * margins to 0 dp.
     */
    private fun resetTitleMargin() {
        with(binding.promotionCardTitle) {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // Assigning the params back calls setLayoutParams, which requests a new layout
                // with the changed constraint.
                layoutParams = this
            }
            setTopAndBottomMarginDp(0)
        }
    }

    private fun restoreTitleMargin() {
        with(binding.promotionCardTitle) {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = defaultTitleTopToTop
                topMargin = defaultTitleTopMargin
                bottomMargin = defaultTitleBottomMargin
                layoutParams = this
            }
        }
    }

    private fun updateTimerVisibility() {
        // A null end time and an end time of 0 both count as no deadline; for example,
        // offerEndTime = 0 hides clTimerLayout and moves the title up.
        if (promotionModel?.offerEndTime == null || promotionModel?.offerEndTime?.toLong() == 0L) {
            resetTitleMargin()
            binding.clTimerLayout.visibility = View.GONE
        } else {
            restoreTitleMargin()
            binding.clTimerLayout.visibility = View.VISIBLE
            binding.clTimerLayout.setBackgroundShape(ShapeType.CIRCLE, binding.root.getContextColor(PromotionScreenUtil.getColorResource()), dpToPx(4))
        }
    }

    private fun updateTimerText() {
        // A missing end time is passed as 0 ms. With days > 0, the plural string is picked by the
        // day count and gets four values; otherwise, the without-day string gets only hours,
        // minutes and seconds.
        val timeDifference = DurationFormatter.timeDifferenceFromNow(promotionModel?.getOfferEndTimeInMilliseconds() ?: 0)
        if (timeDifference.days > 0) {
            binding.timer.text = binding.root.context.resources.getQuantityString(
                R.plurals.promotion_screen_offer_timer_text_with_day, timeDifference.days.toInt()
            ).format2(
                timeDifference.days.formatTwoDigits(),
                timeDifference.hours.formatTwoDigits(),
                timeDifference.minutes.formatTwoDigits(),
                timeDifference.seconds.formatTwoDigits()
            )
        } else {
            binding.timer.text = binding.root.context.getString(R.string.promotion_screen_offer_timer_text_with_out_day).format2(
                timeDifference.hours.formatTwoDigits(),
                timeDifference.minutes.formatTwoDigits(),
                timeDifference.seconds.formatTwoDigits()
            )
        }
    }

    private fun refreshTimer() {
        // Only a null model or a null end time skips this block; an end time of 0 still goes
        // through the isOfferEnded check.
        promotionModel?.let { promotionModel ->
            promotionModel.offerEndTime?.let { offerEndTimeInSeconds ->
                val offerEndTimeInMilliseconds = offerEndTimeInSeconds.toLong()
                if (PromotionScreenUtil.isOfferEnded()) {
                    binding.timer.text = binding.timer.context.getString(R.string.promotion_timer_null_text)
                    // When the offer has ended, the timer is cancelled from inside its own tick,
                    // so no further refreshes run.
                    cancelTimer()
                } else {
                    updateTimerText()
                    // During a tick the timer already exists, so this call does nothing there;
                    // only the first refresh after bind starts a timer.
                    startTimer()
                }
            }
        }
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun startTimer() {
        if (countDownTimer == null && !PromotionScreenUtil.isOfferEnded()) {
            // A total of Long.MAX_VALUE with a 1000 ms interval makes it tick every second until
            // cancelled, and onFinish starts it again if it ever finishes.
            countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
                override fun onFinish() {
                    countDownTimer?.start()
                }

                override fun onTick(millisUntilFinished: Long) {
                    refreshTimer()
                }
            }.apply { start() }
        }
    }
}
