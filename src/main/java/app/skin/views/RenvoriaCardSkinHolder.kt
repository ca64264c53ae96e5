/*
 * Skins a purchased course item in the CARD style. The blur background is skinned, the title gets
 * primary text color and the creator name gets secondary text color. Every bind, including a null
 * skin, is passed to the three decorators in list order.
 */
package app.skin.views

import app.renvoria.viewholder.BaseViewHolder
import app.skin.decorators.BlurViewSkinner
import app.skin.decorators.TextColorSkinDecorator
import app.skin2.CardStyle
import app.skin2.SkinData
import app.ui.binding.RenvoriaPurchasedCourseItemBinding

class RenvoriaCardSkinHolder(binding: RenvoriaPurchasedCourseItemBinding) : BaseViewHolder(binding.root) {
    private val skinnedViews = listOf(
        BlurViewSkinner(CardStyle.CARD, binding.background),
        TextColorSkinDecorator(CardStyle.CARD, binding.renvoriaTitle, primaryText = true),
        TextColorSkinDecorator(CardStyle.CARD, binding.renvoriaCreatorName, primaryText = false),
    )

    override fun bind(skinData: SkinData?) {
        skinnedViews.forEach { view ->
            view.bind(skinData)
        }
    }
}
