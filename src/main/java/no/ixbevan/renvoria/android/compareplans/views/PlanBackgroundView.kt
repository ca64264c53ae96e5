/*
 * Draws the background of a subscription plan card or badge. The basic plan shows the rounded
 * drawable tinted white, and other plans show a diagonal gradient fill, plus a gradient stroke for
 * item backgrounds, drawn along a rounded-rectangle path. Setting planType or planAppearance
 * rebuilds the cached paints. onSizeChanged recomputes the inset bounds, the paints and the path,
 * because the gradient and the path both depend on the view's size. onDraw only paints what these
 * caches hold, fill first and border second.
 */
package no.ixbevan.renvoria.android.compareplans.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.android.DimensionUtils
import app.android.setBackgroundTint
import app.android.setBackgroundTintRes
import app.api.isArabic
import app.ui.blendColors
import com.renvoria.kids.R
import kotlin.math.cos
import kotlin.math.sin
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionPlanInfo

class PlanBackgroundView : View {
    /**
     * The setter rebuilds both paints and the background tint but not the path, since corner radii
     * depend only on planAppearance.
     */
    var planType: SubscriptionPlanInfo = SubscriptionPlanInfo.BASIC
        set(value) {
            field = value
            updateBorderPaint()
            updateFillPaint()
            updateBackground()
            invalidate()
        }

    /**
     * Decides the corner shape and whether a border exists; BADGE never gets a border paint.
     */
    var planAppearance: PlanAppearance = PlanAppearance.ITEM_BACKGROUND
        set(value) {
            field = value
            updateBorderPaint()
            updateFillPaint()
            updateClipPath()
            invalidate()
        }

