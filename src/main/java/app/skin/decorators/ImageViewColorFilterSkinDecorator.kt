/*
 * Sets an ImageView's color filter from a skin icon color. The color comes from a caller-supplied
 * selector or from a selector built from a CardStyle or a Screen by the two secondary
 * constructors. The filter present at construction is restored for a null skin, and a null color
 * leaves the current filter in place.
 */
package app.skin.decorators

import android.widget.ImageView
import app.renvoria.viewholder.BaseViewHolder
import app.skin2.CardStyle
import app.skin2.Screen
import app.skin2.SkinData

class ImageViewColorFilterSkinDecorator(
    private val iconColorSelector: (SkinData) -> Int?,
    private val imageView: ImageView
) : BaseViewHolder(imageView) {

    companion object {
        private fun resolveCardColor(skinViewType: CardStyle, skinData: SkinData): Int? {
            val skin = skinData.getViewSkin(listOf(skinViewType, CardStyle.CARD))
            return skin?.iconColor
        }

        private fun resolveScreenColor(screenType: Screen, skinData: SkinData): Int? {
            val skin = skinData.screenData[screenType]
            return when {
                // Screen.DEFAULT is consulted only when the screen has no entry at all, not when
                // that entry's iconColor is null.
                skin != null -> skin.iconColor
                else -> {
                    val defaultSkin = skinData.screenData[Screen.DEFAULT]
                    defaultSkin?.iconColor
                }
            }
        }
    }

    constructor(skinViewType: CardStyle, imageView: ImageView) : this({ resolveCardColor(skinViewType, it) }, imageView)

    constructor(screenType: Screen, imageView: ImageView) : this({ resolveScreenColor(screenType, it) }, imageView)

    private val colorFilter = imageView.colorFilter

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            imageView.colorFilter = colorFilter
            return
        }
        val color = iconColorSelector(skinData)
        if (color != null) {
            imageView.setColorFilter(color)
        }
    }
}
