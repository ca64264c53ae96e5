/*
 * Shows a card summarizing student pass state: pass counts, days until renewal with a progress
 * bar, an upsell area, and a share button whose role switches between sharing, trying out and
 * upgrading. setData either hides the whole card or runs update steps that each set one part of
 * the card from the same data. Two flags in a private SharedPreferences file outlive the view.
 * Tapping try-out sets one, which unlocks the close icon, and closing the card sets the other,
 * which hides the card for free-trial data. Clicks are forwarded to callbacks the host registers
 * through the setOn methods.
 */
package no.ixbevan.renvoria.android.feature.studentpass.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import com.renvoria.kids.R
import app.ui.binding.StudentPassCardBinding
import app.android.dpToPxRounded
import app.android.format2
import app.android.getContextColor
import app.android.getLayoutInflater
import app.android.hide
import app.android.makeVisible
import app.android.percentValue
import app.android.setSafeClickListener
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import app.skin.views.UpsellSkinHolder
import app.ui.setWidth

class StudentPassInfoCardView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attr, defStyleAttr) {

    /**
     * Decides what a share button tap does. updateShareButton sets the mode, and handleShareClick
     * reads it.
     */
    private enum class ShareButtonMode {
        SHARE,
        TRY_OUT,
        UPGRADE
    }

    /**
     * Backs the hide-card and show-close-card flags, so they persist across instances and
     * restarts.
     */
    private val preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    private val binding = StudentPassCardBinding.inflate(getLayoutInflater(), this)
    /**
     * Starts as SHARE. When a free-trial user has no passes and cannot upgrade, the mode is left
     * unchanged, but the button is hidden then.
     */
    private var shareButtonMode = ShareButtonMode.SHARE

    private var infoIconCallback: ((View) -> Unit)? = null
    private var sharedButtonCallback: (() -> Unit)? = null
    private var upsellCallback: (() -> Unit)? = null

    init {
        binding.infoIcon.setSafeClickListener {
            handleInfoIconClick(it)
        }
        binding.shareButton.setSafeClickListener {
            handleShareClick(it)
        }

        // The transparent tint together with clipToOutline clips children to the rounded-corner
        // shape without showing the drawable's own colour.
        setBackgroundResource(R.drawable.shape_rounded_corners_4dp)
        backgroundTintList = ColorStateList.valueOf(getContextColor(android.R.color.transparent))
        clipToOutline = true
    }

    fun applySkins(skinsApplicator: SkinDecoratorController) {
        skinsApplicator.applyDecorators(UpsellSkinHolder(binding))
    }

    private fun handleInfoIconClick(view: View) {
        infoIconCallback?.invoke(view)
    }

    private fun handleShareClick(view: View) {
        when (shareButtonMode) {
            ShareButtonMode.TRY_OUT -> {
                // Remembering the try-out tap lets updateCloseCard show the close icon on later
                // setData calls, even while passes remain.
                preferences.edit { putBoolean(KEY_SHOW_CLOSE_CARD, true) }
                sharedButtonCallback?.invoke()
            }
            ShareButtonMode.SHARE -> {
                sharedButtonCallback?.invoke()
            }
            ShareButtonMode.UPGRADE -> {
                upsellCallback?.invoke()
            }
        }
    }

    // Caps the share button to a share of the card width and keeps the title clear of the info icon.
    private fun updateLayoutWidths() {
        // Widths are only known after layout, so the measuring is deferred until the root has been
        // laid out.
        binding.root.doOnLayout { root ->
            val width = root.width.percentValue(PERCENT)
            if (binding.shareButton.width > width) {
                binding.shareButton.setWidth(width)
            }

            val titleLayoutWidth = binding.titleLayout.width
            val titleWidth = binding.titleText.width
            // Example: a 300px title layout and a 40px info icon give maxWidth 260. A 280px title
            // is then narrowed to 260px minus 16dp.
            val maxWidth = titleLayoutWidth - binding.infoIcon.width
            if (titleWidth > maxWidth) {
                binding.titleText.setWidth(maxWidth - 16.dpToPxRounded())
            }
        }
    }

