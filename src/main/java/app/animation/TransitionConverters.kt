package app.animation

import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.ColorSpace
/**
 * Creates, for a target color space, a converter between colors and four-component animation vectors.
 */
private object ConverterFactory : (ColorSpace) -> TwoWayConverter<Color, AnimationVector4D> {
    override fun invoke(colorSpace: ColorSpace): TwoWayConverter<Color, AnimationVector4D> {
        // Each call builds a new VectorToSize bound to the requested color space.
        return androidx.compose.animation.core.TwoWayConverter(SizeToVector, VectorToSize(colorSpace = colorSpace))
    }

    private object SizeToVector : (Color) -> AnimationVector4D {
        override fun invoke(color: Color): AnimationVector4D {
            return toVector(color)
        }

        private fun toVector(packed: Color): AnimationVector4D {
            // Converts into the space given by ColorSpaces.Oklab first, so vector components always
            // share one space whatever the color's own space is.
            val converted = packed.convert(ColorSpaces.Oklab)
            val red = converted.red
            val green = converted.green
            val blue = converted.blue
            val alpha = converted.alpha
            return AnimationVector4D(alpha, red, green, blue)
        }

    }

    private class VectorToSize(private val colorSpace: ColorSpace) : (AnimationVector4D) -> Color {
        override fun invoke(vector: AnimationVector4D): Color {
            return toPacked(
                vector = vector
            )
        }

        // Clamps the components to their valid ranges before converting into the target color space
        private fun toPacked(vector: AnimationVector4D): Color {
            // Clamping ranges: the first component 0..1, the next two -0.5..0.5, alpha 0..1. For
            // example, 1.2 becomes 1 and -0.7 becomes -0.5.
            return Color(
                    vector.v2.coerceIn(0f, 1f),
                    vector.v3.coerceIn(-0.5f, 0.5f),
                    vector.v4.coerceIn(-0.5f, 0.5f),
                    vector.v1.coerceIn(0f, 1f),
                    ColorSpaces.Oklab,
                ).convert(colorSpace)
        }

    }

}

/**
 * One shared stateless factory; each invoke creates fresh converters.
 */
private val converter = ConverterFactory

fun vectorConverter(
    companion: Color.Companion,
): (ColorSpace) -> TwoWayConverter<Color, AnimationVector4D> =
    converter
