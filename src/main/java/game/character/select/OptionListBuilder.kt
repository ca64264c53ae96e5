/*
 * Builds the list items for the two picker sections, character and accessory, as
 * GameCharacterSelectorViewHolderData. buildSections makes a loading version: ten progress cards
 * per section, a coming-soon label and, when the shared showPlaceholders flag is set, six
 * placeholder images. buildCharacterSections and buildAccessorySections make the loaded version,
 * with a title and cards for each non-empty reward and free group, marking the card whose id
 * matches the selection. Because the object keeps showPlaceholders between calls,
 * setShowPlaceholders has to be called before buildSections for a new value to apply.
 */
package game.character.select

import android.view.Gravity
import android.view.ViewGroup
import app.character.ui.GameCharacterAvatarAndAccessoryCollectionUiData
import app.home.HomeCardItem
import app.recyclerview.RecyclerViewLabelData
import com.renvoria.kids.R
import gamecharacter.viewholder.GameCharacterPlaceholderImageViewHolderData
import gamecharacter.viewholder.GameCharacterSelectorViewHolderData
import gamecharacter.viewholder.GameCharacterViewHolderData
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterAndItemData
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData
import no.ixbevan.renvoria.android.ui.components.character.AccessoryUiData
import no.ixbevan.renvoria.android.ui.components.character.CardData
import no.ixbevan.renvoria.android.ui.components.character.CharacterCardView
import no.ixbevan.renvoria.android.ui.components.character.IdleAnimation
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData

internal object OptionListBuilder {

    /**
     * Shared by all callers and read only by buildOptionList, so it affects loading lists, not
     * loaded ones.
     */
    private var showPlaceholders = true

    fun setShowPlaceholders(value: Boolean) {
        showPlaceholders = value
    }

    fun buildSections(): List<GameCharacterSelectorViewHolderData> = listOf(
        wrapSection(buildOptionList(isAccessory = false), isAccessory = false),
        wrapSection(buildOptionList(isAccessory = true), isAccessory = true)
    )

    fun buildCharacterSections(gameCharacterData: GameCharacterAvatarAndAccessoryCollectionUiData, selectedId: Int?) : GameCharacterSelectorViewHolderData {
        val options = mutableListOf<Any>()
        // Reward entries come before free ones; an empty group adds neither its title nor its
        // cards.
        if (gameCharacterData.hasRewardAvatars()) {
            options.add(buildSectionTitle(R.string.game_character_rewards_section_title))
            // Only the character id is passed, since the item slot is not read when isAccessory is
            // false.
            options.addAll(buildCharacterOptions(gameCharacterData.rewardSection, selectedId, null, isAccessory = false))
        }
        if (gameCharacterData.hasFreeAvatars()) {
            options.add(buildSectionTitle(R.string.game_character_free_section_subtitle))
            options.addAll(buildCharacterOptions(gameCharacterData.freeSection, selectedId, null, isAccessory = false))
        }
        return wrapSection(options, isAccessory = false)
    }

    fun buildAccessorySections(gameCharacterData: GameCharacterAvatarAndAccessoryCollectionUiData, selectedId: Int?) : GameCharacterSelectorViewHolderData {
        val options = mutableListOf<Any>()
        if (gameCharacterData.hasRewardItems()) {
            options.add(buildSectionTitle(R.string.game_character_rewards_section_title))
            // Here the id goes in the item slot, the only one read when isAccessory is true.
            options.addAll(buildCharacterOptions(gameCharacterData.rewardSection, null, selectedId, isAccessory = true))
        }
        if (gameCharacterData.hasFreeItems()) {
            // Free accessories get their own subtitle, while the reward title resource is shared
            // with the character section, so both sections' reward titles carry the same item id.
            options.add(buildSectionTitle(R.string.game_character_free_accessory_section_subtitle))
            options.addAll(buildCharacterOptions(gameCharacterData.freeSection, null, selectedId, isAccessory = true))
        }
        return wrapSection(options, isAccessory = true)
    }

