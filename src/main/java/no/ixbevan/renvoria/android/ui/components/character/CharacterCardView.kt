/*
 * Draws a flat, rounded Material card around a character view, pulsing a content overlay while
 * data loads. Construction styles the card, inflates its layout and starts the pulse.
 * setDataAndShow then sets the selection border, stops the pulse unless progress is still wanted,
 * and hands the character to the inner character view, adjusted for accessory mode. Window attach
 * and detach restart or cancel the pulse.
 */
package no.ixbevan.renvoria.android.ui.components.character

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.getContextColor
import app.ui.resetMargins
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import ui.binding.GameCharacterBinding
import res.ColorResources
import com.renvoria.kids.R
import app.android.DimensionUtils.dpToPx
import app.android.DimensionUtils.dpToPxRounded

/**
 * Corner radius in dp, converted to pixels and applied to all four corners.
 */
private const val CARD_RADIUS_DP_CHARACTER = 4
private const val SELECTED_BORDER_WIDTH_DP = 2

class CharacterCardView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: GameCharacterBinding
    /**
     * Set to null once the pulse is stopped, so a later attach does not restart it.
     */
    private var shimmerAnimator: ValueAnimator? = null

    enum class CardMode {
        CHARACTER,
        ACCESSORY
    }

    init {
        preventCornerOverlap = true
        setCardBackgroundColor(getContextColor(ColorResources.cardBackground))
        shapeAppearanceModel =
            ShapeAppearanceModel
                .builder()
                .setAllCorners(0, dpToPx(CARD_RADIUS_DP_CHARACTER))
                .build()
        cardElevation = 0f

        inflate(context, R.layout.character_card, this)
        binding = GameCharacterBinding.bind(this)

        // The card pulses from creation until setDataAndShow is called with showProgress false.
        startShimmer()
    }

    private fun startShimmer() {
        stopShimmer()
        binding.contentView.visibility = View.VISIBLE
        // Alpha runs from 1 to 0 over 2000 ms and back again, with no end until cancelled.
        shimmerAnimator =
            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 2000
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                addUpdateListener {
                    binding.contentView.alpha = it.animatedValue as Float
                }
                start()
            }
    }

    private fun stopShimmer() {
        shimmerAnimator?.cancel()
        shimmerAnimator = null
        binding.contentView.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the pulse after a detach has cancelled it, since isStarted is false after
        // cancel.
        shimmerAnimator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        shimmerAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    fun setDataAndShow(data: CardData) {
        if (data.selected) {
            strokeWidth = dpToPxRounded(SELECTED_BORDER_WIDTH_DP)
            strokeColor = getContextColor(ColorResources.cardStroke)
        } else {
            strokeWidth = 0
        }

        // startShimmer is only called from init, so a later call with showProgress true does not
        // bring the pulse back.
        if (!data.showProgress) {
            stopShimmer()
        }

        data.characterData?.let { characterData ->
            if (!characterData.hasFace) {
                binding.characterView.resetMargins()
            }

            // In accessory mode the character becomes a bodiless placeholder: placeholder false
            // becomes a copy with showBody false and placeholder true. A character that is already
            // a placeholder passes through unchanged.
            val copy =
                when {
                    data.cardMode == CardMode.ACCESSORY && !characterData.showCharacterPlaceHolder ->
                        characterData.copy(showBody = false, showCharacterPlaceHolder = true)

                    else -> characterData
                }

            binding.characterView.setDataAndShow(copy)
        }
    }
}
