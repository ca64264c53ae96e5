package player.timing

/**
 * Show video notification.
 *
 * @property videoNotification notification to display.
 * @property showUpsell whether to show the upsell message.
 */
data class ShowVideoNotification(val videoNotification: CreatorVideoWarning, val showUpsell: Boolean, val canUpgradeSubscription: Boolean) : VideoTimerEvent()
