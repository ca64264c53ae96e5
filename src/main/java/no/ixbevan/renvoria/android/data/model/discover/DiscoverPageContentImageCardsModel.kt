/*
 * Holds one deserialized block of image cards; the JSON key cards fills items, and absent keys
 * stay null.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class DiscoverPageContentImageCardsModel(
    override val type: DiscoverPageContentType?,
    val title: String?,
    val cardType: DiscoverPageImageCardType?,
    @SerializedName("cards")
    val items: List<DiscoverPageImageCardModel>?
) : DiscoverPageContentBaseModel
