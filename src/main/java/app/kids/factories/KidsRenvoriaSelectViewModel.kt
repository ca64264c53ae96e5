/*
 * Tracks which game source is selected in the kids collection and builds question and answer item
 * lists for its renvoria. selectCollectionItem takes a source out of the global navigation storage
 * and derives a renvoria id from it. It looks that id up in the collection and binds the renvoria
 * and its parsed details to a QuestionItemsBuilder. The item list getters read from that builder,
 * so they reflect whatever was bound last.
 */
package app.kids.factories

import androidx.lifecycle.ViewModel
import app.media.NavigationGlobalStorage
import app.kids3.ComplexityAndSkillsMapper
import app.kids3.KidsRenvoriaDetailsComplexityAndSkillsUiData
import app.question.details.QuestionItemsBuilder
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.kids.feature.game.view.GameSource

internal class KidsRenvoriaSelectViewModel @Inject constructor(
    private val renvoriaCollection: KidsRenvoriaCollection,
    private val navigationGlobalStorage: NavigationGlobalStorage
) : ViewModel() {

    private val expansionState = QuestionItemsBuilder()
    private var selectedKidsItem: GameSource? = null
    private var selectedRenvoria: Renvoria? = null
    private var selectionState = KidsRenvoriaDetailsComplexityAndSkillsUiData()
    private var renvoriaId: String = ""

    private fun loadRenvoria(renvoriaId: String) {
        // A blank id skips the lookup and keeps the previous renvoria and details; if no renvoria was
        // ever found, renvoriaId stays empty.
        if (!renvoriaId.isBlank()) {
            selectedRenvoria = renvoriaCollection.findDocumentInCampaigns(renvoriaId)
            selectionState = ComplexityAndSkillsMapper.parseDetails(selectedRenvoria?.description)

            expansionState.bind(
                selectedRenvoria,
                selectionState
            )
        }
        // renvoriaId is kept only when a renvoria is held, otherwise it is reset to empty.
        this.renvoriaId = if (selectedRenvoria == null) "" else renvoriaId
    }

    fun getQuestionItems(showReportButton: Boolean): List<Any> {
        return expansionState.buildItemsExpanded(showReportButton)
    }

    fun getAnswerItems(): List<Any> {
        return expansionState.buildItems()
    }

    /**
     * Puts the selected source back into the global storage and returns the value addItem gives
     * back, or 0 when nothing is selected; each call adds the item again.
     */
    fun getSelectedPosition(): Int = selectedKidsItem?.let { navigationGlobalStorage.addItem(it) } ?: 0

    fun getExpandedItems(expandedQuestionId: String): List<Any> {
        return expansionState.buildItemsForQuestion(expandedQuestionId)
    }

    fun selectCollectionItem(position: Int) {
        // The removed value is cast to a nullable GameSource, so a null result clears the
        // selection, while a value of another type throws ClassCastException.
        selectedKidsItem = navigationGlobalStorage.removeItem(position) as GameSource?
        val id: String = when (val selectedItem = selectedKidsItem) {
            is GameSource.Renvoria -> selectedItem.renvoriaId
            is GameSource.Playlist -> selectedItem.selectedRenvoria.uuid4
            null -> ""
        }
        loadRenvoria(id)
    }

    fun toggleItem(expandedIndex: Int) {
        expansionState.setAnswerIndex(expandedIndex)
    }
}
