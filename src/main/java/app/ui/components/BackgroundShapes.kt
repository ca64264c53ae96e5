/*
 * Draws a faint black circle, a rotated square and a rotated triangle that drift back and forth
 * behind other content. AnimatedBackgroundShapes derives start and end positions from ScreenSize
 * and turns each pair into an endlessly reversing Float with animateValue. It hands the six Floats
 * to drawShapes as x/y translations. Reading the animated state during composition makes the
 * composable recompose and redraw on every frame.
 */
package app.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import app.ui.ScreenSize

@Composable
fun AnimatedBackgroundShapes(modifier: Modifier) {
    val configuration = ScreenSize

    // Dynamic values based on the current screen size
    val screenWidth = configuration.width().toFloat()
    val screenHeight = configuration.height().toFloat()


    // Each pair below is one animation's range; for a 1000 by 2000 screen, the circle's vertical
    // travel runs from -500 to 250 and the square's horizontal travel from 250 to -500.
    val topLeftStartX = -screenWidth / 2f
    val topLeftEndX = screenWidth / 4f
    val rectStartY = -screenHeight / 2f;
    val rectEndY = screenHeight / 4f
    val diamondStartX = screenWidth / 4f;
    val diamondEndX = -screenWidth / 2f
    val diamondStartY = screenHeight / 4f
    val diamondEndY = -screenHeight / 2f

    // Despite the names, these ranges become translations of the triangle, not opacity; the first
    // moves it horizontally between 5/6 and 1/2 of the screen height.
    val rectStartAlpha = screenHeight / 1.2f
    val rectEndAlpha = screenHeight / 2f

    val diamondStartAlpha = screenWidth / 2f
    val diamondEndAlpha = screenWidth * 0.9f

    val topLeftOffset = animateValue(
        startValue = topLeftStartX,
        endValue = topLeftEndX
    )

    val rectHeight = animateValue(
        startValue = rectStartY,
        endValue = rectEndY
    )

    val diamondAngle = animateValue(
        startValue = diamondStartX,
        endValue = diamondEndX
    )

    val diamondX = animateValue(
        startValue = diamondStartY, endValue = diamondEndY
    )

    // This range runs at 7000 ms and starts 2000 ms in, so the triangle drifts out of step with
    // the other shapes.
    val alphaValue = animateValue(
        durationMillis = 7000,
        delayMillis = 2000,
        startValue = rectStartAlpha,
        endValue = rectEndAlpha
    )

    val alphaValue1 = animateValue(
        durationMillis = 7000,
        delayMillis = 2000,
        startValue = diamondStartAlpha,
        endValue = diamondEndAlpha
    )

    Canvas(modifier = modifier) {

        drawShapes(
            rectHeight,
            topLeftOffset,
            diamondAngle,
            diamondX,
            alphaValue,
            alphaValue1
        )
    }
}

private fun DrawScope.drawShapes(
    rectHeight: Float,
    topLeftOffset: Float,
    diamondAngle: Float,
    diamondX: Float,
    alphaValue: Float,
    alphaValue1: Float
) {
    // Circle top right
    this.drawContext.transform.translate(rectHeight, topLeftOffset)
    drawOval(
        color = Color.Black,
        topLeft = Offset(x = size.width - 250f, y = -30f),
        size = Size(size.width / 1.5f, size.width / 1.5f),
        alpha = 0.07f,
    )
    // Translating back restores the origin; without it, the next shape's translation would add to
    // this one.
    this.drawContext.transform.translate(
        -rectHeight, -topLeftOffset
    )

    // Rectangle left, rotated around the center of the smaller rect
    this.drawContext.transform.translate(diamondAngle, diamondX)
    val polygonShapeRect = Rect(
        offset = Offset(x = -60f, y = 500f),
        size = Size(size.width / 2f, size.width / 2f)
    )
    // The pivot is the centre of the half-width square, not of the drawn square; with width 900
    // the pivot is (165, 725), while the drawn square spans x -60 to 540.
    rotate(degrees = -45f, pivot = polygonShapeRect.center) {
        drawRect(
            color = Color.Black,
            topLeft = Offset(x = -60f, y = 500f),
            size = Size(size.width / 1.5f, size.width / 1.5f),
            alpha = 0.07f,
        )
    }
    this.drawContext.transform.translate(
        -diamondAngle, -diamondX
    )


    // Triangle rotated
    val polygonPath = Path().apply {
        // Coordinates scale with width only, giving a right triangle whose right angle is at
        // (0.1w, 1.8w).
        moveTo(x = size.width * 0.1f, y = size.width * 1.8f)
        lineTo(x = size.width * 0.1f, y = size.width * 1.3f)
        lineTo(x = size.width * 0.5f, y = size.width * 1.8f)
        close()
    }
    // The path is built untranslated, and this translation plus the 65° turn about (w/2, 1.5w)
    // move it as a whole.
    this.drawContext.transform.translate(alphaValue, alphaValue1)
    rotate(degrees = 65f, pivot = Offset(x = size.width / 2f, y = size.width * 1.5f)) {
        drawPath(polygonPath, color = Color.Black, alpha = 0.07f)
    }
    this.drawContext.transform.translate(
        -alphaValue, -alphaValue1
    )

}

// Function to update the animated value
private fun updateAnimatedValue(state: MutableState<Float>, value: Float) {
    state.value = value
}

/**
 * With the defaults, a cycle goes start to end in 8000 ms and back, taking 16 seconds.
 */
@Composable
private fun animateValue(
    startValue: Float,
    endValue: Float,
    durationMillis: Int = 8000,
    delayMillis: Int = 1000
): Float {
    // The state starts at 0f, so the first composition draws each shape untranslated.
    val infiniteAnimation = remember { mutableStateOf(0f) }
    // Keyed on Unit, the effect starts only once, so a later change to startValue or endValue does
    // not restart it. animate never returns for an infinite spec; it is cancelled when the
    // composable leaves composition.
    LaunchedEffect(Unit) {
        val animationSpec = infiniteRepeatable<Float>(
            animation = tween(durationMillis = durationMillis),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(delayMillis)
        )
        animate(
            initialValue = startValue,
            targetValue = endValue,
            animationSpec = animationSpec,
            block = { value: Float, velocity: Float ->
                updateAnimatedValue(infiniteAnimation, value)
            })
    }
    return infiniteAnimation.value
}
