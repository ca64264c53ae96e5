/*
 * Holds a single prebuilt composable lambda that draws a bold, primary-coloured close label inside
 * a row scope. Because it lives in an object, every caller reuses the same lambda instance.
 */
package melvoto

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.renvoria.kids.R
import app.ui.theme.TypographyDefaults

internal object QuameRelBottomSheetComposableSingletons {
    /**
     * Starts from the theme's button style and overrides only the font weight.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        val textStyleBold = TypographyDefaults.getTypography().button.copy(fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.close), color = MaterialTheme.colors.primary,
            style = textStyleBold )
    }
}