    /**
     * A null paint means that layer is skipped in onDraw.
     */
    private var borderPaint: Paint? = null
    private var fillPaint: Paint? = null
    /**
     * Inset by half the border width so a stroke centred on the path edge stays inside the view,
     * e.g. a 3dp border gives a 1.5dp inset on each side.
     */
    private var bounds = RectF()
    /**
     * Drawn with the paints rather than used to clip the canvas; while null, drawClipPath draws
     * nothing.
     */
    private var clipPath: Path? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The white-tinted rounded drawable is what BASIC shows, matching what updateBackground sets
     * for that plan.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundResource(R.drawable.shape_rounded_corners_8dp)
        setBackgroundTintRes(R.color.white)
    }

    /**
     * Returns null for fewer than two colors, since a gradient needs two stops. Stops are evenly
     * spaced: three colors give step 0.5 and stops 0, 0.5, 1. Each resource color is passed
     * through blendColors with white using kind.alpha. The gradient end point uses the current
     * width and height.
     */
    private fun createGradientPaint(kind: PaintKind, vararg colors: Int): Paint? {
        if (colors.isEmpty() || colors.size == 1) return null
        val step = 1f / (colors.size - 1f)
        val positions = (0 until colors.size).map { it * step }.toFloatArray()
        val completeColors = colors.map { blendColors(Color.WHITE, context.getColor(it), kind.alpha) }.toIntArray()

        // At -45 degrees cos is about 0.707 and sin about -0.707, so the end point is (0.707 ×
        // width, -0.707 × height), up and to the right of the origin; REPEAT tiles the gradient
        // past it.
        val diagonal = Math.toRadians(-45.0)

        return Paint().apply {
            val shader = LinearGradient(
                    /* x0 = */ 0f,
                    /* y0 = */ 0f,
                    /* x1 = */ cos(diagonal).toFloat() * width,
                    /* y1 = */ sin(diagonal).toFloat() * height,
                    /* colors = */ completeColors,
                    /* stops = */ positions,
                    /* tile = */ Shader.TileMode.REPEAT
            )
            this.shader = shader
            style = kind.style
            // Only BORDER defines a stroke width; FILL keeps the Paint default.
            kind.strokeWidth?.let { strokeWidth = it }
        }
    }

    private fun drawClipPath(canvas: Canvas, paint: Paint) {
        val path = clipPath ?: return
        canvas.drawPath(path, paint)
    }

    private fun updateFillPaint() {
        // Each non-basic plan mirrors its colors (a, b, a) so the gradient starts and ends on the
        // same shade.
        fillPaint = when (planType) {
            SubscriptionPlanInfo.BASIC -> null
            SubscriptionPlanInfo.BRONZE -> createGradientPaint(PaintKind.FILL, R.color.compare_plans_bronze2, R.color.compare_plans_bronze3, R.color.compare_plans_bronze2)
            SubscriptionPlanInfo.SILVER -> createGradientPaint(PaintKind.FILL, R.color.compare_plans_silver2, R.color.compare_plans_silver3, R.color.compare_plans_silver2)
            SubscriptionPlanInfo.GOLD -> createGradientPaint(PaintKind.FILL, R.color.compare_plans_gold3, R.color.compare_plans_gold2, R.color.compare_plans_gold3)
        }
    }

    private fun updateClipPath() {
        // addRoundRect takes eight values, an x and a y radius per corner, in the order top-left,
        // top-right, bottom-right, bottom-left.
        val radius = when (planAppearance) {
            PlanAppearance.ITEM_BACKGROUND -> floatArrayOf(
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            PlanAppearance.BADGE -> {
                // Only the outer corners are rounded; the side depends on the locale
                val topLeft = if (isArabic()) 0f else badgeCornerRadius
                val topRight = if (isArabic()) badgeCornerRadius else 0f
                val bottomRight = if (isArabic()) badgeCornerRadius else 0f
                val bottomLeft = if (isArabic()) 0f else badgeCornerRadius
                floatArrayOf(
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft)
            }
        }

        // Built from the current bounds, which stay an empty rect until onSizeChanged has run.
        clipPath = Path().apply {
            addRoundRect(bounds, radius, Path.Direction.CW)
        }
    }

    private fun updateBackground() {
        if (planType == SubscriptionPlanInfo.BASIC) {
            setBackgroundTintRes(R.color.white)
        } else {
            // Non-basic plans hide the tinted drawable so only the gradient layers show.
            setBackgroundTint(Color.TRANSPARENT)
        }
    }

    private fun updateBorderPaint() {
        // Badges are drawn with the fill only.
        if (planAppearance == PlanAppearance.BADGE) {
            borderPaint = null
            return
        }

        borderPaint = when (planType) {
            SubscriptionPlanInfo.BASIC -> null
            SubscriptionPlanInfo.BRONZE -> createGradientPaint(PaintKind.BORDER, R.color.compare_plans_bronze1, R.color.compare_plans_bronze2, R.color.compare_plans_bronze1)
            SubscriptionPlanInfo.SILVER -> createGradientPaint(PaintKind.BORDER, R.color.compare_plans_silver1, R.color.compare_plans_silver2, R.color.compare_plans_silver1)
            SubscriptionPlanInfo.GOLD -> createGradientPaint(PaintKind.BORDER, R.color.compare_plans_gold2, R.color.compare_plans_gold1, R.color.compare_plans_gold2)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Fill goes first so the border stroke paints over its edge.
        fillPaint?.let { drawClipPath(canvas, it) }
        borderPaint?.let { drawClipPath(canvas, it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        bounds.inset(borderWidth / 2, borderWidth / 2)

        // Paints are rebuilt here because their gradient end points scale with the new size.
        updateBorderPaint()
        updateFillPaint()
        updateClipPath()
    }

    enum class PlanAppearance {
        BADGE, ITEM_BACKGROUND
    }

    /**
     * alpha is the weight given to blendColors when mixing with white, not a Paint alpha.
     */
    private enum class PaintKind(val alpha: Float, val strokeWidth: Float? = null, val style: Paint.Style = Paint.Style.FILL) {
        FILL(alpha = 0.7f),
        BORDER(alpha = 0.85f, strokeWidth = borderWidth, style = Paint.Style.STROKE)
    }

    private companion object {
        const val cornerRadiusDp = 8

        val borderWidth = DimensionUtils.dpToPx(3)
        private val cornerRadius = DimensionUtils.dpToPx(cornerRadiusDp)
        private val badgeCornerRadius = DimensionUtils.dpToPx(24)
    }
}
