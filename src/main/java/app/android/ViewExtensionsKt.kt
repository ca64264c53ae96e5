/*
 * Extension helpers for Android views, spannable text and RecyclerView setup, covering visibility,
 * fades and slides, enabled and dimmed states, click listeners, pointer icons, margins, tints and
 * touch hit-testing. Several helpers build on each other: setShown picks makeVisible or hide,
 * fadeIn forwards to fadeInAndRun, setEnabledState switches between enableView and
 * applyDimmedState, and the safe click setter falls back to clearClickListener. The dim and enable
 * paths cancel any running animation on the view before starting a new fade. Every span helper
 * defaults to exclusive-exclusive flags, so text inserted at either edge does not take the style.
 */
package app.android

import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.PointerIcon
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.accessibility.AccessibilityEvent
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.SafeClickListener
import kotlin.math.cos

/**
 * Returns the top-left corner relative to the window, not the screen; getLocationInWindow writes x
 * into index 0 and y into index 1.
 */
fun View.getWindowLocation(): Point {
    val intArray = IntArray(2)
    this.getLocationInWindow(intArray)
    return Point(intArray[0], intArray[1])
}

/**
 * GONE removes the view from layout, unlike makeInvisible, which keeps its space; returns the
 * receiver for chaining.
 */
fun <T : View> T.hide(): T = this.apply { visibility = View.GONE }

fun View.fadeOut(
    duration: Long = 100,
    onAnimationEnd: () -> Unit = {}
): ViewPropertyAnimator {
    // Fades to fully transparent but leaves visibility unchanged, so the view still takes layout
    // space; the callback runs only if the animation reaches its end.
    val animator = animate()
        .alpha(0F)
        .setDuration(duration)
        .withEndAction {
            onAnimationEnd.invoke()
        }
    return animator
}

fun <T : View> T.makeInvisible(): T = this.apply { visibility = View.INVISIBLE }

/**
 * False before the first layout pass, while width and height are still zero.
 */
val View.hasSize: Boolean get() = this.width > 0 && this.height > 0

val View.isLayoutLtr: Boolean get() = this.layoutDirection == View.LAYOUT_DIRECTION_LTR

val View.isLayoutRtl: Boolean get() = this.layoutDirection == View.LAYOUT_DIRECTION_RTL

val View.isVisible: Boolean get() = this.visibility == View.VISIBLE

/**
 * Also resets the pointer icon, so a hand pointer set by enableClickable does not stay on a view
 * that no longer reacts.
 */
fun View.clearClickListener() {
    setOnClickListener(null)
    pointerIcon = null
}

fun View.setArrowPointer() {
    pointerIcon = PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW)
}

/**
 * Even an empty listener makes the view clickable, so it consumes clicks instead of leaving them
 * to its parent.
 */
fun View.setNoOpClickListener() {
    setOnClickListener { }
}

/**
 * start and end are character offsets in the builder, with end exclusive.
 */
fun SpannableStringBuilder.setColorSpan(
    @ColorInt color: Int,
    start: Int,
    end: Int,
    flags: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
) {
    setSpan(ForegroundColorSpan(color), start, end, flags)
}

fun View.setHandPointer() {
    pointerIcon = PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND)
}

fun SpannableStringBuilder.setRelativeSizeSpan(
    proportion: Float,
    start: Int,
    end: Int,
    flags: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
) {
    setSpan(RelativeSizeSpan(proportion), start, end, flags)
}

fun View.setSafeClickListener(
    onSafeClick: (View) -> Unit
) {
    val safeClickListener = SafeClickListener { view ->
        onSafeClick(view)
    }
    setOnClickListener(safeClickListener)
}

/**
 * A null listener clears the click listener and pointer icon instead of installing a wrapper; a
 * non-null one is called with this view as its argument.
 */
fun View.setSafeViewClickListener(listener: View.OnClickListener?) {
    if (listener != null) {
        val safeClickListener = SafeClickListener {
            listener.onClick(this)
        }
        setOnClickListener(safeClickListener)
    } else clearClickListener()
}

/**
 * The pixel value is truncated to an int before it is used for both start and end.
 */
fun View.setHorizontalMarginDp(dp: Int) {
    val margin = DimensionUtils.dpToPx(dp).toInt()
    setHorizontalMargin(margin)
}

