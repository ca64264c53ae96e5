/*
 * Skins a floating button shown as an ImageView, using the FLOATING_BUTTON button theme. The
 * theme's backgroundColor becomes the background tint, and its textColor tints the icon through an
 * SRC_IN color filter. A null skin restores the tint and filter captured at construction.
 */
package app.skin.decorators

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.widget.ImageView
import app.renvoria.viewholder.BaseViewHolder
import app.skin2.ButtonStyle
import app.skin2.SkinData

class FloatingButtonSkinDecorator(private val imageView: ImageView) : BaseViewHolder(imageView) {

    private val backgroundTint = imageView.backgroundTintList
    private val colorFilter = imageView.colorFilter

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            imageView.backgroundTintList = backgroundTint
            imageView.colorFilter = colorFilter
            return
        }

        // A missing theme or a null color leaves that property unchanged.
        val skin = skinData.buttonThemes[ButtonStyle.FLOATING_BUTTON]
        skin?.backgroundColor?.let { imageView.backgroundTintList = ColorStateList.valueOf(it) }
        skin?.textColor?.let { imageView.setColorFilter(it, PorterDuff.Mode.SRC_IN) }
    }
}
