/*
 * Either loading with progress items, or content with channel data and a flag for showing the
 * manage menu.
 */
package app.session

sealed class SubscriptionState2 {

    data class Loading(val progressData: List<Any>) : SubscriptionState2()

    data class ContentSubscriptionData(
        val channelUiData: List<Any>,
        val showManageSubscriptionMenu: Boolean
    ) : SubscriptionState2()
}
