package theme

import app.theme.RenvoriaTheme
import javax.inject.Inject

/**
 * Gives the standard theme that ThemeRepository puts at the front of the free theme pack: the
 * app's own look, with no custom background, logo or colours.
 */
class StandardThemeProvider @Inject constructor() {
    fun standardTheme(): RenvoriaTheme = RenvoriaTheme(isDefault = true)
}
