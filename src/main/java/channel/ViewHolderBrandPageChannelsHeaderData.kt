/*
 * Card item carrying only an id, which is passed up to HomeCardItem.
 */
package channel

import app.home.HomeCardItem

data class ViewHolderBrandPageChannelsHeaderData(
    override val id: String
) : HomeCardItem(id)
