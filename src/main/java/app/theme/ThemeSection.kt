package app.theme

import app.skin.SkinListItem
import no.ixbevan.renvoria.android.account.billing.Product

/**
 * Groups skin items under a title, with an optional upsell product (null for the standard section).
 */
data class ThemeSection(
    val upsellProduct: Product?,
    val title: String,
    val upsellLogo: Boolean,
    val themes: List<SkinListItem>
)
