/*
 * Fills the profile view background with the CARD style's icon color. When the skin is null, it
 * restores the fill read when the holder was created. A skin without a CARD icon color leaves the
 * current fill as it is.
 */
package app.skin.views

import app.renvoria.viewholder.BaseViewHolder
import app.skin2.CardStyle
import app.skin2.SkinData
import no.ixbevan.renvoria.android.ui.components.RenvoriaProfileView

class ProfileViewSkinHolder(private val profileView: RenvoriaProfileView) : BaseViewHolder(profileView) {
    private val defaultFillColor = profileView.getBackgroundFillColor()

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            profileView.setBackgroundFillColor(defaultFillColor)
            return
        }

        skinData.getViewSkin(CardStyle.CARD)?.iconColor?.let {
            profileView.setBackgroundFillColor(it)
        }
    }
}
