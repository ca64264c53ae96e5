/*
 * Header card for a channel page, passed on as a HomeCardItem keyed by id. Data-class equality
 * compares its click lambdas by reference, so copies built with fresh lambdas are not equal.
 */
package channel

import app.home.HomeCardItem

data class ViewHolderChannelHeaderData(
    override val id: String,
    val isPartnerChannel: Boolean,
    val isVerifiedEducator: Boolean,
    val channelImageUrl: String,
    val creatorName: String,
    val channelName: String,
    val channelDescription: String,
    val primaryColor: Int?,
    val primaryTextColor: Int?,
    val onClickDescriptionMoreButton: () -> Unit,
    val onClickSubscribeButton: () -> Unit,
    val isSubscribeButtonVisible: Boolean = false,
    val isSubscribedButtonVisible: Boolean = false,
    val isChannelHeaderProgressBarVisible: Boolean = false,
    val isFollowButtonVisible: Boolean = false,
    val price: String,
    val onClickFollowButton: () -> Unit,
    val followingState: FollowState
) : HomeCardItem(id)
