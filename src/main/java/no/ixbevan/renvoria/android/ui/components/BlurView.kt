/*
 * Shows a live blurred copy of whatever is drawn behind this view. Before each frame, a pre-draw
 * listener on the root view copies the target (the blur target if set, else the root view) into a
 * scaled bitmap. It blurs that bitmap into one of two pooled bitmaps and hands the result to a
 * shader, which onDraw paints as a rounded rectangle. The two pool bitmaps alternate, so the
 * shader keeps the last result while the next one is written. A rendering flag makes this view's
 * own draw throw while the capture runs, and dirty plus realTimeRender decide whether a frame is
 * re-blurred.
 */
package no.ixbevan.renvoria.android.ui.components

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.ui.widgets.BlurHelper
import res.ColorResources
import res.Styleable
import app.android.getStyledAttributes
import app.ui.getOffsetFrom
import app.ui.getRelativeScreenPosition
import app.ui.isOffScreen

@Suppress("DEPRECATION")
class BlurView(ctx: Context, attrs: AttributeSet?): AppCompatImageView(ctx, attrs) {

    private val overlayPaint = Paint()
    private val blurPaint = createPaint()
    private val backgroundPaint = createPaint()
    private val foregroundPaint = createPaint()

    /**
     * Set by invalidate and by global layout, and cleared after each capture; when realTimeRender
     * is false, only a dirty view is re-blurred.
     */
    private var dirty = true
    private var blurEnabled = true
    /**
     * True only while drawTargetToBitmap draws the target; draw() throws during that window.
     */
    private var rendering = false
    /**
     * When true, the capture offset comes from getOffsetFrom(target); otherwise it comes from
     * getRelativeScreenPosition.
     */
    private var isRootRelative = false
    /**
     * Clamped to 1..25 when read from attributes, then passed to BlurHelper.blurInto.
     */
    private var blurRadius = RS_BLUR_RADIUS
    private var cornerRadius = 0f
    private var overlayColor = 0
    /**
     * Index into bitmapPool of the bitmap the blur shader currently shows.
     */
    private var currentBitmapIndex = 0
    private var realTimeRender = true

    private var inputBitmap: Bitmap? = null
    private var inputCanvas: Canvas? = null
    private var blurTarget: View? = null
    /**
     * Kept so onSizeChanged can rescale its shader to the new size.
     */
    private var backgroundBitmap: Bitmap? = null
    private var sizeChangedListener: (() -> Unit)? = null
    private var treeObserver: ViewTreeObserver? = null