    /**
     * Free trial with passes left gives TRY_OUT. Free trial with no passes hides the button unless
     * upgrading is possible, in which case it gives UPGRADE. Paid data always gives SHARE.
     */
    private fun updateShareButton(data: StudentPassInfoCardData) {
        if (data.isFreeTrial) {
            if (data.availablePasses > 0) {
                shareButtonMode = ShareButtonMode.TRY_OUT
                binding.shareButton.makeVisible()
                binding.shareButton.text =
                    context.getString(R.string.student_pass_teacher_pass_info_card_share_button_try_out_text)
                binding.shareButton.setButtonColorId(R.color.teal3)
            } else if (!data.canUpgrade) {
                binding.shareButton.hide()
            } else {
                binding.shareButton.setButtonColorId(R.color.teal3)
                shareButtonMode = ShareButtonMode.UPGRADE
                binding.shareButton.makeVisible()
                binding.shareButton.text =
                    context.getString(R.string.student_pass_teacher_pass_info_card_share_button_upgrade_text)
            }
        } else {
            binding.shareButton.setButtonColorId(R.color.blue2)
            // Paid users see the button only when both the available and the total pass counts are
            // non-zero.
            binding.shareButton.isVisible =
                data.availablePasses != 0 && data.totalPass != 0
            binding.shareButton.text = context.getString(R.string.student_pass_teacher_pass_info_card_share_button_text)
            shareButtonMode = ShareButtonMode.SHARE
        }
    }

    private fun updateCloseCard(data: StudentPassInfoCardData) {
        // The close icon is offered to free-trial users only, either once their passes are used up
        // or after they tapped try-out.
        val shouldDisplay = data.isFreeTrial &&
            (data.availablePasses == 0 || preferences.getBoolean(KEY_SHOW_CLOSE_CARD, false))
        if (shouldDisplay) {
            binding.closeIcon.makeVisible()
            binding.closeIcon.setSafeClickListener(::handleCloseCardClick)
        } else {
            binding.closeIcon.hide()
        }
    }

    private fun handleCloseCardClick(view: View) {
        // The flag makes isCardHidden true on later setData calls, but only for free-trial data.
        preferences.edit { putBoolean(KEY_HIDE_CARD, true) }
        binding.root.hide()
    }