fun View.setHorizontalMargin(margin: Int) {
    // Throws ClassCastException if the view's layout params carry no margins.
    val layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams)
    val currentMarginTop = layoutParams.topMargin
    val currentMarginBottom = layoutParams.bottomMargin

    // Start and end follow layout direction, so in RTL the two margins swap sides.
    layoutParams.marginStart = margin
    layoutParams.topMargin = currentMarginTop
    layoutParams.marginEnd = margin
    layoutParams.bottomMargin = currentMarginBottom

    // Reassigning the same params object makes the view request a new layout, so the changed
    // margins take effect.
    this.layoutParams = this.layoutParams
}

fun SpannableStringBuilder.setStrikethroughSpan(
    start: Int,
    end: Int,
    flags: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
) {
    setSpan(StrikethroughSpan(), start, end, flags)
}

fun SpannableStringBuilder.setStyleSpan(
    style: Int,
    start: Int,
    end: Int,
    flags: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
) {
    setSpan(StyleSpan(style), start, end, flags)
}

fun SpannableStringBuilder.setUnderlineSpan(
    start: Int,
    end: Int,
    flags: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
) {
    setSpan(UnderlineSpan(), start, end, flags)
}

/**
 * Chooses between VISIBLE and GONE, never INVISIBLE.
 */
fun View.setShown(show: Boolean): View {
    if(show) {
        makeVisible()
    } else {
        hide()
    }
    return this
}

/**
 * Does nothing on a null view. A null translationX means the current offset is the base; the view
 * moves 16 dp right in 30 ms, then returns to the base over 300 ms.
 */
fun View?.animateSlideRight(translationX: Float? = null) {
    this?.apply {
        val translationXValue = translationX ?: this.translationX
        animate().setDuration(30)
            .translationX(
                translationXValue + DimensionUtils.dpToPx(16)
            )
            .setInterpolator(LinearInterpolator())
            .withEndAction {
                // With f(t) = 1 − cos(12t)(1 − t), f(0) = 0 and f(1) = 1, while f(0.5) ≈ 1 − 0.96
                // × 0.5 ≈ 0.52.
                animate().setDuration(300)
                    .translationX(
                        translationXValue
                    )
                    // Damped oscillation that settles back at the original position
                    .setInterpolator( Interpolator { input ->
                        1F - cos(12F * input) * (1F - input)
                    })
            }
    }
}

/**
 * Returns the same RecyclerView; GridLayoutManager rejects a column count below one.
 */
fun RecyclerView.setGridLayoutManager(
    numberOfColumns: Int
): RecyclerView = this.apply {
    layoutManager = GridLayoutManager(context, numberOfColumns)
}

fun RecyclerView.setHorizontalLinearLayoutManager(): RecyclerView = this.apply {
    // The false argument is reverseLayout, so items run from start to end.
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
}

fun RecyclerView.setLinearLayoutManager(): RecyclerView = this.apply {
    layoutManager = LinearLayoutManager(context)
}

/**
 * Makes the view visible, starts from alpha 0 and animates to the given alpha, with no end
 * callback.
 */
fun View.fadeIn(alpha: Float, duration: Long): ViewPropertyAnimator {
    return fadeInAndRun(alpha, duration)
}

fun View.setBackgroundTint(
    @ColorInt tintColor: Int?
) {
    // A non-null color tints with SRC_IN, which keeps the background's shape and replaces its
    // colors; null removes any tint.
    tintColor?.let {
        backgroundTintMode = PorterDuff.Mode.SRC_IN
        backgroundTintList = ColorStateList.valueOf(tintColor)
    } ?: run {
        backgroundTintList = null
    }
}

fun View.setBackgroundTintRes(
    @ColorRes tintColorRes: Int
) {
    setBackgroundTint(resources.getColor(tintColorRes))
}

fun View.fadeInAndRun(
    alpha: Float = 1f,
    duration: Long = 100L,
    keepVisible: Boolean = true,
    onAnimationEnd: () -> Unit = {}
): ViewPropertyAnimator {
    // Forced visible and reset to transparent first, so the fade always starts from alpha 0, even
    // if the view was partly shown.
    visibility = View.VISIBLE
    setAlpha(0f)

    return animate()
        .alpha(alpha)
        .setDuration(duration)
        .withEndAction {
            onAnimationEnd.invoke()
        }
}