    private fun buildCharacterOptions(
            collection: GameCharacterAndItemData,
            selectedCharacterId: Int?,
            selectedItemId: Int?,
            isAccessory: Boolean
    ): List<GameCharacterViewHolderData> {
        val options = mutableListOf<GameCharacterViewHolderData>()

        // The same collection type holds both kinds; isAccessory decides whether items or avatars
        // are read.
        val characters = if (isAccessory) collection.items else collection.avatars
        val cardMode = if (isAccessory) CharacterCardView.CardMode.ACCESSORY else CharacterCardView.CardMode.CHARACTER

        for ((index, character) in characters.withIndex())
        {
            // Only accessory cards carry AccessoryUiData, built from the same entry's id, name and
            // resource.
            val accessoryUiData = if (isAccessory) {
                AccessoryUiData(
                    id = character.id,
                    name = character.name,
                    imageUrl = character.resource
                )
            } else {
                null
            }

            val isSelected = if (isAccessory) {
                // A null selected id marks no card; otherwise only matching ids are selected, so
                // selectedItemId 7 marks just the item with id 7.
                selectedItemId != null && character.id == selectedItemId
            } else {
                selectedCharacterId != null && character.id == selectedCharacterId
            }

            // Cards start with the IDLE_NONE expression, unlike the preview, which uses IDLE or
            // HAPPY.
            val characterUi = RenvoriaGameCharacterUiData(
                characterId = character.id,
                characterName = character.name,
                characterImageUrl = character.resource,
                characterColor = character.colors,
                accessory = accessoryUiData,
                expression = IdleAnimation.IDLE_NONE,
                hasFace = character.hasFace
            )
            // Loaded cards have showProgress false, which sets them apart from the loading cards
            // in buildOptionList.
            val cardData = CardData(
                cardMode = cardMode,
                characterData = characterUi,
                showProgress = false,
                selected = isSelected
            )

            // Ids are built from the entry id and kind, so the reward and free groups get
            // distinct ids.
            options += GameCharacterViewHolderData(
                id = buildOptionId(character.id, isAccessory),
                data = cardData
            )
        }
        return options
    }

    /**
     * Produces ids such as character_3 or accessory_3; the parameter is an index for loading cards
     * but an entry id for loaded ones.
     */
    private fun buildOptionId(index: Int, isAccessory: Boolean = false): String {
        return if (isAccessory) "accessory_$index" else "character_$index"
    }

    /**
     * The cast is unchecked under generic erasure, so the mixed labels, cards and placeholders are
     * not checked against HomeCardItem here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun wrapSection(list: List<Any>, isAccessory: Boolean): GameCharacterSelectorViewHolderData {
        // Section ids are fixed per kind, so a loaded section keeps the same id as its loading
        // version.
        val sectionId = if (isAccessory) "accessory" else "character"
        return GameCharacterSelectorViewHolderData(
            id = sectionId,
            itemList = list as List<HomeCardItem>
        )
    }

    private fun buildPlaceholders(): List<GameCharacterPlaceholderImageViewHolderData> {
        val placeholders = mutableListOf<GameCharacterPlaceholderImageViewHolderData>()
        // Six images cycle through three drawables: indexes 0 and 4 use the first, 1 and 3 the
        // second, 2 and 5 the third.
        for (index in 0 until 6) {
            val drawable = when (index) {
                0 -> R.drawable.ic_character_coming_soon_placeholder1
                1, 3 -> R.drawable.ic_character_coming_soon_placeholder2
                4 -> R.drawable.ic_character_coming_soon_placeholder1
                else -> R.drawable.ic_character_coming_soon_placeholder3
            }
            placeholders += GameCharacterPlaceholderImageViewHolderData(
                id = "placeholder_$index",
                imagePlaceHolderId = drawable,
            )
        }
        return placeholders
    }

    /**
     * Full-width centred label placed after the loading cards.
     */
    private fun buildComingSoonItem(): RecyclerViewLabelData {
        return RecyclerViewLabelData(
            id = "coming_soon",
            textResource = R.string.game_character_select_character_bottom_sheet_coming_soon_text,
            textColor = R.color.colorText1,
            fontName = R.string.renvoriaFontBold,
            textSize = 16f,
            gravity = Gravity.CENTER,
            marginBottom = 16,
            marginTop = 16,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    /**
     * The string resource id doubles as the item id, so one title resource always gives the same
     * id.
     */
    private fun buildSectionTitle(titleResId: Int): RecyclerViewLabelData {
        return RecyclerViewLabelData(
            id = titleResId.toString(),
            textResource = titleResId,
            textColor = R.color.colorText1,
            fontName = R.string.renvoriaFontBold,
            textSize = 16f,
            gravity = Gravity.START,
            marginBottom = 16,
            marginTop = 8,
            width = ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    private fun buildOptionList(isAccessory: Boolean): List<Any> {
        val options = mutableListOf<Any>()
        val cardMode = if (isAccessory) CharacterCardView.CardMode.ACCESSORY else CharacterCardView.CardMode.CHARACTER
        // Ten cards with null characterData and showProgress true stand in while loading;
        // CharacterViewModel ignores taps on them.
        for (index in 0 until 10) {
            options += GameCharacterViewHolderData(
                id = buildOptionId(index, isAccessory),
                data = CardData(
                    cardMode = cardMode,
                    characterData = null,
                    showProgress = true,
                ),
            )
        }
        options += buildComingSoonItem()
        // Placeholders follow the coming-soon label only when setShowPlaceholders last received
        // true.
        if (showPlaceholders) {
            options.addAll(buildPlaceholders())
        }
        return options
    }
}
