package app.animation

import androidx.compose.animation.core.TwoWayConverter as i1_2
import androidx.compose.animation.core.AnimationVector4D as p
import androidx.compose.ui.graphics.Color as n1_2
import androidx.compose.ui.graphics.Color as p1_2
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.ColorSpace as c_2
/**
 * Creates, for a target color space, a converter between colors and four-component animation vectors.
 */
private object ConverterFactory : (c_2) -> i1_2<n1_2, p> {
    override fun invoke(p1: c_2): i1_2<n1_2, p> {
        // Each call builds a new VectorToSize bound to the requested color space.
        return androidx.compose.animation.core.TwoWayConverter(SizeToVector, VectorToSize(colorSpace = p1))
    }

    private object SizeToVector : (n1_2) -> p {
        override fun invoke(p1: n1_2): p {
            return toVector(p1)
        }

        private fun toVector(packed: n1_2): p {
            // Converts into the space given by ColorSpaces.Oklab first, so vector components always
            // share one space whatever the color's own space is.
            val converted = packed.convert(ColorSpaces.Oklab)
            val red = converted.red
            val green = converted.green
            val blue = converted.blue
            val alpha = converted.alpha
            return p(alpha, red, green, blue)
        }

    }

    private class VectorToSize(private val colorSpace: c_2) : (p) -> n1_2 {
        override fun invoke(p1: p): n1_2 {
            return toPacked(
                vector = p1
            )
        }

        // Clamps the components to their valid ranges before converting into the target color space
        private fun toPacked(vector: p): n1_2 {
            // Clamping ranges: the first component 0..1, the next two -0.5..0.5, alpha 0..1. For
            // example, 1.2 becomes 1 and -0.7 becomes -0.5.
            return p1_2(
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
    companion: n1_2.Companion,
): (c_2) -> i1_2<n1_2, p> =
    converter
