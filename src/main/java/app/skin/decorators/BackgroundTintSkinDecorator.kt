/*
 * Skins a view's background tint. The tint present at construction is kept, a non-null skin
 * replaces it with one solid color, and a null skin restores it.
 */
package app.skin.decorators

import android.content.res.ColorStateList
import android.view.View
import app.renvoria.viewholder.BaseViewHolder
import app.skin2.SkinData

class BackgroundTintSkinDecorator(private val colorSelector: (SkinData) -> Int?, private val view: View) : BaseViewHolder(view) {

    private val backgroundTint = view.backgroundTintList

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            view.backgroundTintList = backgroundTint
            return
        }
        // A null color leaves whatever tint is set now, including one from an earlier skin.
        val color = colorSelector(skinData)
        if (color != null) {
            view.backgroundTintList = ColorStateList.valueOf(color)
        }
    }
}
