package melvoto

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ui.theme.AppColors

internal object BackgroundDrawer : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        // Fills the whole draw area with one palette colour as a circle.
        p1.drawCircle(AppColors.getPaletteColor33())
    }
}
