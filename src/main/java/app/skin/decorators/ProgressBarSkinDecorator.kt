/*
 * Tints a ProgressBar's indeterminate drawable with a skin color through an SRC_IN color filter,
 * so the drawable keeps its shape and takes the new color. The secondary constructor takes the
 * color from the progressBarTheme of the given CardStyle's skin.
 */
package app.skin.decorators

import android.graphics.PorterDuff
import android.widget.ProgressBar
import app.renvoria.viewholder.BaseViewHolder
import app.skin2.CardStyle
import app.skin2.SkinData

class ProgressBarSkinDecorator(private val colorSelector: (SkinData) -> Int?, private val progressBar: ProgressBar) : BaseViewHolder(progressBar) {

    companion object {
        private fun resolveIndicatorColor(skinViewType: CardStyle, skinData: SkinData): Int? {
            // Only the given style is passed here, without CardStyle.CARD.
            val skin = skinData.getViewSkin(skinViewType)
            return skin?.progressBarTheme?.color()
        }
    }

    constructor(skinViewType: CardStyle, progressBar: ProgressBar) : this({ resolveIndicatorColor(skinViewType, it) }, progressBar)

    /**
     * Read from the indeterminate drawable at construction so that a null skin can restore that
     * drawable's own filter.
     */
    private val colorFilter = progressBar.indeterminateDrawable.colorFilter

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            progressBar.indeterminateDrawable.colorFilter = colorFilter
            return
        }
        val color = colorSelector(skinData)
        if (color != null) {
            progressBar.indeterminateDrawable.setColorFilter(
                color,
                PorterDuff.Mode.SRC_IN
            )
        }
    }
}
