/*
 * Sealed base for read-aloud actions, which ShowSubscriptionPurchaseView extends in this package.
 */
package app.navigation2

sealed class ReadAloudAction
