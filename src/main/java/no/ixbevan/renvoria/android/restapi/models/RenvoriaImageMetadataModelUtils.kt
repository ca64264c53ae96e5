package no.ixbevan.renvoria.android.restapi.models

import channel.ChannelSectionItem

import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionItemType

object RenvoriaImageMetadataModelUtils {

    fun ChannelSectionItem.getVibrantBackgroundColorOrFirstInList(): String? {
        // Courses with a cover image use its extracted background color, even when that color is missing
        return if (
            type == RenvoriaChannelSectionItemType.COURSE &&
            !data?.course?.coverImageUrl.isNullOrBlank()
        ) {
            // May return null even with a cover image; the renvoria colors are not tried then.
            data?.course?.coverImageMetadata?.extractedBackgroundColor
        } else {
            // A vibrant swatch wins; otherwise the first extracted color, or null for an empty
            // list.
            data?.renvoria?.coverMetadata?.extractedColors?.find { it.swatch == ColorSwatch.VIBRANT }?.rgbHex
                ?: data?.renvoria?.coverMetadata?.extractedColors?.firstOrNull()?.rgbHex
        }
    }
}
