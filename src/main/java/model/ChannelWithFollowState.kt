package model

import channel.FollowState
import channel.RenvoriaChannelEntity

/**
 * A fetched channel together with the viewer's follow state for it.
 */
data class ChannelWithFollowState(
    val channel: RenvoriaChannelEntity,
    val followState: FollowState
)
