/*
 * Skins a logged-out section card in the CARD style. The title gets the primary text color, the
 * description the secondary text color, and the blur view gets the card background. Each bind,
 * including a null skin, is passed unchanged to the three decorators.
 */
package app.skin.views

import app.renvoria.viewholder.BaseViewHolder
import app.skin.decorators.BlurViewSkinner
import app.skin.decorators.TextColorSkinDecorator
import app.skin2.CardStyle
import app.skin2.SkinData
import app.ui.binding.LoggedOutSectionBinding

class CourseCardSkinHolder(binding: LoggedOutSectionBinding) : BaseViewHolder(binding.root) {
    private val skinnedViews = listOf(
        TextColorSkinDecorator(CardStyle.CARD, binding.title),
        TextColorSkinDecorator(CardStyle.CARD, binding.description, primaryText = false),
        BlurViewSkinner(CardStyle.CARD, binding.blurView),
    )

    override fun bind(skinData: SkinData?) {
        skinnedViews.forEach { view ->
            view.bind(skinData)
        }
    }
}
