/*
 * A FrameLayout card that inflates the profile game character layout into itself, shows one
 * character's data and, optionally, a total count, and tints its title, count and arrow from the
 * active skin. Callers use bindData or bindDataWithCount for content, and applySkins hands the
 * decorators to a SkinDecoratorController, which applies them.
 */
package no.ixbevan.renvoria.android.feature.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.renvoria.kids.R

import app.skin.decorators.ImageViewColorFilterSkinDecorator
import app.skin.decorators.TextColorSkinDecorator
import app.skin2.CardStyle
import app.skin2.SkinData
import app.ui.binding.GameCharacterItemBinding
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData

class ProfileGameCharacterCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Built from the views inflated into this card, so it is only valid after the inflate call in
     * init.
     */
    private val binding: GameCharacterItemBinding

    init {
        // Attaches the layout's views as children of this card, so bind(this) on the next line can
        // find them.
        inflate(context, R.layout.layout_profile_game_character_card, this)
        binding = GameCharacterItemBinding.bind(this)
    }

    /**
     * Title and count use the list card text colour, and the arrow uses an icon colour.
     */
    fun applySkins(skinsApplicator: SkinDecoratorController) {
        val card = CardStyle.LIST
        skinsApplicator.applyDecorators(
            TextColorSkinDecorator(card, binding.tvTitle),
            TextColorSkinDecorator(card, binding.tvTotalCharacterCount),
            ImageViewColorFilterSkinDecorator(
                { skinData: SkinData ->
                    // Arrow tint comes from the list card skin, falling back to the plain card skin
                    skinData.getViewSkin(listOf(card, CardStyle.CARD))?.iconColor
                },
                binding.ivArrowRight
            )
        )
    }

    /**
     * Sets the count as plain digits, so 12 is shown as "12".
     */
    fun bindDataWithCount(data: RenvoriaGameCharacterUiData, count: Int) {
        binding.gameCharacterView.setDataAndShow(data)
        binding.tvTotalCharacterCount.text = count.toString()
    }

    /**
     * Leaves the count text as it was.
     */
    fun bindData(data: RenvoriaGameCharacterUiData) {
        binding.gameCharacterView.setDataAndShow(data)
    }
}