    private val bounds = RectF()
    private val shaderMatrix = Matrix()
    /**
     * Holds BITMAP_POOL_SIZE blurred outputs, all at the input bitmap's scaled size.
     */
    private val bitmapPool = mutableListOf<Bitmap>()
    /**
     * Returns true so the frame still draws after the blur update.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {this.onPreDrawUpdate() }
    /**
     * Any layout change in the window marks the blur stale.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { markDirty() }

    init {
        getStyledAttributes(ctx, attrs, Styleable.BlurView) {
            readStyledAttributes(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Listeners go on the root's observer so they fire for changes anywhere in the window;
        // that observer is kept so detach removes them from the same one.
        treeObserver = rootView?.viewTreeObserver
        treeObserver?.addOnPreDrawListener(preDrawListener)
        treeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        treeObserver?.removeOnPreDrawListener(preDrawListener)
        treeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        treeObserver = null
        super.onDetachedFromWindow()
        // Bitmaps are freed on detach and rebuilt by ensureBitmaps on the next update after the
        // view is attached again.
        releaseBitmaps()
    }

    override fun onDraw(canvas: Canvas) {
        // Drawing order is blur or plain background underneath, then the image drawable, then the
        // foreground on top; with blur off, a background color of 0 draws nothing.
        when {
            blurEnabled -> drawBlurRoundRect(canvas)
            backgroundPaint.color != 0 -> drawBackgroundRoundRect(canvas)
        }
        super.onDraw(canvas)
        if (foregroundPaint.color != 0) {
            drawForegroundRoundRect(canvas)
        }
    }

    override fun draw(canvas: Canvas) {
        // When the capture reaches this view, the exception unwinds out of target.draw, so this
        // view and anything drawn after it in that pass stay out of the input bitmap.
        if (rendering) {
            throw SkipDrawException()
        }
        super.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rescales the background bitmap's shader to the new size, only while a bitmap background
        // is in use; setBackgroundNormalColor clears that shader.
        backgroundBitmap?.takeIf { backgroundPaint.shader != null }?.let { applyBitmapShader(it, backgroundPaint) }
        sizeChangedListener?.invoke()
    }

    override fun invalidate() {
        super.invalidate()
        // Every invalidate marks the blur dirty, so the property setters also force a re-blur when
        // realTimeRender is off.
        markDirty()
    }

    private fun markDirty() {
        dirty = true
    }

    private fun onPreDrawUpdate(): Boolean {
        updateBlur()
        return true
    }

    private fun updateBlur() {
        // Runs on every frame when realTimeRender is on, otherwise only after something has marked
        // the view dirty.
        if (blurEnabled && (realTimeRender || dirty)) {
            if (isOffScreen()) {
                return
            }

            // May leave inputBitmap null (zero size or failed allocation); in that case the let
            // blocks below do nothing.
            ensureBitmaps()

            val prevBitmap = selectBitmap(next = false)
            val nextBitmap = selectBitmap(next = true)

            inputBitmap?.let { bitmap ->
                inputCanvas?.let { canvas ->
                    drawTargetToBitmap(bitmap, canvas)
                    // nextBitmap is non-null here because ensureBitmaps fills the pool whenever it
                    // sets inputBitmap.
                    blurBitmap(bitmap, nextBitmap!!, Canvas(nextBitmap))

                    // If the new result equals the shown one, the shader is left as it is.
                    // applyBitmapShader invalidates and so marks the view dirty, and skipping it
                    // here keeps an unchanged scene from scheduling yet another blur.
                    if (nextBitmap.sameAs(prevBitmap)) {
                        return
                    }
                    // With two pool bitmaps the index alternates 0, 1, 0, so the bitmap being
                    // written is never the one the shader is drawing.
                    currentBitmapIndex = getNextBitmapIndex()
                    applyBitmapShader(nextBitmap, blurPaint)
                }
            }
        }
    }

    private fun ensureBitmaps() {
        if (width == 0 || height == 0) { return }

        val currentInputBitmap = inputBitmap
        // Existing bitmaps are dropped when they no longer match the view's scaled size, for
        // example after a resize.
        if (currentInputBitmap == null || currentInputBitmap.width != getScaledWidth() || currentInputBitmap.height != getScaledHeight()) {
            releaseBitmaps()
        }

        if (inputBitmap == null) {
            try {
                inputBitmap = createScaledBitmap()
                inputCanvas = Canvas(inputBitmap!!)

                repeat(BITMAP_POOL_SIZE) {
                    bitmapPool.add(createScaledBitmap())
                }
            } catch (_: Exception) {
                releaseBitmaps()
            }
        }
    }

    private fun drawOverlay(canvas: Canvas) {
        if (overlayColor != 0) {
            // The bounds use the view's full size while the canvas is the scaled bitmap's size, so
            // the rectangle covers the whole bitmap and the excess is clipped.
            bounds.set(0f, 0f, width.toFloat(), height.toFloat())
            overlayPaint.color = overlayColor
            canvas.drawRect(bounds, overlayPaint)
        }
    }

    private fun getNextBitmapIndex(): Int {
        // Wraps around the pool; it is only reached once the pool is non-empty.
        return (currentBitmapIndex + 1) % bitmapPool.size
    }

    private fun selectBitmap(next: Boolean): Bitmap? {
        if (bitmapPool.isEmpty()) return null

        val index = if (next) getNextBitmapIndex() else currentBitmapIndex
        return bitmapPool[index]
    }

    private fun createScaledBitmap(): Bitmap {
        return Bitmap.createBitmap(getScaledWidth(), getScaledHeight(), Bitmap.Config.ARGB_8888)
    }

    /**
     * Both dimensions go through BlurHelper.scaledSize, so the bitmaps take that scaled size
     * rather than the view's own.
     */
    private fun getScaledWidth(): Int = BlurHelper.scaledSize(resources, width)
    private fun getScaledHeight(): Int = BlurHelper.scaledSize(resources, height)

