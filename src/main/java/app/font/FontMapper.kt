/*
 * Converts a FontModel into a FontEntry, or null when id or weight is missing; the null check lets
 * both pass on as non-null values.
 */
package app.font

import fonts.FontEntry
import no.ixbevan.renvoria.android.data.model.fonts.FontModel

object FontMapper {
    fun FontModel.toFontData(): FontEntry? {
        if (this.id == null || this.weight == null) return null

        return FontEntry(
            id = id,
            title = url,
            subtitle = name,
            fallbackFamily = family,
            weight = weight.toInt(),
            assetPath = style,
            fileName = format
        )
    }
}
