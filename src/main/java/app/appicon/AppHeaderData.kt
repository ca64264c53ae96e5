/*
 * Holds whether the header shows an upsell and an optional product string.
 */
package app.appicon

data class AppHeaderData(
    val showUpsell: Boolean,
    val productString: String?,
)