    private fun drawTargetToBitmap(bitmap: Bitmap, canvas: Canvas) {
        rendering = true
        val target: View = blurTarget ?: rootView

        // Cleared to transparent so areas the target does not paint keep nothing from the last
        // frame.
        bitmap.eraseColor(0)
        val screenPosition = if (isRootRelative) {
            this.getOffsetFrom(target)
        } else {
            getRelativeScreenPosition(target)
        }
        // restoreToCount in finally returns to this count, which also undoes any saves left open
        // when SkipDrawException cuts target.draw short.
        val saveCount = canvas.save()

        try {
            // Maps view coordinates onto the bitmap: a 400x200 view with a 100x50 bitmap scales by
            // 0.25 on both axes.
            canvas.scale(
                bitmap.width.toFloat() / width,
                bitmap.height.toFloat() / height
            )
            // Shifts the target so the part under this view lands at the bitmap's origin; at
            // position (40, 300) the target is drawn 40 left and 300 up.
            canvas.translate(-screenPosition.x.toFloat(), -screenPosition.y.toFloat())
            target.draw(canvas)
        } catch (_: SkipDrawException) {
            // To skip the blur view redrawing and skip rendering it, otherwise blur view will be drawing itself again and again
        } finally {
            // Reset in finally so draw() works again and the frame counts as clean even when the
            // capture was cut short.
            rendering = false
            dirty = false
            canvas.restoreToCount(saveCount)
        }
    }

    private fun blurBitmap(input: Bitmap, output: Bitmap, canvas: Canvas) {
        // The overlay is drawn over the already blurred output, so it tints the result without
        // being blurred itself.
        BlurHelper.blurInto(input, output, blurRadius)
        drawOverlay(canvas)
    }

