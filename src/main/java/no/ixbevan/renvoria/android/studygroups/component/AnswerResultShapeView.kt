/*
 * Draws a wide filled and stroked oval behind this layout's children, with a fill color and an
 * optional shadow that are read from XML attributes. The attributes are read in init before the
 * paints are set up, because initPaints uses both values. The oval is rebuilt from the current
 * width and height on every dispatchDraw call and is painted before the children.
 */
package no.ixbevan.renvoria.android.studygroups.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat.getColor
import app.android.dpToPx
import app.android.withStyledAttributes
import com.renvoria.kids.R

class AnswerResultShapeView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attrs, defStyle) {

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	private val fillPaint = Paint()
	private val strokePaint = Paint()
	private var backgroundColor = getColor(context, R.color.colorBackground)
	private var shadowEnabled = true
	private val path = Path()
	private val bounds = RectF()
	private val ovalBounds = RectF()

	init {
		context.withStyledAttributes(attrs, R.styleable.AnswerResultShapeView) {
			// Indexes 0 and 1 are positions in the AnswerResultShapeView styleable array, and a
			// missing attribute keeps the default set in the field.
			backgroundColor = getColor(0, backgroundColor)
			shadowEnabled = getBoolean(1, shadowEnabled)
		}
		clipChildren = false
		clipToPadding = false
		// The transparent background leaves the drawn path as the only visible backdrop.
		setBackgroundColor(Color.TRANSPARENT)
		initPaints()
	}

	private fun initPaints() {
		val density = resources.displayMetrics.density
		strokePaint.isDither = true
		strokePaint.strokeJoin = Paint.Join.ROUND
		strokePaint.strokeCap = Paint.Cap.ROUND
		// A stroke width of 0 gives a one-pixel hairline at any density.
		strokePaint.strokeWidth = 0f * density
		strokePaint.isAntiAlias = true
		strokePaint.color = getColor(context, R.color.gray2)
		strokePaint.style = Paint.Style.STROKE
		fillPaint.isDither = true
		fillPaint.strokeJoin = Paint.Join.ROUND
		fillPaint.strokeCap = Paint.Cap.ROUND
		fillPaint.isAntiAlias = true
		fillPaint.color = backgroundColor
		fillPaint.style = Paint.Style.FILL
		if (shadowEnabled) {
			// The shadow blurs over 4dp and is shifted 8 raw pixels upward, because a negative dy
			// moves it up.
			fillPaint.setShadowLayer(4.dpToPx().toFloat(), 0f, -8f, getColor(context, R.color.transparentBlack15))
		}
	}

	override fun dispatchDraw(canvas: Canvas) {
		bounds.setEmpty()
		bounds.left = 0f
		bounds.top = 0f
		bounds.right = width.toFloat()
		bounds.bottom = height.toFloat()

		// For a width of 400 this gives 300, so the oval spans from -300 to 700 horizontally and
		// from 0 to 400 vertically.
		val yRadius = bounds.width() * 3 / 2 / 2
		ovalBounds.setEmpty()
		ovalBounds.left = bounds.left - yRadius
		ovalBounds.top = bounds.top
		ovalBounds.right = bounds.right + yRadius
		ovalBounds.bottom = bounds.top + bounds.width()

		path.reset()
		path.addOval(ovalBounds, Path.Direction.CW)

		canvas.drawPath(path, fillPaint)
		canvas.drawPath(path, strokePaint)

		// Children are drawn last so they appear over the oval.
		super.dispatchDraw(canvas)
	}

}
