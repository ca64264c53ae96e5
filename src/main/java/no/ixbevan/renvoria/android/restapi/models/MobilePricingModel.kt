/*
 * Pairs a plan code with a flag for whether its offer is limited.
 */
package no.ixbevan.renvoria.android.restapi.models

data class MobilePricingModel(
    val planCode: String,
    val limitedOffer: Boolean
)
