/*
 * Extension functions for Android views: tinting layers of a LayerDrawable background, setting
 * padding, margins, sizes and text attributes, animating a view's height, handling touch feedback
 * and parent interception, and finding positions on screen. The functions share no state; each one
 * works on the receiver's own properties, listeners and layout params. The margin helpers cast
 * layoutParams to ViewGroup.MarginLayoutParams, so the view's parent must supply params that carry
 * margins. Each helper assigns layoutParams back rather than only changing it, and that assignment
 * is what makes the view lay out again. The two height animators tie their cleanup to the view's
 * attach state.
 */
package app.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat.getColor
import app.android.DimensionUtils
import app.android.isTouchInsideView
import app.layout.Insets
import com.renvoria.kids.R
import app.ui.widgets.DrawableDirection
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton

/**
 * Tints two named layers of a LayerDrawable background, the second with RenvoriaButton.darken of
 * the same color. Any other kind of background leaves the view unchanged.
 */
fun View.setLayerColors(color: Int) {
    if (background !is LayerDrawable) return

    val layer = background as LayerDrawable

    val colorBackground =
        layer.findDrawableByLayerId(R.id.backgroundColorLayer) ?: return  // In case it reaches some view not having the expected structure in its background layer drawable
    val colorLayer = layer.findDrawableByLayerId(R.id.darkenedColorLayer)

    val colorLayerColor = RenvoriaButton.darken(color)

    colorBackground.setDrawableColor(color)
    colorLayer.setDrawableColor(colorLayerColor)
}

fun TextView.setCompoundDrawableIcon(drawableId: Int?, direction: DrawableDirection?) {
    // A null id, a null direction or -1 means no icon, and the current compound drawables stay as
    // they are.
    if(drawableId == null || drawableId == -1 || direction == null) return

    // Only the side that matches the direction gets the id. The other three get 0, which clears
    // any drawable already on those sides.
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(
        if(direction == DrawableDirection.START) drawableId else 0,
        if(direction == DrawableDirection.TOP) drawableId else 0,
        if(direction == DrawableDirection.END) drawableId else 0,
        if(direction == DrawableDirection.BOTTOM) drawableId else 0
    )
}

/**
 * Safe casts make this a no-op when the background is not a LayerDrawable or has no layer with
 * this id.
 */
fun View.setLayerDrawableColor(layerId: Int, @ColorInt color: Int) {
    (background as? LayerDrawable)
        ?.findDrawableByLayerId(layerId)?.apply {
            setDrawableColor(color)
        }
}

fun View.setPaddingHorizontal(paddingDp: Int) {
    // The value goes to setPaddingRelative unchanged, and the top and bottom padding are kept.
    setPaddingRelative(paddingDp, paddingTop, paddingDp, paddingBottom)
}

fun View.setPaddingVertical(paddingDp: Int) {
    setPaddingRelative(paddingStart, paddingDp, paddingEnd, paddingDp)
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    // -1 is a marker for no color, and the current text color stays.
    if (colorRes != -1) setTextColor(getColor(context, colorRes))
}

fun TextView.setTextSizeRes(@DimenRes sizeRes: Int) {
    // getDimension already returns a scaled pixel value, so the size is set in COMPLEX_UNIT_PX to
    // avoid scaling it twice.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(sizeRes))
}

fun TextView.setTextSizeSp(sizeSp: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
}

/**
 * The view must already have a nonzero width and height, since Bitmap.createBitmap rejects zero
 * dimensions.
 */
fun View.drawToBitmap(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, config)
    val canvas = Canvas(bitmap).apply {
        // Shifting the canvas by the negative scroll offset puts the scrolled-to content at the
        // bitmap's origin instead of the content's own top-left.
        translate(-scrollX.toFloat(), -scrollY.toFloat())
    }
    draw(canvas)

    return bitmap
}

fun View.setLayoutHeight(value: Int) {
    this.layoutParams = layoutParams.apply { height = value }
}

fun View.setHeightIfVisible(height: Int) {
    // Both INVISIBLE and GONE views keep their current height.
    if (visibility == View.VISIBLE) {
        this.layoutParams = layoutParams.apply { this.height = height }
    }
}

fun View.setMarginBottom(bottom: Int) {
    // Throws ClassCastException if the parent's layout params do not carry margins; the other
    // three margins are kept.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMarginsRelative(marginStart, topMargin, marginEnd, bottom)
    }
}

fun View.setMarginEnd(end: Int) {
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMarginsRelative(
            marginStart,
            topMargin,
            end,
            bottomMargin
        )
    }
}

