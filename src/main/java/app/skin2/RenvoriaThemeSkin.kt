/*
 * Theme values: a background URL and a primary colour kept as a String.
 */
package app.skin2

data class RenvoriaThemeSkin(
    val backgroundUrl: String,
    val primaryColor: String
)
