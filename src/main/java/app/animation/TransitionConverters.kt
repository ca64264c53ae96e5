package app.animation

import hj.j_2
import androidx.compose.animation.core.TwoWayConverter as i1_2
import l0.k1_2
import androidx.compose.animation.core.AnimationVector4D as p
import androidx.compose.ui.graphics.Color as n1_2
import u1.p1_2
import androidx.compose.ui.graphics.colorspace.ColorSpace as c_2
/**
 * Creates, for a target color space, a converter between colors and four-component animation vectors.
 */
private object ConverterFactory : (c_2) -> i1_2<n1_2, p> {
    override fun invoke(p1: c_2): i1_2<n1_2, p> {
        // Each call builds a new VectorToSize bound to the requested color space.
        return k1_2.a(SizeToVector, VectorToSize(colorSpace = p1))
    }

    private object SizeToVector : (n1_2) -> p {
        override fun invoke(p1: n1_2): p {
            return toVector(p1.z())
        }

        private fun toVector(packed: Long): p {
            // Converts into the space given by androidx.compose.ui.graphics.colorspace.ColorSpaces.a.t() first, so vector components always
            // share one space whatever the color's own space is.
            val converted = n1_2.n(packed, androidx.compose.ui.graphics.colorspace.ColorSpaces.a.t())
            val red = n1_2.i(converted)
            val green = n1_2.j(converted)
            val blue = n1_2.k(converted)
            val alpha = n1_2.l(converted)
            return p(alpha, red, green, blue)
        }

    }

    private class VectorToSize(private val colorSpace: c_2) : (p) -> n1_2 {
        override fun invoke(p1: p): n1_2 {
            return n1_2.h(
                toPacked(
                    vector = p1
                )
            )
        }

        // Clamps the components to their valid ranges before converting into the target color space
        private fun toPacked(vector: p): Long {
            // Clamping ranges: the first component 0..1, the next two -0.5..0.5, alpha 0..1. For
            // example, 1.2 becomes 1 and -0.7 becomes -0.5.
            return n1_2.n(
                p1_2.a(
                    j_2.k(vector.g(), 0f, 1f),
                    j_2.k(vector.h(), -0.5f, 0.5f),
                    j_2.k(vector.i(), -0.5f, 0.5f),
                    j_2.k(vector.f(), 0f, 1f),
                    androidx.compose.ui.graphics.colorspace.ColorSpaces.a.t(),
                ), colorSpace
            )
        }

    }

}

/**
 * One shared stateless factory; each invoke creates fresh converters.
 */
private val converter = ConverterFactory

fun vectorConverter(
    companion: n1_2.a_2,
): (c_2) -> i1_2<n1_2, p> =
    converter
