package no.ixbevan.renvoria.android.restapi.models

import channel.RenvoriaChannelSectionItemEntityData

import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionItemType

object RenvoriaImageMetadataModelUtils {

    fun RenvoriaChannelSectionItemEntityData.getVibrantBackgroundColorOrFirstInList(): String? {
        // Courses with a cover image use its extracted background color, even when that color is missing
        return if (
            type == RenvoriaChannelSectionItemType.COURSE &&
            !data?.courseData?.cover?.image.isNullOrBlank()
        ) {
            // May return null even with a cover image; the renvoria colors are not tried then.
            data?.courseData?.cover?.extractedBackgroundColor
        } else {
            // A vibrant swatch wins; otherwise the first extracted color, or null for an empty
            // list.
            data?.documentModel?.coverMetadata?.extractedColors?.find { it.swatch == ColorSwatch.VIBRANT }?.rgbHex
                ?: data?.documentModel?.coverMetadata?.extractedColors?.firstOrNull()?.rgbHex
        }
    }
}
