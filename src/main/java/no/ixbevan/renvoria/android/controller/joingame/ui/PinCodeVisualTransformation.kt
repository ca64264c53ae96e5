package no.ixbevan.renvoria.android.controller.joingame.ui

import kj.l_2
import p2.d_2
import v2.f0_2
import v2.w0_2
import v2.y0_2

class PinCodeVisualTransformation: y0_2 {
    override fun filter(text: d_2): w0_2 {
        val origText = text.i()
        // Format the pin with spaces for display
        val formattedText = formatPinWithSpaces(text.i())

        // Create an OffsetMapping to map positions between original and transformed text
        val offsetMapping = object : f0_2 {
            override fun originalToTransformed(offset: Int): Int {
                // Offsets 0 to 3 map unchanged. Beyond that, every space in formattedText is added
                // at once, so this works only if all spaces fall after the fourth character. It
                // applies only when origText passes isValidAmount.
                if (origText.isValidAmount()) {
                    val spaces = formattedText.count { it == ' ' }
                    if (offset > 3) return offset + spaces
                }
                return offset
            }

            override fun transformedToOriginal(offset: Int): Int {
                // Subtracts the spaces counted in the slice of formattedText selected by offset.
                // The result must not exceed the original length.
                val spaces = l_2.e1(formattedText, offset).count { it == ' ' }
                return offset - spaces
            }
        }

        return w0_2(d_2(formattedText), offsetMapping)
    }
}
