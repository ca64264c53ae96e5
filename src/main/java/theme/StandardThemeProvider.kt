package theme

import app.theme.RenvoriaTheme
import javax.inject.Inject

/** Gives the app's standard theme, the one ThemeRepository puts first in the free pack under its own name. */
class StandardThemeProvider @Inject constructor() {
    fun standardTheme(): RenvoriaTheme = RenvoriaTheme(isDefault = true)
}
