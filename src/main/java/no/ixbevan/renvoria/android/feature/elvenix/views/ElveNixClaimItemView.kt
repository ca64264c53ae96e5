/*
 * Renders one reward card. bind sets the background, border, item preview, state icon, claim
 * button and click handling from an ItemViewData and the season colors. The look depends on the
 * unlocked, premium and showClaimButton flags, with hasAccess also checked for unlocked premium
 * items. Clicks return through callbacks carried in the data. The claim button and the upsell icon
 * both call onClaimButtonClicked, and the root of a locked card calls onLockedElementClicked. The
 * branches reset listeners, padding, tint and visibility they do not use, so a reused card does
 * not keep state from a previous item.
 */
package no.ixbevan.renvoria.android.feature.elvenix.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import rewards.ui.RewardsItemData.ItemType
import rewards.ui.RewardsItemData.ItemViewData
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import com.renvoria.kids.R
import app.ui.binding.ElveNixClaimItemBinding
import app.android.clearClickListener
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.hide
import app.android.layoutInflater
import app.android.makeInvisible
import app.android.setBackgroundTint
import app.android.setSafeClickListener
import app.android.visible
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData
import rewards.GameRewardSeason
import app.ui.widgets.CornerRadii
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundWithRadius

class ElveNixClaimItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: ElveNixClaimItemBinding =
        ElveNixClaimItemBinding.inflate(layoutInflater, this)

    /**
     * Clipping the background container to its outline and preventing corner overlap keep the
     * inner content within the card's 8dp rounded corners.
     */
    init {
        binding.backgroundContainer.clipToOutline = true
        preventCornerOverlap = true
        shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(0, 8.dpToPx()).build()
        cardElevation = 2.dpToPx()
    }

    private companion object {
        /**
         * Lock and check icons stay centred. The upsell icon is stretched to fill and also gets
         * 4dp padding.
         */
        private val stateIconScaleType = ImageView.ScaleType.CENTER
        private val upsellScaleType = ImageView.ScaleType.FIT_XY
    }

    fun bind(
        data: ItemViewData,
        colors: GameRewardSeason.Colors,
        rewardsId: String?,
        itemId: String?,
        rewardLevel: Int
    ) {
        // Cards that are unlocked or ready to claim use the accent color. Only locked cards with
        // no claim button get the secondary color.
        if (data.showClaimButton || data.isUnlocked) {
            binding.backgroundContainer.setBackgroundTint(colors.accent)
        } else {
            binding.backgroundContainer.setBackgroundTint(colors.secondary)
        }

        // Premium cards use primary for the border and other cards use tertiary. The same color is
        // reused below for the lock icon's circle.
        val stateBorderColor = if (data.isPremium) {
            colors.primary
        } else {
            colors.tertiary
        }

        // An unlocked premium card gets the gradient drawable and its tint is cleared, because a
        // tint would paint the gradient in a single color.
        if (data.isPremium && data.isUnlocked) {
            binding.border.setBackgroundResource(R.drawable.game_rewards_premium_gradient)
            binding.border.backgroundTintList = null
        } else {
            binding.border.setBackgroundResource(R.drawable.shape_rounded_corners_8dp)
            binding.border.setBackgroundTint(stateBorderColor)
        }

        // Avatars and accessories use the character view, while app icons and skins use the image
        // view. The unused view is made invisible rather than gone, so it still takes up its space
        // in the layout.
        when (data.type) {
            ItemType.AVATAR -> {
                showAvatar(binding, data.itemUiData)
                binding.itemTypeView.setText(R.string.game_rewards_claim_card_avatar_text)
            }
            ItemType.ACCESSORY -> {
                showAvatar(binding, data.itemUiData)
                binding.itemTypeView.setText(R.string.game_rewards_claim_card_accessory_text)
            }
            ItemType.APP_ICON -> {
                showIcon(binding, data.itemUiData)
                binding.itemTypeView.setText(R.string.game_rewards_claim_card_app_icon_text)
            }
            ItemType.APP_SKIN -> {
                showIcon(binding, data.itemUiData)
                binding.itemTypeView.setText(R.string.game_rewards_claim_card_app_skin_text)
            }
        }

        binding.itemTypeView.setBackgroundColor(colors.primary)

        // In the upsell case, an unlocked premium item the user has no access to shows a tappable
        // upsell icon with a teal circle. Tapping it goes to the same callback as claiming.
        if (data.isUnlocked && data.isPremium && data.hasAccess.not()) {
            binding.stateIcon.setSafeClickListener {
                onStateIconClick(data, colors, rewardsId, rewardLevel, it)
            }
            binding.stateIcon.visible().setImageResource(R.drawable.ic_upsell_2)
            binding.stateIcon.setCircleBorder(ContextCompat.getColor(context, R.color.teal3))
            binding.stateIcon.scaleType = upsellScaleType
            val padding = 4.dpToPxRounded()
            binding.stateIcon.setPadding(padding, padding, padding, padding)
        } else {
            binding.stateIcon.clearClickListener()
            binding.stateIcon.scaleType = stateIconScaleType
            binding.stateIcon.setPadding(0, 0, 0, 0)
            // Otherwise, the icon is a lock for locked items, hidden when a claim button will
            // show, and a check mark for unlocked items with no claim button.
            if (data.isUnlocked.not()) {
                binding.stateIcon.visible().setImageResource(R.drawable.ic_lock)
                binding.stateIcon.setCircleBorder(stateBorderColor)
            } else if (data.showClaimButton) {
                binding.stateIcon.hide()
            } else {
                binding.stateIcon.visible().setImageResource(R.drawable.check_mark_thin)
                binding.stateIcon.setCircleBorder(colors.primary)
            }
        }

        // With a claim button, the root click is cleared so only the button reacts. Without one,
        // only locked cards get a root click.
        if (data.showClaimButton) {
            binding.claimButton.visible().setSafeClickListener {
                onCardClick(data, colors, rewardsId, rewardLevel, it)
            }
            binding.root.clearClickListener()
        } else {
            binding.claimButton.hide()
            if (data.isUnlocked.not()) {
                binding.root.setOnClickListener {
                    onRootClick(data, colors, rewardsId, itemId, it)
                }
            } else {
                binding.root.clearClickListener()
            }
        }
    }

    /**
     * Both claim paths pass the item, its premium flag, the season's tertiary color, the rewards
     * id and the level. A null callback makes the tap do nothing.
     */
    private fun onStateIconClick(itemData: ItemViewData, seasonColors: GameRewardSeason.Colors, rewardsId: String?, rewardLevel: Int, view: View) {
        itemData.onClaimButtonClicked?.invoke(itemData.itemUiData, itemData.isPremium, seasonColors.tertiary, rewardsId, rewardLevel)
    }

    private fun onCardClick(itemData: ItemViewData, seasonColors: GameRewardSeason.Colors, rewardsId: String?, rewardLevel: Int, view: View) {
        itemData.onClaimButtonClicked?.invoke(itemData.itemUiData, itemData.isPremium, seasonColors.tertiary, rewardsId, rewardLevel)
    }

    /**
     * Unlike the claim paths, this passes the item id instead of the reward level.
     */
    private fun onRootClick(itemData: ItemViewData, seasonColors: GameRewardSeason.Colors, rewardsId: String?, itemId: String?, view: View?) {
        itemData.onLockedElementClicked(seasonColors.tertiary, rewardsId, itemId)
    }

    /**
     * Gives the icon a circular background in the given color.
     */
    private fun ImageView.setCircleBorder(color: Int) {
        this.setBackgroundWithRadius(ShapeType.CIRCLE, color, CornerRadii(0f, 0f, 8.dpToPx(), 0f))
    }

    private fun showAvatar(
        viewBinding: ElveNixClaimItemBinding,
        characterData: RenvoriaGameCharacterUiData,
    ) {
        viewBinding.itemView.apply {
            setDataAndShow(characterData)
            visible()
        }
        viewBinding.itemImageView.makeInvisible()
    }

    private fun showIcon(
        viewBinding: ElveNixClaimItemBinding,
        characterData: RenvoriaGameCharacterUiData,
    ) {
        // With no URL nothing is loaded and the image view is cleared, so a reused view does not
        // keep whatever it held before.
        val imageUrl = characterData.characterImageUrl
        if (imageUrl != null) {
            GlideHelper.loadImage(imageUrl, viewBinding.itemImageView)
        } else {
            viewBinding.itemImageView.setImageDrawable(null)
        }
        viewBinding.itemImageView.visible()
        viewBinding.itemView.makeInvisible()
    }
}