    private fun createPaint(): Paint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        isAntiAlias = true
        isDither = true
    }

    private fun applyBitmapShader(bitmap: Bitmap, paint: Paint) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // CLAMP repeats edge pixels wherever the drawn rectangle reaches past the bitmap.
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shaderMatrix.setTranslate(0f, 0f)
        // Stretches the bitmap to fill the view: a 100x50 bitmap in a 400x200 view is scaled by 4
        // on each axis.
        shaderMatrix.preScale(bounds.width() / bitmap.width, bounds.height() / bitmap.height)
        shader.setLocalMatrix(shaderMatrix)
        paint.shader = shader
        invalidate()
    }

    private fun readStyledAttributes(typedArray: TypedArray) {
        cornerRadius = typedArray.getDimension(Styleable.BlurView_cornerRadius, 0f)
        overlayColor = typedArray.getColor(Styleable.BlurView_overlayColor, getDefaultOverlayColor())
        // Blur is always off in the layout editor.
        blurEnabled = typedArray.getBoolean(Styleable.BlurView_blurEnabled, blurEnabled) && !isInEditMode
        realTimeRender = typedArray.getBoolean(Styleable.BlurView_realTimeRender, realTimeRender)
        // Out-of-range values are clamped, so 40 becomes 25 and 0 becomes 1.
        blurRadius = typedArray.getInt(Styleable.BlurView_blurRadius, RS_BLUR_RADIUS).coerceIn(1, RS_BLUR_RADIUS)
        backgroundPaint.color = typedArray.getColor(Styleable.BlurView_backgroundColor, 0)
        // The foreground is not read from attributes and starts cleared, so only
        // setForegroundColor can make it visible.
        foregroundPaint.color = 0x0
    }

    private fun getDefaultOverlayColor(): Int {
        return ContextCompat.getColor(context, ColorResources.overlay)
    }

    /**
     * Restarts the radius at 1 and raises it linearly to 25 over the duration. Each step
     * invalidates, so the view is re-blurred at each step even without realTimeRender.
     */
    fun startBlurAnimation(duration: Long) {
        blurRadius = 1
        invalidate()
        ValueAnimator.ofInt(1, 25).apply {
            this@apply.duration = duration
            addUpdateListener { onBlurAnimationUpdate(it) }
            interpolator = LinearInterpolator()
        }.start()
    }

    private fun onBlurAnimationUpdate(animation: ValueAnimator) {
        blurRadius = animation.animatedValue as Int
        invalidate()
    }

    private fun drawBackgroundRoundRect(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint)
    }

    private fun drawForegroundRoundRect(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, foregroundPaint)
    }

    private fun drawBlurRoundRect(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, blurPaint)
    }

    private fun releaseBitmaps() {
        inputBitmap?.recycle()
        inputBitmap = null
        inputCanvas = null

        bitmapPool.forEach { it.recycle() }
        bitmapPool.clear()

        // The shader refers to a pool bitmap that was just recycled, so it is cleared too.
        blurPaint.shader = null
    }

    fun setOverlayColor(color: Int) {
        this.overlayColor = color
        invalidate()
    }

    fun setForegroundColor(color: Int) {
        this.foregroundPaint.color = color
        invalidate()
    }

    fun setOnNewSizeChangedListener(listener: (() -> Unit)?) {
        this.sizeChangedListener = listener
    }

    /**
     * Clears the background drawable and makes the paint opaque white so the bitmap shader is
     * drawn at full alpha. onDraw shows it only while blur is disabled.
     */
    fun setBackgroundBitmap(bmp: Bitmap) {
        setBackgroundResource(0)
        backgroundPaint.color = Color.WHITE
        backgroundBitmap = bmp
        applyBitmapShader(bmp, backgroundPaint)
    }

    /**
     * Removing the shader turns the background back into a flat color and stops onSizeChanged from
     * rescaling the old bitmap.
     */
    fun setBackgroundNormalColor(color: Int) {
        backgroundPaint.color = color
        backgroundPaint.shader = null
        invalidate()
    }

    /**
     * Restores what getConfig captured; corner radius, real-time mode, blur target and a bitmap
     * background shader are not part of it.
     */
    fun setConfig(config: BlurViewConfig) {
        blurEnabled = config.blurEnabled
        overlayColor = config.overlayColor
        setImageDrawable(config.drawable)
        background = config.background
        colorFilter = config.colorFilter
        backgroundPaint.color = config.backgroundColor
        backgroundTintList = config.backgroundTintList
        sizeChangedListener = config.sizeChangedListener

        invalidate()
    }

    fun getCornerRadius(): Float {
        return cornerRadius
    }

    fun setCornerRadius(radius: Float) {
        this.cornerRadius = radius
        invalidate()
    }

    fun getRealTimeRender(): Boolean {
        return realTimeRender
    }

    fun setRealTimeRender(isEnabled: Boolean) {
        // Does not invalidate, so the change applies from the next pre-draw pass.
        realTimeRender = isEnabled
    }

    fun setBlurEnabled(enabled: Boolean = true, clearBackground: Boolean = false) {
        if (clearBackground) {
            setBackgroundResource(0)
        }
        blurEnabled = enabled
        invalidate()
    }

    /**
     * Does not mark the view dirty, so with realTimeRender off the new target shows only after the
     * next invalidate or layout change.
     */
    fun setBlurTarget(view: View?, isRootRelative: Boolean = true) {
        blurTarget = view
        this.isRootRelative = isRootRelative
    }

    data class BlurViewConfig(
        val blurEnabled: Boolean,
        val overlayColor: Int,
        val drawable: Drawable?,
        val background: Drawable?,
        val colorFilter: ColorFilter?,
        val backgroundColor: Int,
        val backgroundTintList: ColorStateList?,
        val sizeChangedListener: (() -> Unit)?,
    )

    /**
     * Records only the background paint's color, not its shader.
     */
    fun getConfig(): BlurViewConfig {
        return BlurViewConfig(blurEnabled, overlayColor, drawable, background, colorFilter, backgroundPaint.color, backgroundTintList, sizeChangedListener)
    }

    fun getNormalBackgroundColor(): Int {
        return backgroundPaint.color
    }

    companion object {
        /**
         * Two bitmaps are enough to keep the shown result and the next result apart.
         */
        private const val BITMAP_POOL_SIZE = 2
        private const val RS_BLUR_RADIUS = 25
    }
}

/** Thrown by draw() while the blur view captures its target, so it does not draw itself into its own input. */
private class SkipDrawException : RuntimeException()
