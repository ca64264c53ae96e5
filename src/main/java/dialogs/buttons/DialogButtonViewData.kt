package dialogs.buttons

import app.ui.widgets.DrawableDirection
import app.layout.Insets

/**
 * buttonDrawableRes -1 means no drawable; margins default to 24 on every side.
 */
data class DialogButtonViewData(val title: String,
                                val font: Int,
                                val buttonColor: Int,
                                val textColor: Int,
                                val buttonType: Background,
                                val margin: Insets = Insets(24, 24, 24, 24),
                                val padding: Insets = Insets(),
                                val buttonDrawableRes: Int = -1,
                                val drawableDir: DrawableDirection = DrawableDirection.NONE,
                                val drawablePadding: Int = 8)