fun View.applyMargins(data: Insets) {
    // Insets decides whether anything changed, which skips the relayout when nothing did. Its four
    // values go through DimensionUtils.dpToPxRounded before use.
    if(data.needsMarginUpdate(this)) {
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMarginsRelative(
                DimensionUtils.dpToPxRounded(data.start()),
                DimensionUtils.dpToPxRounded(data.top()),
                DimensionUtils.dpToPxRounded(data.end()),
                DimensionUtils.dpToPxRounded(data.bottom())
            )
        }
    }
}

fun View.setMarginStart(start: Int) {
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMarginsRelative(start, topMargin, marginEnd, bottomMargin)
    }
}

fun View.setVerticalMargin(value: Int) {
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMarginsRelative(marginStart, value, marginEnd, value)
    }
}

fun View.applyPadding(padding: Insets) {
    // As with applyMargins, Insets gates the update and each side is converted with
    // DimensionUtils.dpToPxRounded.
    if(padding.needsPaddingUpdate(this)) {
        setPaddingRelative(
            DimensionUtils.dpToPxRounded(padding.start()),
            DimensionUtils.dpToPxRounded(padding.top()),
            DimensionUtils.dpToPxRounded(padding.end()),
            DimensionUtils.dpToPxRounded(padding.bottom())
        )
    }
}

fun View.setPaddingBottom(valueDp: Int) {
    setPaddingRelative(paddingStart, paddingTop, paddingEnd, valueDp)
}

fun View.setPaddingEnd(valueDp: Int) {
    setPaddingRelative(paddingStart, paddingTop, valueDp, paddingBottom)
}

fun View.setPaddingTop(valueDp: Int) {
    setPaddingRelative(paddingStart, valueDp, paddingEnd, paddingBottom)
}

fun View.setWidth(value: Int) {
    this.layoutParams = layoutParams.apply { width = value }
}

fun View.setSize(width: Int, height: Int) {
    this.layoutParams = layoutParams.apply {
        this.width = width
        this.height = height
    }
}

/**
 * The callback runs when any edge moves, not only when the size changes. For example, a view moved
 * 10 to the right (left 0→10, right 100→110) still reports w=100.
 */
fun View.setOnSizeChangedListener(onSizeChanged: (w: Int, h: Int) -> Unit) = addOnLayoutChangeListener {
        _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
    if(left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
        onSizeChanged(right - left, bottom - top)
    }
}

/**
 * The listener removes itself before it calls the callback, so the callback runs once even if it
 * causes another layout pass.
 */
fun View.runOnNextGlobalLayout(callback: () -> Unit) {
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    // The listener is held in a var so its own body can refer to it when it unregisters.
    layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            layoutListener = null
            callback.invoke()
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
}

/**
 * Animates layoutParams.height linearly in fraction terms from the current height to targetHeight.
 * onEnd is called when the fraction reaches 1 or when the animation is cancelled, and detaching
 * from the window cancels it.
 */
fun View.animateLayoutParams(
    targetHeight: Int,
    duration: Long = 300,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
): ValueAnimator {
    val startHeight = height
    onStart?.invoke()

    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {
                onEnd?.invoke()
            }
            override fun onAnimationEnd(animation: Animator) {}
        })
        addUpdateListener { valueAnimator ->
            val animatedFraction = valueAnimator.animatedValue as Float
            // Example: startHeight 100, targetHeight 300 and fraction 0.5 give 200. toInt
            // truncates any fractional pixel.
            val newHeight =
                (startHeight + (targetHeight - startHeight) * animatedFraction).toInt()
            layoutParams = layoutParams.apply { height = newHeight }

            if (animatedFraction == 1f) {
                onEnd?.invoke()
            }
        }

        start()
    }

    val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            // Update listeners are removed before cancel, so no more layout writes reach a
            // detached view. cancel still calls onEnd through the cancel listener.
            animator.removeAllUpdateListeners()
            animator.cancel()
            this@animateLayoutParams.removeOnAttachStateChangeListener(this)
        }
    }
    addOnAttachStateChangeListener(attachListener)
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // On normal completion the attach listener is no longer needed. On a detach it has
            // already removed itself.
            removeOnAttachStateChangeListener(attachListener)
        }
    })

    return animator
}

/**
 * Works like animateLayoutParams, except that the target is the view's own measured height.
 */
fun View.animateToWrapContentHeight(
    duration: Long = 300,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
): ValueAnimator {
    val startHeight = height

    // Measuring with UNSPECIFIED in both directions gives the height the content wants with no
    // limit from the parent. That measured size replaces the current one until the next layout.
    measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val targetHeight = measuredHeight

    onStart?.invoke()

    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {
                onEnd?.invoke()
            }
            override fun onAnimationEnd(animation: Animator) {}
        })
        addUpdateListener { valueAnimator ->
            val animatedFraction = valueAnimator.animatedValue as Float
            val newHeight =
                (startHeight + (targetHeight - startHeight) * animatedFraction).toInt()
            layoutParams = layoutParams.apply { height = newHeight }

            if (animatedFraction == 1f) {
                onEnd?.invoke()
            }
        }

        start()
    }

    val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            animator.removeAllUpdateListeners()
            animator.cancel()
            this@animateToWrapContentHeight.removeOnAttachStateChangeListener(this)
        }
    }
    addOnAttachStateChangeListener(attachListener)
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            removeOnAttachStateChangeListener(attachListener)
        }
    })

    return animator
}

