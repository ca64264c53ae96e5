/*
 * Card item for a channel header. It passes its id up to HomeCardItem and keeps name, description,
 * image and click listener private.
 */
package channel

import app.home.HomeCardItem
import listener.ClickListener

data class ViewHolderBrandPageChannelHeaderData(
    override val id: String,
    private val name: String,
    private val description: String,
    private val channelImageUrl: String,
    private val onExploreChannelButtonClicked: ClickListener
) : HomeCardItem(id)
