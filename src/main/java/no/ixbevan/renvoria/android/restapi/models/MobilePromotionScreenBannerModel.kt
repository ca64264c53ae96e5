/*
 * Holds optional background color, text color and icon for a promotion banner.
 */
package no.ixbevan.renvoria.android.restapi.models

data class MobilePromotionScreenBannerModel(
    val backgroundColor: String?,
    val textColor: String?,
    val icon: String?
)
