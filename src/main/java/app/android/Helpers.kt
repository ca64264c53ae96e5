/*
 * Null-to-zero defaults, chainable visibility setters and small inset, color and string shortcuts,
 * each a single expression over a platform or Kotlin standard call.
 */
package app.android

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Null gives 0; the Long, Float and Double forms do the same in their own type.
 */
fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Float?.orZero(): Float = this ?: 0f

fun Double?.orZero(): Double = this ?: 0.0

// Visibility; each returns the view itself so that calls can be chained.

fun <T : View> T.visible(): T = apply { visibility = View.VISIBLE }

/**
 * show() is only an alias of visible().
 */
fun <T : View> T.show(): T = visible()

fun <T : View> T.gone(): T = apply { visibility = View.GONE }

fun <T : View> T.invisible(): T = apply { visibility = View.INVISIBLE }

val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)

fun View.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun View.setAllPadding(padding: Int) = setPadding(padding, padding, padding, padding)

/**
 * getBottomInset below reads the same IME bottom inset, so both give the same value.
 */
fun WindowInsetsCompat.getImeBottomInset(): Int = getInsets(WindowInsetsCompat.Type.ime()).bottom

fun WindowInsetsCompat.getNavigationTopInset(): Int = getInsets(WindowInsetsCompat.Type.navigationBars()).top

fun WindowInsetsCompat.getBottomInset(): Int = getInsets(WindowInsetsCompat.Type.ime()).bottom

/**
 * Line breaks become <br> so that they survive Html.fromHtml.
 */
fun String.prepareForHtml(): String = replace("\n", "<br>")

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

/**
 * False gives GONE, not INVISIBLE, so the hidden view takes no layout space.
 */
fun <T : View> T.visibleIf(visible: Boolean): T = apply { visibility = if (visible) View.VISIBLE else View.GONE }

/**
 * Null and false both give false.
 */
val Boolean?.isTrue: Boolean get() = this == true
