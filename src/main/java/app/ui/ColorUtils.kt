/*
 * Blends, darkens, hashes, parses and classifies ARGB color ints. Classification rests on one
 * private weighted brightness from 0 to 255. It reaches isLightColor and pickTextColor through
 * perceivedBrightness, and isColorful and resolveAccentColor through contrastScore. Hex parsing
 * goes through parseColorOrNull, whose null result lets the resolve and gradient helpers fall back
 * to defaults.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import res.ColorResources
import theme.ThemeColors

/**
 * Alpha is mixed like the other channels. Progress 0 gives the foreground and 1 the background, so
 * channels 200 and 100 at 0.25 give 175.
 */
fun blendColors(foregroundColor: Int, backgroundColor: Int, progress: Float): Int =
    android.graphics.Color.argb(
        blendChannel(Color.alpha(foregroundColor), Color.alpha(backgroundColor), progress),
        blendChannel(Color.red(foregroundColor), Color.red(backgroundColor), progress),
        blendChannel(Color.green(foregroundColor), Color.green(backgroundColor), progress),
        blendChannel(Color.blue(foregroundColor), Color.blue(backgroundColor), progress),
    )

/**
 * Color.rgb makes the result opaque, so the input's alpha is dropped. With the default 0.8, a
 * channel of 200 becomes 160.
 */
fun darkenColor(color: Int, factor: Float = 0.8f): Int {
  val r = (Color.red(color) * factor).toInt()
  val g = (Color.green(color) * factor).toInt()
  val b = (Color.blue(color) * factor).toInt()

  return Color.rgb(r, g, b)
}

/** Generates a color from the hash of a given string. */
fun colorFromString(input: String): Int {
  // The 32-bit mask makes the seed non-negative, so every modulo below is non-negative. Hue is
  // 0..359, saturation 0.50..0.99 and lightness 0.70..0.99. Seed 1000 gives hue 280, saturation
  // 0.53 (1000 shr 8 = 3) and lightness 0.70 (1000 shr 16 = 0).
  val seed = input.hashCode().toLong() and 0xFFFFFFFFL

  val hue = (seed % 360).toFloat()

  val sat = ((seed shr 8) % 50) / 100f + 0.50f
  val lum = ((seed shr 16) % 30) / 100f + 0.70f

  val hsl = floatArrayOf(hue, sat, lum)
  return ColorUtils.HSLToColor(hsl)
}

/** Compute how "bright" a color looks to the human eye (0 = black, 255 = white). */
fun perceivedBrightness(color: Int): Int {
  val r = Color.red(color)
  val g = Color.green(color)
  val b = Color.blue(color)
  return weightedBrightness(r, g, b)
}

fun Context.resolveColorOrDefault(hex: String?, @ColorRes defaultColorRes: Int): Int {
  val parsed = parseColorOrNull(hex)
  if (parsed != null) return parsed
  return ContextCompat.getColor(this, defaultColorRes)
}

/** Returns true if the color is "colorful" (not grayscale or dull). */
fun isColorful(color: Int): Boolean = contrastScore(color) > 15f

/** Sets the brightness and caps the saturation for pastel-toned results. */
fun adjustBrightness(
    color: Int,
    brightnessTarget: Float = 0.97f,
): Int {
  val r = Color.red(color)
  val g = Color.green(color)
  val b = Color.blue(color)
  val hsv = FloatArray(3)
  Color.RGBToHSV(r, g, b, hsv)

  // Cap saturation by the brightness headroom, allowing more for hues near yellow
  val cap = min((1 - brightnessTarget) * (max(40f - abs(hsv[0] - 60f), 0f) / 40f + 1f), 1f)
  // For the default target 0.97, the cap is 0.06 at hue 60, where the factor is 2. It is 0.03 for
  // hues 40 or more degrees away from 60, where the factor is 1.
  hsv[1] = min(hsv[1], cap)

  hsv[2] = brightnessTarget
  return Color.HSVToColor(hsv)
}

/**
 * Takes the largest pairwise channel difference and multiplies it by 0.5 for black up to 2.0 for
 * white. Any gray scores 0. Pure red has brightness 125 and scores about 315, far above
 * isColorful's threshold of 15.
 */
fun contrastScore(color: Int): Float {
  val r = Color.red(color)
  val g = Color.green(color)
  val b = Color.blue(color)
  val brightness = weightedBrightness(r, g, b)
  val colorfulness = maxOf(abs(r - g), abs(r - b), abs(g - b)).toFloat()
  val brightNorm = brightness / 255f
  return colorfulness * (0.5f + brightNorm * 1.5f)
}

fun pickTextColor(color: Int, context: Context): Int {
  return ContextCompat.getColor(
      context,
      if (isLightColor(color)) ColorResources.textOnLight else ColorResources.textOnDark,
  )
}

/** Returns true if the color looks light based on perceived brightness. */
fun isLightColor(color: Int): Boolean = perceivedBrightness(color) > 150

fun parseColorOrNull(hex: String?): Int? {
  if (hex.isNullOrEmpty()) return null
  return try {
    // A four-character string such as #abc is shorthand and is expanded to #aabbcc by doubling
    // each digit. Any other length goes to Color.parseColor unchanged.
    if (hex.length == 4) {
      val r = hex[1]
      val g = hex[2]
      val b = hex[3]
      Color.parseColor("#$r$r$g$g$b$b")
    } else {
      Color.parseColor(hex)
    }
  } catch (e: Exception) {
    null
  }
}

/**
 * This extension and the function above would both compile to a static method taking one String,
 * so the JVM name must differ to avoid a clash.
 */
@JvmName("parseColorOrNullOf")
fun String?.parseColorOrNull(): Int? = parseColorOrNull(this)

fun createGradient(
    hex: String? = null,
    hex2: String? = null,
    @ColorInt defaultColor: Int,
    @ColorInt defaultColor2: Int,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM,
): GradientDrawable {
  val color1 = parseColorOrNull(hex) ?: defaultColor
  val color2 = parseColorOrNull(hex2) ?: defaultColor2
  return GradientDrawable(orientation, intArrayOf(color1, color2))
}

private fun blendChannel(foreground: Int, background: Int, progress: Float): Int =
    (foreground * (1f - progress) + background * progress).toInt().coerceIn(0, 255)

/** Compute a brightness-like value using color perception. */
private fun weightedBrightness(r: Int, g: Int, b: Int): Int =
    sqrt(r.toDouble() * r * 0.241 + g.toDouble() * g * 0.691 + b.toDouble() * b * 0.068).toInt()

/**
 * Primary is kept if it is colorful. Otherwise the first non-zero value of secondary or tertiary
 * wins, with zero meaning none. Failing those, accent and primary are compared by contrastScore,
 * and primary wins ties.
 */
fun ThemeColors.resolveAccentColor(): Int {
  val primaryColor = primary(Color.GRAY)
  if (isColorful(primaryColor)) return primaryColor
  val secondaryColor = secondary(0)
  if (secondaryColor != 0) return secondaryColor
  val tertiaryColor = tertiary(0)
  if (tertiaryColor != 0) return tertiaryColor
  val accentColor = accent(0)
  return if (contrastScore(accentColor) > contrastScore(primaryColor)) accentColor else primaryColor
}
