/*
 * Gives the tertiary color an alpha of 90 when translucent, else 130.
 */
package rewards

fun GameRewardSeason.Colors.themedColor(translucent: Boolean) =
    androidx.core.graphics.ColorUtils.setAlphaComponent(tertiary, if (translucent) 90 else 130)
