/*
 * Describes a tag with a document count, score, optional display text and attribute value type,
 * and derives a readable label.
 */
package no.ixbevan.renvoria.android.restapi.models

import java.util.Locale

import no.ixbevan.renvoria.android.kahoots.RenvoriaAttribute

class SignificantTag(var key: String, var documentCount: Int = 0, var score: Float = 0f) {

    var filterValueType: RenvoriaAttribute.EnumAttributeValue? = null

    var text: String? = null

    constructor(key: String, text: String?, documentCount: Int, score: Float) : this(key, documentCount, score) {
        this.text = text
    }

    // Display text: explicit text if set, otherwise the key made readable
    val string: String
        get() {
            if (text != null) {
                return text!!
            } else if (key.startsWith("#")) {
                // A leading # is dropped, so #math shows as math.
                return key.substring(1)
            } else if (key.startsWith("grade_")) {
                // For grade_05, replacing _0 gives grade 5, leftover underscores become spaces,
                // and the first letter is uppercased to Grade 5.
                var gradePart = key.replace("_0", " ")
                gradePart = gradePart.replace("_", " ")
                return gradePart.substring(0, 1).uppercase(Locale.getDefault()) + gradePart.substring(1)
            }
            return key
        }
}
