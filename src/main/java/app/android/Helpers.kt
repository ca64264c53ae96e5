package app.android

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

// Kotlin forms of the DimensionUtils and BooleanUtils helpers, as the Kotlin callers use them.

fun Int.dpToPx(): Float = DimensionUtils.dpToPx(this)

val Int.dpToPx: Float get() = DimensionUtils.dpToPx(this)

fun Int.dpToPxRounded(): Int = DimensionUtils.dpToPxRounded(this)

val Int.dpToPxRounded: Int get() = DimensionUtils.dpToPxRounded(this)

val Int.dp: Int get() = DimensionUtils.dpToPxRounded(this)

fun Int.pxToDpInt(): Int = DimensionUtils.pxToDpInt(this)

fun Int.percentValue(percent: Int): Int = DimensionUtils.percentValue(this, percent)

fun Int.percentOf(total: Int): Int = DimensionUtils.percentOf(this, total)

fun Int?.unboxOrZero(): Int = DimensionUtils.unboxOrZero(this)

fun Boolean?.orFalse(): Boolean = BooleanUtils.orFalse(this)

fun Boolean?.orTrue(): Boolean = BooleanUtils.orTrue(this)

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Float?.orZero(): Float = this ?: 0f

fun Double?.orZero(): Double = this ?: 0.0

// Visibility; each returns the view itself so that calls can be chained.

fun <T : View> T.visible(): T = apply { visibility = View.VISIBLE }

fun <T : View> T.show(): T = visible()

fun <T : View> T.gone(): T = apply { visibility = View.GONE }

fun <T : View> T.invisible(): T = apply { visibility = View.INVISIBLE }

val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)

fun View.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun View.setAllPadding(padding: Int) = setPadding(padding, padding, padding, padding)

fun View.enableClickable() {
    isClickable = true
    setHandPointer()
}

fun RecyclerView.setupLinearLayout(): RecyclerView = setLinearLayoutManager()

fun View.onApplySystemBarInsets(onInset: (insets: WindowInsetsCompat, top: Int, bottom: Int) -> Unit) =
    addInsetListener(onInset)

fun View.applyStatusBarStyle(window: Window?, statusBarIconsDark: Boolean) =
    setStatusBarColor(window, isLight = statusBarIconsDark)

/**
 * Without transparency the system keeps its contrast scrim behind the navigation bar.
 */
fun View.applyNavigationBarStyle(window: Window?, navigationBarIconsDark: Boolean, useTransparency: Boolean = true) =
    setNavigationBarColor(window, isLight = navigationBarIconsDark, enforceContrast = !useTransparency)

fun WindowInsetsCompat.getImeBottomInset(): Int = getInsets(WindowInsetsCompat.Type.ime()).bottom

fun WindowInsetsCompat.getNavigationTopInset(): Int = getInsets(WindowInsetsCompat.Type.navigationBars()).top

fun WindowInsetsCompat.getBottomInset(): Int = bottomInset

fun Context.getStyledAttributes(attrs: AttributeSet?, styleArray: IntArray, block: TypedArray.() -> Unit) =
    withStyledAttributes(attrs, styleArray, block)

@JvmName("getStyledAttributesOf")
fun getStyledAttributes(context: Context, attrs: AttributeSet?, styleArray: IntArray, block: TypedArray.() -> Unit) =
    context.withStyledAttributes(attrs, styleArray, block)

val Context.statusBarHeight: Int get() = getStatusBarHeight()

val Context.clipboardText: String? get() = getClipboardText()

@Composable
fun screenWidthDp(): Int = LocalConfiguration.current.screenWidthDp

@Composable
fun screenHeightDp(): Int = LocalConfiguration.current.screenHeightDp

// Text formatting, in the fixed locale of String.format unless the name says otherwise.

fun String.format2(vararg args: Any?): String = formatWithLocale(Locale.ROOT, this, *args)

@JvmName("format2Of")
fun format2(format: String, vararg args: Any?): String = formatWithLocale(Locale.ROOT, format, *args)

fun String.formatWith(vararg args: Any?): String = formatWithLocale(Locale.ROOT, this, *args)

fun String.formatText(vararg args: Any?): String = formatWithLocale(Locale.ROOT, this, *args)

fun String.formatArgs(vararg args: Any?): String = formatWithLocale(Locale.ROOT, this, *args)

fun String.formatString(vararg args: Any?): String = formatWithLocale(Locale.ROOT, this, *args)

@JvmName("formatStringOf")
fun formatString(format: String, vararg args: Any?): String = formatWithLocale(Locale.ROOT, format, *args)

fun formatMessage(format: String, vararg args: Any?): String = formatWithLocale(Locale.ROOT, format, *args)

fun String.formatLocalized(vararg args: Any?): String = formatWithLocale(Locale.getDefault(), this, *args)

fun String.fillPlaceholder(value: String?): String = formatWithLocale(Locale.ROOT, this, value)

/**
 * Line breaks become <br> so that they survive Html.fromHtml.
 */
fun String.prepareForHtml(): String = replace("\n", "<br>")

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

fun <T : View> T.visibleIf(visible: Boolean): T = apply { setShown(visible) }

@Composable
fun Int.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }

val Boolean?.isTrue: Boolean get() = this == true

val String?.isNotBlankPrecondition: Boolean get() = isNotBlank()

val Int.dpFloat: Float get() = DimensionUtils.dpToPx(this)