/**
 * Every step is skipped on a null view. Both branches end at alpha 0.5: isDimmed cancels any
 * running animation and fades there in 150 ms, otherwise the alpha jumps at once. The view is then
 * disabled and made unclickable, and its listener is removed only when clearClickListener is true.
 */
fun View?.applyDimmedState(
    isDimmed: Boolean = false,
    clearClickListener: Boolean = true
) {
    if (isDimmed) {
        this?.animate()?.cancel()
        this?.animate()?.alpha(0.5f)?.setDuration(150)?.start()
    } else {
        this?.alpha = 0.5f
    }

    if (clearClickListener) this?.clearClickListener()
    this?.isEnabled = false
    this?.isClickable = false
}

/**
 * Unlike applyDimmedState, this keeps the click listener and sets alpha instantly.
 */
fun View.disableView(shouldDim: Boolean = true) {
    if (shouldDim) alpha = 0.5f
    isClickable = false
    isEnabled = false
}

/**
 * Disabling keeps the listener, so re-enabling later restores clicks without setting it again.
 */
fun View.setEnabledState(isEnabled: Boolean) {
    if (isEnabled) {
        enableView(true)
    } else {
        applyDimmedState(isDimmed = true, clearClickListener = false)
    }
}

/**
 * shouldDim true animates back to full opacity over 150 ms; false restores alpha 1 at once.
 */
fun View.enableView(shouldDim: Boolean = false) {
    isClickable = true
    isEnabled = true
    if (shouldDim) {
        animate().cancel()
        animate()
            .alpha(1f)
            .setDuration(150)
            .start()
    } else alpha = 1f
}

/**
 * Compares the event's raw screen coordinates with the view's scaled screen rectangle, edges
 * included. Example: at x 100 with width 50 and scale 2, rawX from 100 to 200 counts as inside.
 */
fun View.isTouchInsideView(
    event: MotionEvent,
    useParentScale: Boolean = false
): Boolean {
    val x = event.rawX
    val y = event.rawY

    val location = IntArray(2).also { getLocationOnScreen(it) }

    // With useParentScale, the view's scale is multiplied by its direct parent's, e.g. 0.5 × 2 =
    // 1; a null parent counts as scale 1.
    val (scaleX, scaleY) = if (useParentScale) {
        val parent = this.parent as View?
        val parentScaleX = parent?.scaleX ?: 1f
        val parentScaleY = parent?.scaleY ?: 1f
        this.scaleX * parentScaleX to this.scaleY * parentScaleY
    } else {
        this.scaleX to this.scaleY
    }

    // The scaled box extends right and down from the reported location.
    val isInside = x <= location[0] + (width * scaleX) &&
            x >= location[0] &&
            y <= location[1] + (height * scaleY) &&
            y >= location[1]

    return isInside
}

fun <T : View> T.makeVisible(): T = this.apply { visibility = View.VISIBLE }

/**
 * Searches depth-first, checking each view before its children in child order, and returns the
 * first focused view or null.
 */
fun View.findAccessibilityFocusedView(): View? {
    if (isAccessibilityFocused) return this
    (this as? ViewGroup)?.let { group ->
        for (i in 0 until group.childCount) group.getChildAt(i).findAccessibilityFocusedView()?.let { return it }
    }
    return null
}

/**
 * Does nothing unless touch exploration is on; then it takes input focus and sends a focused
 * event.
 */
fun View.requestAccessibilityFocus() {
    val isTalkbackEnabled = context.isTouchExplorationEnabled()
    if (isTalkbackEnabled) {
        requestFocus()
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}

fun View.getContextColor(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(context, colorRes)
}

/**
 * Legacy mode separates block-level HTML elements with blank lines.
 */
fun View.getHtmlText(@StringRes string: Int): Spanned =
    HtmlCompat.fromHtml(context.getString(string), HtmlCompat.FROM_HTML_MODE_LEGACY)

fun fromHtml(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun View.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)

/**
 * Pairs with clearClickListener, which resets the pointer icon set here.
 */
fun View.enableClickable() {
    isClickable = true
    setHandPointer()
}

/**
 * Gives the same result as setLinearLayoutManager.
 */
fun RecyclerView.setupLinearLayout(): RecyclerView = setLinearLayoutManager()
