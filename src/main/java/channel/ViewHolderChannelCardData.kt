/*
 * Card item describing one channel. It passes its id up to HomeCardItem and keeps every other
 * field private. Margins, dimensions and the click listener default to null, so callers may leave
 * them out.
 */
package channel

import app.home.HomeCardItem
import layout.DimenInfo
import app.layout.Insets
import listener.ClickListener

data class ViewHolderChannelCardData(
    override val id: String,
    private val channelId: String,
    private val name: String,
    private val imageUrl: String,
    private val coverImageUrl: String,
    private val numberOfRenvoria: Int,
    private val description: String,
    private val marginInfo: Insets? = null,
    private val dimenInfo: DimenInfo? = null,
    private val onItemClicked: ClickListener? = null
) : HomeCardItem(id)
