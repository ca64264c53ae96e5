/*
 * Drives a character and accessory picker: loadCharacters shows a loading list, fetches the
 * collection through GameCharacterManager, then restores the stored choice or auto-assigns one and
 * publishes option sections and a preview state. Taps arrive in onCharacterSelected, which updates
 * the in-memory choice, saves it at once, rebuilds the sections and refreshes the preview.
 * confirmSelection records analytics, syncs the saved choice and may emit a Confirmed event. A
 * failed load sets needsRefresh so the next onResume retries, and playerId is read on every load
 * and manager lookup.
 */
package game.character.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.character.factories.GameCharacterManager
import app.character.preview.AvatarPreviewState
import app.character.ui.GameCharacterAvatarAndAccessoryCollectionUiData
import app.character.ui.UserGameCharacterUiData
import events.ActionDispatcher
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData
import no.ixbevan.renvoria.android.ui.components.character.CardData
import no.ixbevan.renvoria.android.ui.components.character.CharacterCardView
import no.ixbevan.renvoria.android.ui.components.character.IdleAnimation

class CharacterViewModel @Inject constructor(
        private val gameCharacterManager: GameCharacterManager,
        private val analytics: Analytics
) : ViewModel() {

    /**
     * Current choice held in memory; saveSelection writes it to the manager after each load and
     * tap.
     */
    private var selectedCharacter: GameCharacterData? = null
    private var selectedAccessory: GameCharacterData? = null
    /**
     * Moves to Loading and then to Data or Error on each load; taps may publish a new Data.
     */
    private val optionsLiveData = MutableLiveData<OptionsState>()
    private val previewLiveData = ActionDispatcher<AvatarPreviewState>()
    private val eventsLiveData = ActionDispatcher<CharacterEvent>()
    /**
     * Set only when a load fails, so onResume reloads; cleared at the start of each load.
     */
    private var needsRefresh = false
    /**
     * Null also turns on the placeholder images in the loading list, through OptionListBuilder.
     */
    var playerId: Int? = null

    val options: LiveData<OptionsState> get() = optionsLiveData
    val preview get() = previewLiveData
    val events get() = eventsLiveData

    private fun trackSelection(character: GameCharacterData?, accessory: GameCharacterData?) {
        // Analytics are sent only when both an avatar and an accessory are chosen.
        if (character == null || accessory == null) return
        val pairs = mapOf(
                "avatar_selected" to character.name,
                "item_selected" to accessory.name,
            )
        analytics.renvoriaEvent(Analytics.EventType.SELECT_GAME_CHARACTER, pairs)
    }

    private fun buildSections(collection: GameCharacterAvatarAndAccessoryCollectionUiData, characterId: Int?, accessoryId: Int?) {
        // Published as a two-element list, character section first and accessory section second.
        val sections = listOf(
            OptionListBuilder.buildCharacterSections(collection, characterId),
            OptionListBuilder.buildAccessorySections(collection, accessoryId)
        )
        optionsLiveData.setValue(OptionsState.Data(sections))
    }

    private fun emitLoading() {
        optionsLiveData.setValue(OptionsState.Loading(OptionListBuilder.buildSections()))
    }

    /**
     * With isCharacterTab true the preview uses IDLE and does not animate on change; with the
     * default false it uses HAPPY and animates each change.
     */
    private fun updatePreview(isCharacterTab: Boolean = false) {
        previewLiveData.setValue(
            AvatarPreviewState(
                selectedAvatar = selectedCharacter,
                selectedAccessory = selectedAccessory,
                idleAnimation = if (isCharacterTab) IdleAnimation.IDLE else IdleAnimation.HAPPY,
                playAnimationOnChange = !isCharacterTab,
                useCharacterVisual = true
            )
        )
    }

    private fun saveSelection() {
        // Without a chosen avatar nothing is stored; the accessory may still be null when it is.
        val avatar = selectedCharacter ?: return
        gameCharacterManager.setSelectedCharacter(
            UserGameCharacterUiData(
                avatar = avatar,
                accessory = selectedAccessory,
            )
        )
    }

    private fun commitSelection() {
        trackSelection(
            character = selectedCharacter,
            accessory = selectedAccessory
        )
        gameCharacterManager.syncSelectedCharacter()
    }

    fun refreshPreview(showCharacters: Boolean) {
        updatePreview(showCharacters)
    }

    fun confirmSelection(closeAfterSave: Boolean) {
        commitSelection()
        // Only when closeAfterSave is true do observers of events receive Confirmed; otherwise no
        // event is emitted.
        if (closeAfterSave) {
            eventsLiveData.setValue(CharacterEvent.Confirmed)
        }
    }

    fun onResume() {
        if (needsRefresh) {
            loadCharacters()
        }
    }

    fun loadCharacters() {
        // Must run before emitLoading, since OptionListBuilder reads this shared flag while
        // building the loading list.
        OptionListBuilder.setShowPlaceholders(playerId == null)
        emitLoading()
        // Cleared before the launch so a failure inside the coroutine can set it again.
        needsRefresh = false
        viewModelScope.launch {
            val result = gameCharacterManager.loadCharacter(playerId)
            val selected = gameCharacterManager.resolveSelectedCharacter(playerId)
            val collection = result.valueOrNull()
            if (collection != null) {
                // A stored choice wins and each missing part falls back to the collection's
                // auto-assign pick, so a stored avatar with no accessory keeps the avatar and
                // auto-picks an item.
                selectedCharacter = selected?.avatar ?: collection.pickAutoAssignAvatar()
                selectedAccessory = selected?.accessory ?: collection.pickAutoAssignItem()
                // Saved right away so an auto-assigned choice is stored even if the user never
                // taps a card.
                saveSelection()
                buildSections(collection, selectedCharacter?.id, selectedAccessory?.id)
                // The default false gives the first preview the HAPPY animation.
                updatePreview()
            } else {
                // The loading list is replaced by Error, and the next onResume reloads.
                needsRefresh = true
                optionsLiveData.setValue(OptionsState.Error(result.errorOrNull()))
            }
        }
    }

    fun onCharacterSelected(data: CardData) {
        // Loading cards from OptionListBuilder carry null characterData, so taps on them are
        // ignored.
        if (data.characterData == null) return

        if (data.cardMode == CharacterCardView.CardMode.CHARACTER) {
            // A lookup that finds nothing sets the choice to null, and saveSelection then stores
            // nothing if the avatar is null.
            selectedCharacter = gameCharacterManager.findAvatarById(data.characterData?.characterId, playerId)
        } else {
            selectedAccessory = gameCharacterManager.findItemById(data.characterData?.accessory?.let { it?.id }, playerId)
        }
        saveSelection()
        // Rebuilt from the manager's collection so the selected flag moves to the tapped card; if
        // it returns null, the old sections stay.
        val collection = gameCharacterManager.getCharacterSet(playerId)
        if (collection != null) {
            buildSections(collection, selectedCharacter?.id, selectedAccessory?.id)
        }

        // A tapped accessory card gives true, so the preview idles without change animation; a
        // character card gives false, so HAPPY plays with animation.
        val isCharacterTab = data.cardMode == CharacterCardView.CardMode.ACCESSORY
        updatePreview(isCharacterTab)
    }
}
