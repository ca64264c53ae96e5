/*
 * A ReadAloudAction subtype pairing a Feature with a billing Product.
 */
package app.navigation2

import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.Product

data class ShowSubscriptionPurchaseView(
    val feature: Feature, val product: Product
) : ReadAloudAction()
