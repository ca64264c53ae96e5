/*
 * Drives a single-row tag strip whose selection state lives in this adapter rather than in the
 * holder. onCreateViewHolder wires the holder's providers and setters to read and write these
 * fields, so selections survive rebinds. updateSelectionStates queues pressed flags and a clear
 * flag and triggers a rebind. bindTags then applies them to the kahoots and courses section tags
 * before resetting them. setUiModel only stores the model, which appears at the next bind.
 */
package discover

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.hide
import app.android.makeVisible
import app.press.tags.PressSectionTag
import app.press.tags.PressTag
import cards.RenvoriaCardHolder
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController

class SearchTagsAdapter(
        private val tagListener: (String?) -> Unit,
        private val kahootsCoursesSectionPressedListener: (PressSectionTag?, String?) -> Unit,
        private val skinsApplicator: SkinDecoratorController?
) : RecyclerView.Adapter<RenvoriaCardHolder>() {
    /**
     * Null until setUiModel is called; bindTags then falls back to an all-default model.
     */
    private var dataModel: SearchTagsDataUiModel? = null
    /**
     * Pending one-shot flags set by updateSelectionStates and consumed in bindTags.
     */
    private var shouldClearHeader: Boolean? = null
    private var kahootsSectionPressed: Boolean? = null
    private var coursesSectionPressed: Boolean? = null
    /**
     * Persistent selection per section, read and written by the holder through the provider and
     * setter.
     */
    private var kahootsSectionSelected: Boolean? = null
    private var coursesSectionSelected: Boolean? = null
    /**
     * Last text for each PressTag kind, kept so the holder can restore it after rebinding.
     */
    private var selectedText: String? = null
    private var selectedLanguage: String? = null
    private var selectedGrade: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RenvoriaCardHolder {
        val itemView = RenvoriaCardHolder.createTagHolder(parent)
        itemView.apply {
            filterChangedListener = tagListener
            sectionTagsChangedListener = kahootsCoursesSectionPressedListener
            // Casts the holder's action to PressSectionTag; an action of another type would throw
            // here.
            sectionTagValueProvider = {
                sectionTagAction -> getSectionSelected(sectionTagAction as PressSectionTag)
            }
            // A null action falls through to the courses slot in setSectionSelected.
            sectionTagValueSetter = {
                sectionTagAction, selected -> setSectionSelected(sectionTagAction as PressSectionTag?, selected as Boolean?);
            }
            tagValueProvider = { tagAction -> getSelectedText(tagAction as PressTag) }
            tagValueSetter = {
                tagAction, text -> setSelectedText(tagAction as PressTag, text as String?)
            }
        }
        return itemView
    }

    override fun onBindViewHolder(holder: RenvoriaCardHolder, position: Int) {
        holder.apply {
            bindTags(this, position)
        }
    }

    override fun getItemCount(): Int {
        // The whole strip is one item, so position is always 0.
        return 1
    }

    fun bindTags(renvoriaCardHolder: RenvoriaCardHolder, position: Int) {
        val model = dataModel ?: SearchTagsDataUiModel()

        renvoriaCardHolder.setTags(
            model.searchedTags,
            model.queriedTags,
            model.searchedLanguages.toList(),
            model.searchedGrades,
            model.includeGradeSearchFilter,
            model.hasLastLanguages,
            model.hasLastGrade,
            skinsApplicator
        )

        // Section tags are found by their localized label; a missing one is null, and the safe
        // calls below skip it.
        val kahootsSectionView = renvoriaCardHolder.findTagByText(
            renvoriaCardHolder.itemView.context.getString(R.string.brandpage_tab_kahoots)
        )
        val coursesSectionView = renvoriaCardHolder.findTagByText(
            renvoriaCardHolder.itemView.context.getString(R.string.courses)
        )

        // Pending press states are applied once and then cleared
        if (shouldClearHeader == true) {
            kahootsSectionView?.hide()
            coursesSectionView?.hide()
        } else if (kahootsSectionPressed != null && coursesSectionPressed != null) {
            if (kahootsSectionPressed == true) {
                kahootsSectionView?.showPressedState();
                kahootsSectionSelected = true;
            } else if (kahootsSectionPressed == false) {
                kahootsSectionView?.showDefaultState()
                kahootsSectionSelected = false;
            }

            kahootsSectionPressed = null

            if (coursesSectionPressed == true) {
                coursesSectionView?.showPressedState();
                coursesSectionSelected = true;
            } else if (coursesSectionPressed == false) {
                coursesSectionView?.showDefaultState();
                coursesSectionSelected = false;
            };

            coursesSectionPressed = null

            // Visibility is restored only on an explicit false; a null clear flag leaves it
            // unchanged.
            if (shouldClearHeader == false) {
                kahootsSectionView?.makeVisible()
                coursesSectionView?.makeVisible()
            }
        }

        // Reset on every bind, so a clear request hides the tags for one bind only.
        shouldClearHeader = null
    }

    private fun getSectionSelected(sectionTagAction: PressSectionTag): Boolean? {
        // Any tag other than the kahoots one reads the courses state.
        return if (sectionTagAction === PressSectionTag.PRESS_KAHOOTS_SECTION_TAG) {
            kahootsSectionSelected
        } else {
            coursesSectionSelected;
        }
    }

    private fun setSectionSelected(sectionTagAction: PressSectionTag?, selected: Boolean?) {
        if (sectionTagAction === PressSectionTag.PRESS_KAHOOTS_SECTION_TAG) {
            kahootsSectionSelected = selected
        } else {
            coursesSectionSelected = selected
        }
    }

    private fun getSelectedText(tagAction: PressTag): String? {
        return when (tagAction) {
            PressTag.PRESS_TAG -> selectedText;
            PressTag.PRESS_LANGUAGE -> selectedLanguage;
            PressTag.PRESS_GRADE -> selectedGrade;
        }
    }

    private fun setSelectedText(tagAction: PressTag, text: String?) {
        when (tagAction) {
            PressTag.PRESS_TAG -> selectedText = text;
            PressTag.PRESS_LANGUAGE -> selectedLanguage = text;
            PressTag.PRESS_GRADE -> selectedGrade = text;
        }
    }

    fun updateSelectionStates(
            kahootsPressed: Boolean?,
            coursesPressed: Boolean?,
            shouldClear: Boolean?
    ) {
        kahootsSectionPressed = kahootsPressed
        coursesSectionPressed = coursesPressed
        shouldClearHeader = shouldClear

        // Rebinds the single row so bindTags consumes the new flags.
        notifyDataSetChanged()
    }

    fun setUiModel(uiModel: SearchTagsDataUiModel?) {
        // There is no notify here, so the model shows at the next bind, for example after
        // updateSelectionStates.
        dataModel = uiModel;
    }
}
