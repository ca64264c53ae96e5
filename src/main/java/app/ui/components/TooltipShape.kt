/*
 * Builds a rounded-rectangle outline with an optional triangular tick, for use as a Compose Shape.
 * createOutline walks one path clockwise from the top-left corner through the top, right, bottom
 * and left edges, inserting the tick into the edge that tickOrientation selects. tickCenter and
 * tickHalfWidth are fractions of that edge's length, while corner radius and tick height are
 * converted from dp with the density given to createOutline. The tick apex lies outside the given
 * size, so it reaches beyond the shape's bounds.
 */
package app.ui.components

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Custom shape for a tooltip.
 */
class TooltipShape(
	private val cornerRadius: Dp,
	private val tickHeight: Dp,
	private val tickOrientation: AnchorPosition,
	private val tickCenter: Float,
	private val tickHalfWidth: Float
) : Shape {

	/**
	 * Fractional positions of the tick base along its edge; with the defaults TooltipShapeCard
	 * passes (0.5 and 0.02) they are 0.48 and 0.52.
	 */
	private val tickStart =
		tickCenter - tickHalfWidth

	private val tickEnd =
		tickCenter + tickHalfWidth

	override fun createOutline(
		size: Size,
		layoutDirection: LayoutDirection,
		density: Density
	): Outline {

		// Dp values are converted with the density passed in on each call, so one shape instance
		// adapts to whatever density it is drawn at.
		val cornerRadiusPx =
			with(density) {

				cornerRadius.toPx()
			}

		val tickHeightPx =
			with(density) {

				tickHeight.toPx()
			}

		val path: Path =
			Path()

		// ----------------------
		// TOP
		// ----------------------

		with(path) {

			reset()

			// The top-left quarter arc, sweeping from 180 to 270 degrees, ends at (radius, 0),
			// where the top edge begins.
			arcTo(
				rect = Rect(
					left = 0f,
					top = 0f,
					right = 2f * cornerRadiusPx,
					bottom = 2f * cornerRadiusPx
				),
				startAngleDegrees = 180f,
				sweepAngleDegrees = 90f,
				forceMoveTo = false
			)

			// tick
			if (tickOrientation == AnchorPosition.TOP) {

				// The tick base is widened by half the tick height on each side. Example: width
				// 200px, tickCenter 0.5, tickHalfWidth 0.02 and tick height 16px give a base from
				// x=88 to x=112 with the apex at (100, -16), above the top edge.
				lineTo(
					x = size.width * tickStart
						- 0.5f * tickHeightPx,
					y = 0f
				)

				lineTo(
					x = size.width * tickCenter,
					y = -tickHeightPx
				)

				lineTo(
					x = size.width * tickEnd
						+ 0.5f * tickHeightPx,
					y = 0f
				)
			}

			lineTo(
				x = size.width - 2f * cornerRadiusPx,
				y = 0f
			)

			arcTo(
				rect = Rect(
					left = size.width - 2f * cornerRadiusPx,
					top = 0f,
					right = size.width,
					bottom = 2f * cornerRadiusPx
				),
				startAngleDegrees = 270f,
				sweepAngleDegrees = 90f,
				forceMoveTo = false
			)
		}

		// ----------------------
		// RIGHT
		// ----------------------

		with(path) {

			// tick
			if (tickOrientation == AnchorPosition.END && layoutDirection == LayoutDirection.Ltr ||
				tickOrientation == AnchorPosition.START && layoutDirection == LayoutDirection.Rtl) {

				// START and END follow the layout direction, so in Rtl a START tick sits on the
				// right edge; top and bottom ticks are always measured from the left.
				lineTo(
					x = size.width,
					y = size.height * tickStart
						- 0.5f * tickHeightPx
				)

				lineTo(
					x = size.width + tickHeightPx,
					y = size.height * tickCenter
				)

				lineTo(
					x = size.width,
					y = size.height * tickEnd
						+ 0.5f * tickHeightPx
				)
			}

			lineTo(
				x = size.width,
				y = size.height - 2f * cornerRadiusPx
			)

			arcTo(
				rect = Rect(
					left = size.width - 2f * cornerRadiusPx,
					top = size.height - 2f * cornerRadiusPx,
					right = size.width,
					bottom = size.height
				),
				startAngleDegrees = 0f,
				sweepAngleDegrees = 90f,
				forceMoveTo = false
			)
		}

		// ----------------------
		// BOTTOM
		// ----------------------

		with(path) {

			// tick
			if (tickOrientation == AnchorPosition.BOTTOM) {

				// Going right to left here, so the tick runs from its end to its start, base widened.
				lineTo(
					x = size.width * tickEnd
						+ 0.5f * tickHeightPx,
					y = size.height
				)

				lineTo(
					x = size.width * tickCenter,
					y = size.height + tickHeightPx
				)

				lineTo(
					x = size.width * tickStart
						- 0.5f * tickHeightPx,
					y = size.height
				)
			}

			lineTo(
				x = 2f * cornerRadiusPx,
				y = size.height
			)

			arcTo(
				rect = Rect(
					left = 0f,
					top = size.height - 2f * cornerRadiusPx,
					right = 2f * cornerRadiusPx,
					bottom = size.height
				),
				startAngleDegrees = 90f,
				sweepAngleDegrees = 90f,
				forceMoveTo = false
			)
		}

		// ----------------------
		// LEFT
		// ----------------------

		with(path) {

			// tick
			if (tickOrientation == AnchorPosition.START && layoutDirection == LayoutDirection.Ltr ||
				tickOrientation == AnchorPosition.END && layoutDirection == LayoutDirection.Rtl) {

				// The left edge is walked bottom to top, so the tick runs from its end fraction to
				// its start fraction, mirroring the bottom edge.
				lineTo(
					x = 0f,
					y = size.height * tickEnd
						+ 0.5f * tickHeightPx
				)

				lineTo(
					x = -tickHeightPx,
					y = size.height * tickCenter
				)

				lineTo(
					x = 0f,
					y = size.height * tickStart
						- 0.5f * tickHeightPx
				)
			}

			// Ends at (0, radius), where the first arc began; the path is not closed explicitly.
			lineTo(
				x = 0f,
				y = cornerRadiusPx
			)
		}

		return Outline.Generic(path)
	}
}
