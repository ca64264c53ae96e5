/*
 * Extension functions on View that set click handling, margins, padding, backgrounds and
 * transforms. Click helpers wrap listeners in SafeClickListener and, except on RenvoriaButton,
 * give the view clickable styling. Margin helpers change the existing MarginLayoutParams and
 * assign them back so the new values are laid out. On Android P and later, inset helpers register
 * a window-insets listener that turns display-cutout space into margin or padding. Each of these
 * calls replaces the view's previous insets listener, so only one can be active on a view. Layout
 * helpers wait until the view has a size.
 */
package app.api

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.android.clearClickListener
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.enableClickable
import app.android.hide
import app.android.setArrowPointer
import app.android.statusBarHeight
import app.device.SafeClickListener
import com.renvoria.kids.R
import kotlin.math.max
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton

@SuppressLint("ClickableViewAccessibility")
fun View.setSafeClickListener(listener: View.OnClickListener?) {
    if (listener != null) {
        // The wrapper calls the listener with this view rather than with the view passed to
        // onClick.
        this.setOnClickListener(SafeClickListener { listener.onClick(this) })
        // RenvoriaButton instances skip enableClickable, so their own clickable styling stays
        // untouched.
        if (this !is RenvoriaButton) {
            this.enableClickable()
        }
    } else {
        // A null listener removes click handling through clearClickListener instead of installing
        // a wrapper.
        this.clearClickListener()
    }
}

@SuppressLint("ClickableViewAccessibility")
fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    setOnSafeClickListenerFlagged(true, onSafeClick)
}

@SuppressLint("ClickableViewAccessibility")
fun View.setOnSafeClickListenerFlagged(enableClickable: Boolean = true, onSafeClick: (View) -> Unit) {
    this.setOnClickListener(SafeClickListener { onSafeClick(it) })
    if (this !is RenvoriaButton) {
        // When enableClickable is false, the view gets only the arrow pointer instead of clickable
        // styling.
        if(enableClickable) this.enableClickable() else this.setArrowPointer()
    }
}

fun View.setTopAndBottomMarginDp(valueDp: Int) {
    setTopAndBottomMargin(valueDp.dpToPx().toInt())
}

fun View.setTopAndBottomMargin(value: Int) {
    // Throws if layoutParams is null or is not MarginLayoutParams.
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    val startMargin = layoutParams.marginStart
    val endMargin = layoutParams.marginEnd
    layoutParams.marginStart = startMargin
    layoutParams.topMargin = value
    layoutParams.marginEnd = endMargin
    layoutParams.bottomMargin = value
    // Reassigning the same params object makes the view request a new layout, so the changed
    // margins take effect.
    this.layoutParams = this.layoutParams
}

fun View.setDimensionRatio(ratio: String) {
    (this.layoutParams as? ConstraintLayout.LayoutParams)
        ?.apply {
            dimensionRatio = ratio
        }?.also {
            this.layoutParams = it
        }
}

fun View.setMarginsPx(newStart: Int, newTop: Int, newEnd: Int, newBottom: Int) {
    val lp = this.layoutParams as ViewGroup.MarginLayoutParams

    lp.marginStart = newStart
    lp.topMargin = newTop
    lp.marginEnd = newEnd
    lp.bottomMargin = newBottom
    this.layoutParams = lp
}

fun View.setAllMargins(margin: Int) {
    // The single value is read as dp, so 8 becomes 8 dp on every side.
    setMarginsDp(margin, margin, margin, margin)
}

fun View.setMarginsDp(newStart: Int, newTop: Int, newEnd: Int, newBottom: Int) {
    val lp = this.layoutParams as ViewGroup.MarginLayoutParams
    lp.marginStart = newStart.dpToPxRounded()
    lp.topMargin = newTop.dpToPxRounded()
    lp.marginEnd = newEnd.dpToPxRounded()
    lp.bottomMargin = newBottom.dpToPxRounded()

    this.layoutParams = lp
}

fun View.setTopMarginPx(newTop: Int) {
    val lp = this.layoutParams as ViewGroup.MarginLayoutParams

    val startMargin = lp.marginStart
    val endMargin = lp.marginEnd
    val bottomMargin = lp.bottomMargin
    lp.marginStart = startMargin
    lp.topMargin = newTop
    lp.marginEnd = endMargin
    lp.bottomMargin = bottomMargin

    this.layoutParams = lp
}

fun View.addCutoffToMarginTop() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Read once when the listener is registered, so the cutout is always added to the original
        // margin and never stacks. Example: a 16 px margin and an 80 px cutout give 96 px, and
        // later passes with the same cutout keep it at 96.
        val defaultMarginTop = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

        setOnApplyWindowInsetsListener { _, windowInsets ->
            val cutoutHeight = windowInsets.displayCutout?.safeInsetTop ?: 0
            val marginTop = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val newMarginTop = defaultMarginTop + cutoutHeight

            // Skipping equal values avoids a new layout on every insets dispatch.
            if (marginTop != newMarginTop) {
                setTopMarginPx(newMarginTop)
            }

            // The insets are returned unchanged, not consumed.
            windowInsets
        }
    }
}

fun View.addStatusBarTopMargin() {
    // Adds the status bar height to the current top margin, so a second call adds it again.
    val lp = this.layoutParams as ViewGroup.MarginLayoutParams
    lp.setMargins(
        lp.marginStart,
        context.statusBarHeight + lp.topMargin,
        lp.marginEnd,
        lp.bottomMargin
    )
    this.layoutParams = this.layoutParams
}

