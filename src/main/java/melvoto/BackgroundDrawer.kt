/*
 * Draws a circle in palette color 33, centred, with a diameter equal to the draw area's shorter
 * side.
 */
package melvoto

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ui.theme.AppColors

internal object BackgroundDrawer : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(AppColors.getPaletteColor33())
    }
}