    private fun updateRenewText(data: StudentPassInfoCardData) {
        // The renew line and progress bar mean nothing to an upgradable free-trial user, so they
        // are hidden.
        if (data.isFreeTrial && data.canUpgrade) {
            binding.progressGroup.hide()
        } else {
            binding.progressGroup.makeVisible()
            val minDaysUntilRenewPass = context.resources.getQuantityString(R.plurals.period_number_of_days, data.expireIn)
            val remainingDaysText = minDaysUntilRenewPass.format2(data.expireIn)
            val daysUntilRenewPass =
                context.getString(R.string.student_pass_teacher_pass_info_card_renew_text, remainingDaysText)
            // The day count and everything after it is coloured and bolded, so the number stands
            // out inside the translated sentence.
            val remainingDaysIndex = daysUntilRenewPass.indexOf(remainingDaysText)

            val renewText = binding.renewText
            val remainingDaysSpannable = SpannableStringBuilder().apply {
                append(daysUntilRenewPass)
                setSpan(
                    ForegroundColorSpan(binding.root.getContextColor(R.color.colorText1)),
                    remainingDaysIndex,
                    daysUntilRenewPass.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                setSpan(StyleSpan(Typeface.BOLD), remainingDaysIndex, daysUntilRenewPass.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            renewText.text = SpannableString.valueOf(SpannedString(remainingDaysSpannable))

            // Zero values are guarded to avoid dividing by zero. Example: 15 days left of a 30-day
            // validity gives progress 50.
            if (data.expireIn == 0 || data.passValidityDays == 0) {
                binding.progressIndicator.progress = 0
            } else {
                val progress = (data.expireIn.toFloat() / data.passValidityDays.toFloat()) * 100
                binding.progressIndicator.progress = progress.toInt()
            }
        }
    }

    private fun updatePassCount(data: StudentPassInfoCardData) {
        // The total shown is the upgrade pass count for an upgradable free trial with a positive
        // count, otherwise totalPass. Example: a trial with upgradePassCount 10 and totalPass 3
        // shows 10.
        val availablePasses = if (data.isFreeTrial && data.upgradePassCount > 0 && data.canUpgrade) {
            data.upgradePassCount
        } else {
            data.totalPass
        }
        // The left-hand count always shows availablePasses, regardless of which total is chosen
        // above.
        binding.usedCouponCountText.text = data.availablePasses.toString()
        binding.totalCouponCountText.text =
            context.getString(R.string.student_pass_teacher_pass_info_card_available_pass_count_text, availablePasses)
    }

    private fun updateUpsell(data: StudentPassInfoCardData) {
        if (data.canUpgrade) {
            binding.upsellLayout.makeVisible()
            // This hides the progress group even for paid users. It overrides updateRenewText only
            // because setData calls this step after it.
            binding.progressGroup.hide()
            binding.upsellLayout.setSafeClickListener(::handleUpsellClick)
            binding.upsellTitleText.text = context.getString(R.string.student_pass_teacher_info_card_upsell_title)
            if (data.upgradePassCount > 0) {
                binding.upsellSubtitleText.makeVisible()
                binding.upsellSubtitleText.text = context.getString(R.string.student_pass_teacher_info_card_upsell_sub_title)
                    .format2(data.upgradePassCount)
            } else {
                binding.upsellSubtitleText.hide()
            }
        } else {
            binding.upsellLayout.hide()
        }
    }

    private fun handleUpsellClick(view: View) {
        upsellCallback?.invoke()
    }

    /**
     * The persisted close flag is ignored for paid data, so the card reappears once the user is no
     * longer on a free trial.
     */
    private fun isCardHidden(data: StudentPassInfoCardData): Boolean =
        data.isFreeTrial && preferences.getBoolean(KEY_HIDE_CARD, false)

    /**
     * Order matters here: updateUpsell must run after updateRenewText so its hiding of the
     * progress bar wins. updateLayoutWidths comes last so it measures the newly set texts.
     */
    fun setData(data: StudentPassInfoCardData) {
        val isHidden = isCardHidden(data)
        if (isHidden) {
            binding.root.hide()
        } else {
            binding.root.makeVisible()
            updateCloseCard(data)
            updatePassCount(data)
            updateShareButton(data)
            updateRenewText(data)
            updateUpsell(data)
            updateLayoutWidths()
        }
    }

    fun setOnInfoIconClicked(callback: (View) -> Unit) {
        infoIconCallback = callback
    }

    /**
     * expireIn is the day count left, and passValidityDays is the full period. Together they give
     * the progress ratio in updateRenewText.
     */
    data class StudentPassInfoCardData(
        val totalPass: Int,
        val availablePasses: Int,
        val expireIn: Int,
        val passValidityDays: Int,
        val isFreeTrial: Boolean,
        val canUpgrade: Boolean,
        val upgradePassCount: Int
    )

    fun setOnSharedButtonClicked(callback: () -> Unit) {
        sharedButtonCallback = callback
    }

    fun setOnUpsellButtonClickedListener(callback: () -> Unit) {
        upsellCallback = callback
    }

    companion object {
        /**
         * Percentage of the card width that caps the share button in updateLayoutWidths.
         */
        private const val PERCENT = 30

        /**
         * Name of the private preferences file shared by every instance of this card.
         */
        private const val FILE_NAME = "student_pass_file"

        /**
         * Written by handleCloseCardClick and read by isCardHidden.
         */
        private const val KEY_HIDE_CARD = "key_hide_card"
        /**
         * Written on a try-out tap and read by updateCloseCard.
         */
        private const val KEY_SHOW_CLOSE_CARD = "key_show_close_card"
    }
}
