/*
 * Applies skins to the profile screen. Construction runs the init block, which builds one list of
 * decorators and hands it to the controller, then runs applySkins for the separators, the nested
 * cards and the two selector rows. Colour lambdas ask SkinData.getViewSkin with the style list
 * [LIST, CARD] and take one colour from the result, so if there is no view skin the colour is
 * null.
 */
package no.ixbevan.renvoria.android.profile

import app.skin.decorators.BackgroundTintSkinDecorator
import app.skin.decorators.BlurViewSkinner
import app.skin.decorators.DefaultCardSkinDecorator
import app.skin.decorators.FloatingButtonSkinDecorator
import app.skin.decorators.ImageViewColorFilterSkinDecorator
import app.skin.decorators.TextColorSkinDecorator
import app.skin.views.CourseCardSkinHolder
import app.skin2.CardStyle
import app.skin2.Screen
import app.skin2.SkinData
import app.ui.binding.BlurredStatRowBinding
import app.ui.binding.IconTextItemBinding
import app.ui.binding.IconTitleRowBinding
import app.ui.binding.ProfileActivityBinding
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import ui.StatusBarStyler

/**
 * The activity is a plain constructor parameter, not a field, so it can be used only during
 * construction; the init block passes it to StatusBarStyler.
 */
class ProfileSkinsBinder(
    private val skinsApplicator: SkinDecoratorController,
    private val binding: ProfileActivityBinding,
    activity: ProfileActivity
) {

    /**
     * Gives the LIST/CARD divider colour, used to tint the purchased-content divider.
     */
    private fun resolveListCardColor(skinData: SkinData): Int? {
        return skinData.getViewSkin(listOf(CardStyle.LIST, CardStyle.CARD))?.dividerColor
    }

    /**
     * Gives four decorators per row (blur, text, icon, chevron). The icon and chevron lambdas both
     * take iconColor, so both images get the same colour filter.
     */
    private fun buildPlanFeatureSkins(item: IconTextItemBinding) = arrayOf(
        BlurViewSkinner(CardStyle.LIST, item.blurView),
        TextColorSkinDecorator(CardStyle.LIST, item.text),
        ImageViewColorFilterSkinDecorator({ resolveTypeIconColor(CardStyle.LIST, it) }, item.icon),
        ImageViewColorFilterSkinDecorator({ resolveTypeChevronColor(CardStyle.LIST, it) }, item.chevron)
    )

    /**
     * Gives four decorators per stat row, and the separator is tinted with the divider colour. The
     * extra false passed for the value text is handed through to TextColorSkinDecorator unchanged.
     */
    private fun buildStatsSkins(statRow: BlurredStatRowBinding) = arrayOf(
        BlurViewSkinner(CardStyle.LIST, statRow.blurView),
        TextColorSkinDecorator(CardStyle.LIST, statRow.type),
        TextColorSkinDecorator(CardStyle.LIST, statRow.value, false),
        BackgroundTintSkinDecorator({ resolveTypeBackgroundColor(CardStyle.LIST, it) }, statRow.separator)
    )

    private fun resolveTypeIconColor(cardStyle: CardStyle, skinData: SkinData): Int? {
        return skinData.getViewSkin(listOf(cardStyle, CardStyle.CARD))?.iconColor
    }

    private fun resolveTypeChevronColor(cardStyle: CardStyle, skinData: SkinData): Int? {
        return skinData.getViewSkin(listOf(cardStyle, CardStyle.CARD))?.iconColor
    }

    private fun resolveTypeBackgroundColor(cardStyle: CardStyle, skinData: SkinData): Int? {
        return skinData.getViewSkin(listOf(cardStyle, CardStyle.CARD))?.dividerColor
    }

    /**
     * Called once, from the end of init, after the main decorator list has been applied.
     */
    private fun applySkins() {
        val skinDecoratorList = arrayOf(
            BlurViewSkinner(CardStyle.LIST, binding.customizationBackground),
            BackgroundTintSkinDecorator(
                { skinData: SkinData -> resolveListBackgroundColor(CardStyle.LIST, skinData) },
                binding.profileGameCharacterCardSeparator
            ),
            BackgroundTintSkinDecorator(
                { skinData: SkinData -> resolveListTextColor(CardStyle.LIST, skinData) },
                binding.profileSkinsSelectorSeparator
            ),
            BackgroundTintSkinDecorator(
                { skinData: SkinData -> resolveListRewardsColor(CardStyle.LIST, skinData) },
                binding.profileRewardsProgressSeparator
            ),
        )
        skinsApplicator.applyDecorators(*skinDecoratorList)

        // Each nested card applies its own skins through the same controller.
        binding.profileGameCharacterCard.applySkins(skinsApplicator)
        binding.rewardProgress.applySkins(skinsApplicator)
        binding.studentPassInfoCard.applySkins(skinsApplicator)
        arrayOf(binding.skinsSelector, binding.appIconSelector).forEach {
            applySelectorSkins(it)
        }
    }

    /**
     * This and the next two resolvers all return dividerColor for the given style list, so the
     * three separators get the same tint.
     */
    private fun resolveListBackgroundColor(cardStyle: CardStyle, skinData: SkinData): Int? {
        return skinData.getViewSkin(listOf(cardStyle, CardStyle.CARD))?.dividerColor
    }

    private fun resolveListTextColor(cardStyle: CardStyle, skinData: SkinData): Int? {
        return skinData.getViewSkin(listOf(cardStyle, CardStyle.CARD))?.dividerColor
    }

    private fun resolveListRewardsColor(cardStyle: CardStyle, skinData: SkinData): Int? {
        return skinData.getViewSkin(listOf(cardStyle, CardStyle.CARD))?.dividerColor
    }

    /**
     * Skins one selector row: the title text, and the right arrow with the LIST/CARD icon colour.
     */
    private fun applySelectorSkins(selector: IconTitleRowBinding) {
        val skins = arrayOf(
            TextColorSkinDecorator(CardStyle.LIST, selector.title),
            ImageViewColorFilterSkinDecorator({ resolveListIconColor(CardStyle.LIST, it) }, selector.arrowRight),
        )
        skinsApplicator.applyDecorators(*skins)
    }

    private fun resolveListIconColor(cardStyle: CardStyle, skinData: SkinData): Int? {
        return skinData.getViewSkin(listOf(cardStyle, CardStyle.CARD))?.iconColor
    }

    /**
     * Runs after the constructor properties are assigned, so binding and skinsApplicator are ready
     * before applySkins uses them.
     */
    init {
        // Mixed decorator types are gathered into one list. Spreading the builders adds 3×4
        // plan-feature and 5×4 stat decorators, so the list holds 43 entries.
        val skinDecoratorList = arrayListOf(
            BlurViewSkinner(Screen.PROFILE, false, binding.blurView),
            StatusBarStyler(binding.root, activity),
            CourseCardSkinHolder(binding.loggedOutSection),
            DefaultCardSkinDecorator(binding.planPurchasedContentContainer),
            *buildPlanFeatureSkins(binding.layoutPlanAndFeature),
            *buildPlanFeatureSkins(binding.layoutPurchasedContent),
            *buildPlanFeatureSkins(binding.layoutActivateStudentPass),
            *buildStatsSkins(binding.createdKahoots),
            *buildStatsSkins(binding.hostedKahoots),
            *buildStatsSkins(binding.challengesPlayed),
            *buildStatsSkins(binding.livePlayed),
            *buildStatsSkins(binding.playedKahoots),
            DefaultCardSkinDecorator(binding.createdHostedBlock),
            DefaultCardSkinDecorator(binding.statsBlock),
            DefaultCardSkinDecorator(binding.studentPassContainer),
            FloatingButtonSkinDecorator(binding.profileTopLayout.backIcon),
            FloatingButtonSkinDecorator(binding.profileTopLayout.editIcon),
            FloatingButtonSkinDecorator(binding.profileTopLayout.settingsIcon),
            BackgroundTintSkinDecorator(
                { skinData -> resolveListCardColor(skinData) },
                binding.dividerPurchasedContent
            ),
        )
        // The list is turned into an array because applyDecorators takes a vararg, and the spread
        // operator needs an array.
        skinsApplicator.applyDecorators(*skinDecoratorList.toTypedArray())
        // The second pass runs only after the first batch has been handed to applyDecorators.
        applySkins()
    }
}
