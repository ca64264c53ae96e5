package channel

import home.HomeCardItem

/**
 * Carries only an `id`, which it passes to `HomeCardItem`.
 */
data class ViewHolderBrandPageChannelsHeaderData(
    private val id: String
) : HomeCardItem(id)
