/*
 * Makes the view opaque only when skin data reports an image background; null skin hides it.
 */
package ui

import android.view.View
import app.skin2.SkinData
import app.renvoria.viewholder.BaseViewHolder

class AlphaViewHolder(private val view: View) : BaseViewHolder(view) {
    override fun bind(skinData: SkinData?) {
        view.alpha = if (skinData?.hasImageBackground() ?: false) 1f else 0f
    }
}
