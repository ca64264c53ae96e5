/*
 * Holds an optional image and color for a promotion screen's background.
 */
package no.ixbevan.renvoria.android.restapi.models

data class MobilePromotionScreenBackgroundModel(
    val image: String?,
    val color: String?
)
