/*
 * Builds channel theming from a primary color. It tints a layered gradient drawable for the
 * channel background and resolves the primary, background and text colors from the creator theme.
 * Colors that are missing or fail to parse fall back to app resource colors.
 */
package app.channel.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import channel.CreatorChannelThemeData
import app.ui.parseColorOrNull
import app.ui.pickTextColor
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.AnswerButtonColors

fun Context.buildChannelBackground(channelPrimaryColor: Int?): LayerDrawable? {
    // A null color falls back to a fixed default green.
    val color = channelPrimaryColor ?: Color.parseColor("#32524B")
    // mutate gives this drawable its own state, so tinting it does not change other drawables
    // loaded from the same resource. Null is returned if the resource is missing or is not a
    // LayerDrawable.
    val gradientDrawable =
        ContextCompat.getDrawable(this, R.drawable.bg_channel_gradient)?.mutate() as? LayerDrawable
            ?: return null

    val overlayDrawable = gradientDrawable.findDrawableByLayerId(R.id.overlay_item)
    // The overlay layer is tinted with SRC_IN, so only its shape remains, filled with the color at
    // 0.6 alpha.
    overlayDrawable?.setColorFilter(
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            AnswerButtonColors.withAlpha(color, 0.6f),
            BlendModeCompat.SRC_IN
        )
    )

    val gradientItemDrawable = gradientDrawable.findDrawableByLayerId(R.id.gradient_item)
    // The gradient fades from the opaque color to 0.8 and then 0.6 alpha.
    val centerColor = AnswerButtonColors.withAlpha(color, 0.8f)
    val endColor = AnswerButtonColors.withAlpha(color, 0.6f)
    (gradientItemDrawable as? GradientDrawable)?.colors = intArrayOf(
        color,
        centerColor,
        endColor
    )

    return gradientDrawable
}

/**
 * Returns the primary color, the background color and the text color for the primary color.
 */
fun createThemeColors(theme: CreatorChannelThemeData?, context: Context): Triple<Int, Int, Int> {
    val defaultPrimary = ContextCompat.getColor(context, R.color.medium_jungle_green)
    val defaultText = ContextCompat.getColor(context, R.color.dark_slate_gray)
    val defaultPrimaryTextColor = pickTextColor(defaultPrimary, context)

    val themeTertiary = theme?.tertiaryColor?.parseColorOrNull()
    val themeSecondary = theme?.secondaryColor?.parseColorOrNull()
    // The theme's secondary color serves as the primary, and its tertiary color serves as the
    // background.
    val themePrimary = themeSecondary ?: defaultPrimary

    val primaryTextColor = pickTextColor(themePrimary, context)

    // The theme applies only when the secondary color parses. With a valid tertiary but an
    // unparseable secondary, all three values are defaults.
    return if (themeSecondary != null) {
        Triple(
            themePrimary,
            themeTertiary ?: defaultText,
            primaryTextColor
        )
    } else {
        Triple(
            defaultPrimary,
            defaultText,
            defaultPrimaryTextColor
        )
    }
}
