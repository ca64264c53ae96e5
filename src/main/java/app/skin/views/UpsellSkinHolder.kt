/*
 * Skins a student pass upsell card in the LIST style: blur background, five text views, two icon
 * tints, a divider tint and a progress indicator. Text, blur and progress decorators take the
 * style directly. The icons and divider take selector functions that ask getViewSkin with LIST,
 * then CARD. bind sends the same skin to all ten decorators, in list order.
 */
package app.skin.views

import app.renvoria.viewholder.BaseViewHolder
import app.skin.decorators.BackgroundTintSkinDecorator
import app.skin.decorators.BlurViewSkinner
import app.skin.decorators.ImageViewColorFilterSkinDecorator
import app.skin.decorators.ProgressIndicatorSkinDecorator
import app.skin.decorators.TextColorSkinDecorator
import app.skin2.CardStyle
import app.skin2.SkinData
import app.ui.binding.StudentPassCardBinding

class UpsellSkinHolder(binding: StudentPassCardBinding) : BaseViewHolder(binding.root) {
    /**
     * This must stay above skinnedViews, because property initializers run in declaration order.
     * If it were moved below, the decorators would receive the style before it is set.
     */
    private val screenType = CardStyle.LIST
    private val skinnedViews = listOf<BaseViewHolder>(
        BlurViewSkinner(screenType, binding.background),
        TextColorSkinDecorator(screenType, binding.upsellTitleText),
        TextColorSkinDecorator(screenType, binding.titleText),
        TextColorSkinDecorator(screenType, binding.usedCouponCountText),
        TextColorSkinDecorator(screenType, binding.upsellSubtitleText, false),
        TextColorSkinDecorator(screenType, binding.totalCouponCountText),
        ImageViewColorFilterSkinDecorator(iconColorSelector = ::resolveChevronColor, imageView = binding.chevronIcon),
        ImageViewColorFilterSkinDecorator(iconColorSelector = ::resolveInfoIconColor, imageView = binding.infoIcon),
        BackgroundTintSkinDecorator(colorSelector = ::resolveDividerColor, view = binding.divider),
        ProgressIndicatorSkinDecorator(screenType, binding.progressIndicator)
    )

    private fun resolveChevronColor(skinData: SkinData): Int? {
        // The chevron and the info icon use the same lookup, so they always get the same icon
        // color.
        return skinData.getViewSkin(listOf(screenType, CardStyle.CARD))?.iconColor
    }

    private fun resolveInfoIconColor(skinData: SkinData): Int? {
        return skinData.getViewSkin(listOf(screenType, CardStyle.CARD))?.iconColor
    }

    /**
     * Same style lookup as the icons, but it reads the divider color.
     */
    private fun resolveDividerColor(skinData: SkinData): Int? {
        return skinData.getViewSkin(listOf(screenType, CardStyle.CARD))?.dividerColor
    }

    override fun bind(skinData: SkinData?) {
        skinnedViews.forEach { view ->
            view.bind(skinData)
        }
    }
}
