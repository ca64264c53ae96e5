/*
 * Wraps one list of HomeCardItem entries that a section holds.
 */
package channel

import app.home.HomeCardItem

data class ViewHolderChannelItemData(
        val courseAndRenvoriaList: List<HomeCardItem>
)
