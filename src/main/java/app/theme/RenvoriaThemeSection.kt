/*
 * Groups a titled list of themes with an optional upsell product and logo flag.
 */
package app.theme

import no.ixbevan.renvoria.android.account.billing.Product

data class RenvoriaThemeSection(
    private val upsellProduct: Product?,
    private val title: String,
    private val upsellLogo: Boolean,
    val themes: List<RenvoriaTheme>
)
