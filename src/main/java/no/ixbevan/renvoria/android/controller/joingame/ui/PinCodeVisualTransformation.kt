/*
 * Shows the pin with spaces from formatPinWithSpaces while the stored text stays unchanged, and
 * maps cursor offsets between the two forms.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
class PinCodeVisualTransformation: VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val origText = text.text
        // Format the pin with spaces for display
        val formattedText = formatPinWithSpaces(text.text)

        // Create an OffsetMapping to map positions between original and transformed text
        val offsetMapping = object : OffsetMapping {
            // Shifts the offset only when origText.isValidAmount() holds and the offset is above
            // 3. The shift adds every space in formattedText, so with one space offset 5 becomes 6
            // and offset 3 stays 3.
            override fun originalToTransformed(offset: Int): Int {
                if (origText.isValidAmount()) {
                    val spaces = formattedText.count { it == ' ' }
                    if (offset > 3) return offset + spaces
                }
                return offset
            }

            // Subtracts only the spaces before the offset. For example, if formattedText were "123
            // 456", offset 5 covers "123 4", which holds one space, so the result is 4.
            override fun transformedToOriginal(offset: Int): Int {
                val spaces = formattedText.take(offset).count { it == ' ' }
                return offset - spaces
            }
        }

        return TransformedText(AnnotatedString(formattedText), offsetMapping)
    }
}
