/*
 * Fills the view with a purple shape that has a shallow arched top and a rectangular body, with
 * corners softened by a 4dp CornerPathEffect. The path is rebuilt from the current size on every
 * dispatchDraw call, and the children are drawn over it.
 */
package no.ixbevan.renvoria.android.studygroups.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.renvoria.kids.R

class LeagueShapeView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): RelativeLayout(context, attrs, defStyle) {

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	internal val paint = Paint()
	internal var path = Path()

	init {
		initPaint()
	}

	private fun initPaint() {
		val density = resources.displayMetrics.density
		paint.isDither = true
		paint.strokeJoin = Paint.Join.ROUND
		paint.strokeCap = Paint.Cap.ROUND
		paint.isAntiAlias = true
		paint.color = context.resources.getColor(R.color.purple1)
		paint.style = Paint.Style.FILL
		paint.pathEffect = CornerPathEffect(4 * density)
		path = Path()
	}

	override fun dispatchDraw(canvas: Canvas) {
		val width = width
		val height = height
		val density = resources.displayMetrics.density
		val firstArcMarginTop = 40 * density
		val firstArcMarginBottom = 8 * density

		// The arc's oval reaches 8dp beyond each side and is 112dp tall, so at a density of 2 it
		// runs from x = -16 to width + 16 and from y = 0 to 224.
		val arc = RectF(-firstArcMarginBottom, 0f, width.toFloat() + firstArcMarginBottom, firstArcMarginTop * 2.8f)
		path.reset()
		// Angles run clockwise from the right, so sweeping from 200° to 340° traces the upper part
		// of the oval. Because the path was just reset, the arc begins with a move to its start
		// point.
		path.arcTo(arc, 200f, 140f)
		// The path then drops to the right edge at 40dp, runs down and across the bottom, and
		// closes at the left edge at 40dp.
		path.lineTo(width.toFloat(), firstArcMarginTop)
		path.lineTo(width.toFloat(), height.toFloat())
		path.lineTo(0f, height.toFloat())
		path.lineTo(0f, firstArcMarginTop)
		path.close()

		canvas.drawPath(path, paint)

		super.dispatchDraw(canvas)
	}

}
