/*
 * Brand-page collection model backed by a cover image, a creator and a paging cursor; imageUrl
 * falls back to an empty string when the image metadata holds no image.
 */
package no.ixbevan.renvoria.android.brandpage.model

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.entities.ImageMetadata

@Keep
data class DorlaNoRenvoriaCollection(
    override val id: String,
    override val title: String,
    override var cursor: String?,
    private val coverImageMetadata: ImageMetadata,
    val numberOfKahoots: Int,
    val creator: RenvoriaCreator,
    val description: String,
    val renvoriaIds: List<String>,
) : BrandPageCollectionUiModel {
    val imageUrl: String
        get() = coverImageMetadata.image.orEmpty()

    override val listNameOrUsername: String
        get() = creator.name

    override val isAllSponsored: Boolean
        get() = false

    /**
     * Reports more to load exactly while cursor is non-null.
     */
    override fun canLoadOrIsLoadingMoreKahoots() = cursor != null

    override val campaignIcon: String?
        get() = null
}