fun View.setBounceTouchFeedback() = setOnTouchListener(bounceTouch(view = this))

/**
 * Consumes every event, which is why the click is performed by hand on release instead of coming
 * from the view's default handling.
 */
private fun bounceTouch(view: View) = View.OnTouchListener { v, event ->
    when (event?.action) {
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            // Runs on cancel as well as on up, so the view always returns to its full size and
            // opacity.
            animateBounceBack(v)
            // Only a release inside the view counts as a click
            if(event.action == MotionEvent.ACTION_UP && v.isTouchInsideView(event))
                view.performClick()
        }
        MotionEvent.ACTION_DOWN -> {
            // Pressing shrinks the view to 90% and fades it to 80% opacity over 100 ms.
            v
                .animate()
                .scaleX(0.9f)
                .scaleY(0.9f)
                .alpha(0.8f)
                .setDuration(100L)
                .setStartDelay(0L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    return@OnTouchListener true
}

private fun animateBounceBack(view: View) {
    // The view jumps to 90% scale and 50% opacity first, then animates back to normal. An
    // interrupted press animation therefore always resumes from the same pressed look.
    view.scaleX = 0.9f
    view.scaleY = 0.9f
    view.alpha = 0.5f
    view
        .animate()
        .scaleX(1f)
        .scaleY(1f)
        .alpha(1f)
        .setDuration(200L)
        .setStartDelay(0L)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .start()
}

fun View.handleParentIntercept(event: MotionEvent?) {
    // While a finger is down the parent may not intercept the gesture, for example to scroll. Up
    // or cancel gives that control back.
    when (event?.action) {
        MotionEvent.ACTION_DOWN -> {
            parent?.requestDisallowInterceptTouchEvent(true)
        }

        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
    }
}

fun View.installParentInterceptListener() {
    setOnTouchListener { view, event -> onParentInterceptTouch(view, event)}
}

private fun onParentInterceptTouch(view: View, event: MotionEvent?): Boolean {
    view.handleParentIntercept(event)
    // Returning false leaves each event for the view's own onTouchEvent to handle after the parent
    // flag is set.
    return false
}

fun View.getScreenPosition(): Point {
    val arrPosition = IntArray(2)
    getLocationOnScreen(arrPosition)
    return Point(arrPosition[0], arrPosition[1])
}

fun View.getAbsolutePosition(): Point {
    // Adds layout left and top up the parent chain, so scroll offsets and translations are not
    // included. Example: a view at (10,20) in a parent at (5,5) under a root at (0,0) gives
    // (15,25).
    val parent = parent
    val rootPoint = Point(left, top)
    if (parent is View) {
        val parentLocation = parent.getAbsolutePosition()
        rootPoint.offset(parentLocation.x, parentLocation.y)
    }
    return rootPoint
}

fun View.getRelativeScreenPosition(otherView: View): Point {
    val arrPosition = IntArray(2)
    val arrRelativePosition = IntArray(2)
    // Example: this view at screen (120,300) and otherView at (20,100) give (100,200).
    getLocationOnScreen(arrPosition)
    otherView.getLocationOnScreen(arrRelativePosition)
    return Point(
        arrPosition[0] - arrRelativePosition[0],
        arrPosition[1] - arrRelativePosition[1]
    )
}

fun View.getOffsetFrom(otherView: View): Point {
    // This is the difference of the two layout-based absolute positions, so it uses none of the
    // screen locations that getRelativeScreenPosition uses.
    val posX = getAbsolutePosition()
    val parentPosX = otherView.getAbsolutePosition()
    posX.offset(-parentPosX.x, -parentPosX.y)
    return posX
}

fun View.isOffScreen(): Boolean {
    val screenPos = getScreenPosition()
    // True only when the view lies wholly left of or above the root, or starts at or beyond the
    // root's right or bottom edge. Example: x=-50 with width 40 gives -10 < 0, so it is off
    // screen.
    return screenPos.x + width < 0 ||
            screenPos.y + height < 0 ||
            screenPos.x >= rootView.width ||
            screenPos.y >= rootView.height
}

fun View.clearTouchListener() {
    setOnTouchListener(null)
}

fun View.resetMargins() {
    // Clears all four margins to 0. Like the other margin helpers, it needs MarginLayoutParams.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMarginsRelative(0, 0, 0, 0)
    }
}
