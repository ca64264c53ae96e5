/*
 * Colors the logo of a RenvoriaLogoTitleView. The secondary constructor uses the primaryTextColor
 * of the card skin for the given CardStyle. The logo color read at construction is restored for a
 * null skin, and a null selected color leaves the current logo color unchanged.
 */
package app.skin.decorators

import app.renvoria.viewholder.BaseViewHolder
import app.skin2.CardStyle
import app.skin2.SkinData
import no.ixbevan.renvoria.android.ui.components.RenvoriaLogoTitleView

class LogoTitleSkinDecorator(
    private val logoColorSelector: (SkinData) -> Int?,
    private val logoView: RenvoriaLogoTitleView
) : BaseViewHolder(logoView) {

    companion object {
        private fun resolveLogoColor(skinViewType: CardStyle, skinData: SkinData): Int? {
            val skin = skinData.getViewSkin(listOf(skinViewType, CardStyle.CARD))
            return skin?.primaryTextColor
        }
    }

    private val logoColor = logoView.logoColor

    constructor(skinViewType: CardStyle, logoView: RenvoriaLogoTitleView) : this({ resolveLogoColor(skinViewType, it) }, logoView)

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            logoView.logoColor = logoColor
        } else {
            logoColorSelector(skinData)
                ?.let { logoView.logoColor = it }
        }
    }
}
