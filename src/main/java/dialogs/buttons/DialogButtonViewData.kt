/*
 * Carries everything needed to draw one dialog button as an immutable value. Only the title, font,
 * colours and type must be given. Margins default to 24 on each side, padding uses Insets'
 * defaults, and the drawable starts at -1 with direction NONE.
 */
package dialogs.buttons

import app.ui.widgets.DrawableDirection
import app.layout.Insets
import no.ixbevan.renvoria.android.ui.components.button.RenvoriaButtonWrapper

data class DialogButtonViewData(val title: String,
                                val font: Int,
                                val buttonColor: Int,
                                val textColor: Int,
                                val buttonType: RenvoriaButtonWrapper.ButtonType,
                                val margin: Insets = Insets(24, 24, 24, 24),
                                val padding: Insets = Insets(),
                                val buttonDrawableRes: Int = -1,
                                val drawableDir: DrawableDirection = DrawableDirection.NONE,
                                val drawablePadding: Int = 8)
