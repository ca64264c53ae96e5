/*
 * Skins a course creator block with CARD-style text colors. The creator name is primary text. The
 * activities text gets false as the third argument, the same value other holders pass as
 * primaryText, and bind forwards each skin to both decorators.
 */
package app.skin.views

import app.renvoria.viewholder.BaseViewHolder
import app.skin.decorators.TextColorSkinDecorator
import app.skin2.CardStyle
import app.skin2.SkinData
import app.ui.binding.CourseCreatorBinding

class CourseCreatorSkinHolder(binding: CourseCreatorBinding) : BaseViewHolder(binding.root) {
    private val skinnedViews = listOf(
        TextColorSkinDecorator(CardStyle.CARD, binding.creatorNameText),
        TextColorSkinDecorator(CardStyle.CARD, binding.courseActivitiesText, false),
    )

    override fun bind(skinData: SkinData?) {
        skinnedViews.forEach { view ->
            view.bind(skinData)
        }
    }
}
