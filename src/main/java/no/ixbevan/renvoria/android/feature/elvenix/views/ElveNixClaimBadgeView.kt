/*
 * Draws a claim badge whose fill, stroke and label colors come from the season colors and a light
 * or dark theme. The theme is read from the first styleable attribute in init. Assigning
 * badgeTheme re-tints both drawables and the label. Assigning seasonColors on its own redraws
 * nothing, so colors take effect only when badgeTheme is assigned after seasonColors.
 */
package no.ixbevan.renvoria.android.feature.elvenix.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import app.ui.binding.ElveNixClaimBadgeBinding
import app.android.layoutInflater
import rewards.GameRewardSeason
import app.navigation.StyleableIds

class ElveNixClaimBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ElveNixClaimBadgeBinding =
        ElveNixClaimBadgeBinding.inflate(layoutInflater, this, true)

    enum class BadgeTheme {
        LIGHT, DARK;

        companion object {
            fun fromOrdinal(ordinal: Int): BadgeTheme {
                // An ordinal outside the enum, such as 5, falls back to LIGHT instead of throwing.
                return values().firstOrNull { it.ordinal == ordinal } ?: LIGHT
            }
        }
    }

    var badgeText: String = ""
        set(value) {
            field = value
            binding.badgeLabel.text = value
        }

    var seasonColors: GameRewardSeason.Colors? = null

    var badgeTheme: BadgeTheme = BadgeTheme.LIGHT
        set(value) {
            field = value
            applyTint()
            applyTextColor()
        }

    init {
        context.obtainStyledAttributes(
            attrs,
            StyleableIds.ElveNixClaimBadgeView,
            defStyleAttr,
            0
        ).apply {
            // The assignment goes through the setter, but seasonColors is still null at this
            // point, so nothing is tinted yet. The getInt default of 0 selects LIGHT.
            badgeTheme = BadgeTheme.fromOrdinal(getInt(0, 0))
        }.recycle()
    }

    private fun applyTint() {
        // Both drawables are looked up on every call, but they reach the image views only when
        // seasonColors is non-null.
        val fillDrawable =
            ContextCompat.getDrawable(context, R.drawable.game_rewards_badge_progress_fill)
        val fillStrokeDrawable =
            ContextCompat.getDrawable(context, R.drawable.game_rewards_badge_progress_stroke)

        // The two themes swap the same two colors. LIGHT fills with accent and strokes with
        // tertiary, and DARK does the reverse.
        seasonColors?.let { colors ->
            when (badgeTheme) {
                BadgeTheme.LIGHT -> {
                    fillDrawable?.setTint(colors.accent)
                }
                BadgeTheme.DARK -> {
                    fillDrawable?.setTint(colors.tertiary)
                }
            }

            when (badgeTheme) {
                BadgeTheme.LIGHT -> {
                    fillStrokeDrawable?.setTint(colors.tertiary)
                }
                BadgeTheme.DARK -> {
                    fillStrokeDrawable?.setTint(colors.accent)
                }
            }

            binding.badgeImageView.setImageDrawable(fillDrawable)
            binding.badgeStroke.setImageDrawable(fillStrokeDrawable)
        }
    }

    /**
     * LIGHT colors the label with the season's tertiary color, and DARK uses white. Without
     * seasonColors, the text color is left as it is.
     */
    private fun applyTextColor() = seasonColors?.let { colors ->
        when (badgeTheme) {
            BadgeTheme.LIGHT -> {
                binding.badgeLabel.setTextColor(colors.tertiary)
            }
            BadgeTheme.DARK -> {
                binding.badgeLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
    }
}
