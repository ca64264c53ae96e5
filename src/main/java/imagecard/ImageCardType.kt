package imagecard

import androidx.annotation.DimenRes
import com.renvoria.kids.R

/**
 * The kinds of image card, in the order of the imageCardType attribute: the card's width, its
 * image's aspect ratio and whether its title shows.
 */
enum class ImageCardType(
    @DimenRes val imageCardViewWidth: Int,
    val constraintDimensionRatio: String,
    val titleVisible: Boolean,
) {
    BIG(R.dimen.image_card_width_big, "H,3:2", true),
    SMALL(R.dimen.image_card_width_small, "H,1:1", false),
    SMALL_WITH_TITLE(R.dimen.image_card_width_small, "H,1:1", true),
    PREMIUM_COLLECTION(R.dimen.image_card_width_premium_collection, "H,3:2", true),
}