fun View?.announceForAccessibilityDelayed(text: CharSequence, delay: Long = 500) {
    // A null view is ignored; otherwise the announcement is posted to run after delay
    // milliseconds, 500 by default.
    this?.apply { postDelayed({ announceForAccessibility(text) }, delay) }
}

fun View.enableHardwareLayer() {
    val paint = Paint(
        Paint.ANTI_ALIAS_FLAG or
                Paint.FILTER_BITMAP_FLAG or
                Paint.DITHER_FLAG
    )

    setLayerType(View.LAYER_TYPE_SOFTWARE, paint)

    parent?.let { mutableParent ->
        (mutableParent as View).setLayerType(View.LAYER_TYPE_SOFTWARE, paint)
    }
}

fun View.applyHorizontalCutoffPadding() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        setOnApplyWindowInsetsListener { _, windowInsets ->
            val displayCutout = windowInsets.displayCutout
            // The larger side cutout is applied to both sides: 0 on the left and 90 on the right
            // give 90 px of padding on each side.
            val maxHorizontalCutout = max(
                displayCutout?.safeInsetLeft ?: 0,
                displayCutout?.safeInsetRight ?: 0
            )

            if (paddingLeft != maxHorizontalCutout || paddingRight != maxHorizontalCutout) {
                setPadding(
                    maxHorizontalCutout,
                    paddingTop,
                    maxHorizontalCutout,
                    paddingBottom
                )
            }
            windowInsets
        }
    }
}

fun View.applyTopCutoffPadding() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        setOnApplyWindowInsetsListener { _, windowInsets ->
            val topCutout = windowInsets.displayCutout?.safeInsetTop ?: 0

            // Only the top padding follows the cutout; left, right and bottom keep their current
            // values.
            if (paddingTop != topCutout) {
                setPadding(
                    paddingLeft,
                    topCutout,
                    paddingRight,
                    paddingBottom
                )
            }

            windowInsets
        }
    }
}

// direction 1 checks vertical scrolling, 0 checks horizontal scrolling
fun View.canScrollInDirection(direction: Int): Boolean =
    when (direction) {
        1 -> canScrollVertically(-1) || canScrollVertically(1)
        0 -> canScrollHorizontally(-1) || canScrollHorizontally(1)
        else -> false
    }

fun View.hideIfHeightBelowOnLayout(minimumHeight: Int) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Passes with zero size are ignored, so the listener waits for the first layout with
            // both a width and a height, then removes itself so the check runs only once.
            if (this@hideIfHeightBelowOnLayout.width > 0 && this@hideIfHeightBelowOnLayout.height > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (this@hideIfHeightBelowOnLayout.height < minimumHeight) {
                    this@hideIfHeightBelowOnLayout.hide()
                }
            }
        }
    })
}

fun View.runWhenLaidOut(callback: () -> Unit) {
    // A nonzero height counts as already laid out and runs the callback at once; otherwise the
    // callback waits for the next layout change, and the listener removes itself first so it fires
    // only once.
    if (height > 0) {
        callback.invoke()
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                removeOnLayoutChangeListener(this)
                callback.invoke()
            }
        })
    }
}

fun View.setClipRecursively(shouldClip: Boolean) {
    // Walks every ViewGroup ancestor up to the root; the view's own clip flags are not changed.
    var parent = parent
    while (parent is ViewGroup) {
        parent.clipChildren = shouldClip
        parent.clipToPadding = shouldClip
        parent = parent.parent
    }
}

/**
 * Sets the background color of the view, handling CardView specifics.
 */
fun View.setCardAwareBackgroundColor(color: Int) {
    if (this is CardView) {
        setCardBackgroundColor(color)
    } else {
        setBackgroundColor(color)
    }
}

fun View.setGradientBackground(
    startColor: Int = R.color.colorBrandPurple1,
    endColor: Int = R.color.colorBrandPurple2,
    cornerRadiusDp: Float? = 8f,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
) {
    // The colour parameters are resource ids resolved through ContextCompat, not colour ints.
    val gradientDrawable = GradientDrawable(
        gradientOrientation,
        intArrayOf(
            ContextCompat.getColor(context, startColor),
            ContextCompat.getColor(context, endColor)
        )
    )
    // A null radius leaves square corners; otherwise dp is converted to pixels with the display
    // density, so 8 dp becomes 16 px at density 2.
    cornerRadiusDp?.let { radius ->
        gradientDrawable.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            radius,
            resources.displayMetrics
        )
    }
    // Replaces any existing background drawable.
    background = gradientDrawable
}

fun View.resetTransformations() {
    // Resets translation, rotation and scale to their identity values; pivot, alpha and elevation
    // are left as they are.
    translationX = 0f
    translationY = 0f
    translationZ = 0f
    rotation = 0f
    rotationX = 0f
    rotationY = 0f
    scaleX = 1f
    scaleY = 1f
}

fun View.setPaddingOrCurrent(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
) {
    // A null argument keeps that side's current padding, so setPaddingOrCurrent(top = 4) changes
    // only the top.
    setPadding(
        left ?: paddingLeft,
        top ?: paddingTop,
        right ?: paddingRight,
        bottom ?: paddingBottom,
    )
}
