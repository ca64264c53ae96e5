/*
 * Skins a LinearProgressIndicator from two sources. The track takes the progressBarTheme color of
 * the given CardStyle's skin, and the indicator takes the pack's primary color value. A null skin
 * restores the indicator and track colors captured at construction.
 */
package app.skin.decorators

import app.renvoria.viewholder.BaseViewHolder
import app.skin2.CardStyle
import app.skin2.SkinData
import com.google.android.material.progressindicator.LinearProgressIndicator

class ProgressIndicatorSkinDecorator(private val skinViewType: CardStyle, private val progressBar: LinearProgressIndicator) : BaseViewHolder(progressBar) {

    private val indicatorColors = progressBar.indicatorColor
    private val trackColor = progressBar.trackColor

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            // Spreading a copy passes the saved colors without handing over the saved array
            // itself.
            progressBar.setIndicatorColor(*indicatorColors.copyOf())
            progressBar.trackColor = trackColor
            return
        }

        skinData.getViewSkin(type = skinViewType)?.let { cardSkin ->
            progressBar.trackColor = cardSkin.progressBarTheme!!.color()
        }

        skinData.toPackSummary().getPrimaryColorValue()?.let {
            progressBar.setIndicatorColor(it.toInt())
        }
    }
}
