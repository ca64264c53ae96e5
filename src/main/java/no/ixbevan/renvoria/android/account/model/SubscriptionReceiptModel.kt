/*
 * Maps each subscription key to its state model in one receipt.
 */
package no.ixbevan.renvoria.android.account.model

data class SubscriptionReceiptModel(val subscriptions: HashMap<String, SubscriptionStateModel>)
