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
     * Every card in this view is skinned with the list style.
     */
    private val screenType = CardStyle.LIST
    private val skinnedViews = listOf<BaseViewHolder>(
        BlurViewSkinner(screenType, binding.background),
        TextColorSkinDecorator(screenType, binding.tvUpsellTitle),
        TextColorSkinDecorator(screenType, binding.tvTitle),
        TextColorSkinDecorator(screenType, binding.tvUsedCouponCount),
        TextColorSkinDecorator(screenType, binding.tvUpsellSubTitle, false),
        TextColorSkinDecorator(screenType, binding.tvTotalCouponCount),
        ImageViewColorFilterSkinDecorator(getColor = ::resolveChevronColor, imageView = binding.ivChevron),
        ImageViewColorFilterSkinDecorator(getColor = ::resolveInfoIconColor, imageView = binding.ivInfoIcon),
        BackgroundTintSkinDecorator(getColor = ::resolveDividerColor, view = binding.viewDiv),
        ProgressIndicatorSkinDecorator(screenType, binding.lpiProgress)
    )

    private fun resolveChevronColor(skinData: SkinData): Int? {
        // Tries the list style first, then the card style.
        return skinData.getViewSkin(listOf(screenType, CardStyle.CARD))?.iconColor
    }

    private fun resolveInfoIconColor(skinData: SkinData): Int? {
        return skinData.getViewSkin(listOf(screenType, CardStyle.CARD))?.iconColor
    }

    private fun resolveDividerColor(skinData: SkinData): Int? {
        // Divider colour uses the same list-then-card fallback as the icons.
        return skinData.getViewSkin(listOf(screenType, CardStyle.CARD))?.dividerColor
    }

    /**
     * Every skinned view receives the same skin data, including null, so each resets itself.
     */
    override fun bind(skinData: SkinData?) {
        skinnedViews.forEach { view ->
            view.bind(skinData)
        }
    }
}
