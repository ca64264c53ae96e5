/*
 * Holds a one-time purchase model with nullable SkuData; isChannel defaults to false.
 */
package no.ixbevan.renvoria.android.account.billing

import no.ixbevan.renvoria.android.restapi.models.OneTimePurchaseModel

data class InAppProductData(
    val productModel: OneTimePurchaseModel,
    val skuData: SkuData?,
    val isChannel: Boolean = false
)
