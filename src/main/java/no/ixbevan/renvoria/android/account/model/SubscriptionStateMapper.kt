/*
 * Flattens a keyed subscription map into SubscriptionStateData, one per entry, with the key passed
 * first; an empty map gives an empty list.
 */
package no.ixbevan.renvoria.android.account.model

import no.ixbevan.renvoria.android.account.SubscriptionStateData

fun HashMap<String, SubscriptionStateModel>.toSubscriptionStateDataList(): List<SubscriptionStateData> {
    return this.map { SubscriptionStateData(it.key, it.value.purchaseDate, it.value.expiresDate, it.value.state) }.toList()
}
