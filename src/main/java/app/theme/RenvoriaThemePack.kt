/*
 * Groups themes under a code; prependTheme inserts into the list in place.
 */
package app.theme

data class RenvoriaThemePack(
    val code: String,
    private val name: String,
    val themes: MutableList<RenvoriaTheme>
) { fun prependTheme(theme: RenvoriaTheme) = themes.add(0, theme) }
