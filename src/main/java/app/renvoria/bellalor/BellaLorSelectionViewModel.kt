/*
 * Runs the weekly-goal type picker. updateGoalInfo stores the goal name and remaining time and
 * tells the caller whether picking is allowed. Each selectGoal call publishes a fresh
 * WeeklyGoalSelectedUiData on goalState. confirmSelection then either refreshes goals or saves the
 * chosen type. It can instead post the type on selectionState and leave saving to a later
 * saveGoalAndNotify or saveWeeklyGoal call. goalName, set earlier, is passed to every updateGoal
 * call.
 */
package app.renvoria.bellalor

import javax.inject.Inject
import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.android.isNotBlank
import app.android.orFalse
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import bellalor.BellaLorManager

@SuppressLint("NullSafeMutableLiveData")
class BellaLorSelectionViewModel @Inject constructor(
    private val bellaLorManager: BellaLorManager,
    private val accountManager: AccountManager
) : ViewModel() {

    private val mutableProgress = MutableLiveData<WeeklyGoalSelectedUiData>()

    private val progress: LiveData<WeeklyGoalSelectedUiData> = mutableProgress

    private val mutableSelection = MutableLiveData<BellaLorType>()

    private val selection: LiveData<BellaLorType> = mutableSelection
    /**
     * Stays empty until updateGoalInfo runs; a null name is also stored as empty.
     */
    private var goalName = ""
    private var goalTimeLeft = 0L

    /**
     * When false, applyGoalSelection never defers: it saves right away with false as the third
     * argument.
     */
    private var subCategoriesEnabled = true

    val allGoalTypes get() = BellaLorType.getTopLevelTypes()
    val selectionState get() = selection
    val goalState get() = progress

    fun getSubTypes(type: BellaLorType) = BellaLorType.getSubtypes(type)

    /**
     * Differs from saveWeeklyGoal only by passing true as the third updateGoal argument.
     */
    fun saveGoalAndNotify(type: BellaLorType) {
        bellaLorManager.updateGoal(goalName, type, true)
    }

    fun saveWeeklyGoal(selectedType: BellaLorType) {
        bellaLorManager.updateGoal(goalName, selectedType, false)
    }

    fun clearSelection() {
        // When nothing was selected yet, the value stays null. Otherwise only the subcategory flag
        // changes and the selected type is kept.
        mutableProgress.value = progress.value?.copy(showSubCategories = false)
    }

    /**
     * Both values are stored even when the check fails. The result is true only for a non-blank
     * name, more than zero minutes and an enabled manager.
     */
    fun updateGoalInfo(name: String?, timeLeft: Long): Boolean {
        goalName = name.orEmpty()
        goalTimeLeft = timeLeft
        return name.isNotBlank() && goalTimeLeft > 0 && bellaLorManager.isEnabled()
    }

    fun selectGoal(type: BellaLorType, openSubCategories: Boolean = false) {
        // Selecting the type that is already selected clears the selection. The done button and
        // add-goal flag then become false, and subcategories show only if openSubCategories is
        // set.
        val goalType = if (type == progress.value?.type) null else type
        val showDoneButton = goalType != null
        val showAddGoal = isGoalSelectable(goalType)
        // For a non-null type, subcategories open whenever that type has any subtypes, even when
        // openSubCategories is false.
        val showSubCategories = openSubCategories || goalType?.let { BellaLorType.getSubtypes(it).isNotEmpty() }.orFalse()
        mutableProgress.value =
            WeeklyGoalSelectedUiData(goalType, showDoneButton, showAddGoal, showSubCategories)
    }

    fun setSubCategoriesEnabled(enabled: Boolean) {
        subCategoriesEnabled = enabled
    }

    /**
     * With no type selected, it refreshes goals and returns true. Otherwise the result comes from
     * applyGoalSelection, which is false only when the type was posted to selectionState.
     */
    fun confirmSelection(): Boolean {
        val selectedType = progress.value?.type
        return if (selectedType == null) {
            bellaLorManager.refreshGoals()
            true
        } else {
            applyGoalSelection(selectedType)
        }
    }

    /**
     * A type counts as selectable only if it is non-null, the manager has no goal for it, and none
     * of its subtypes has a goal.
     */
    private fun isGoalSelectable(type: BellaLorType?): Boolean {
        return type != null && !bellaLorManager.hasGoal(type) && !hasSelectableSubType(
            type
        )
    }

    /**
     * Example: subcategories are enabled, the type has no goal, none of its subtypes has one, and
     * its parent does. The type is then posted to selectionState and false is returned. In every
     * other case it is saved at once with showAddGoal as the third argument.
     */
    private fun applyGoalSelection(type: BellaLorType): Boolean {
        val showAddGoal = subCategoriesEnabled && isGoalSelectable(type)
        val parentSelected = type.parentType?.let { bellaLorManager.hasGoal(it) }.orFalse()
        return if (showAddGoal && parentSelected) {
            mutableSelection.value = type
            false
        } else {
            bellaLorManager.updateGoal(goalName, type, showAddGoal)
            true
        }
    }

    /**
     * True as soon as any subtype already has a goal; a type with no subtypes gives false.
     */
    private fun hasSelectableSubType(type: BellaLorType): Boolean =
        BellaLorType.getSubtypes(type).any { bellaLorManager.hasGoal(it) }

    /**
     * showSubCategories is nullable, but selectGoal and clearSelection always set it to a non-null
     * value.
     */
    data class WeeklyGoalSelectedUiData(
        val type: BellaLorType?,
        val showDoneButton: Boolean,
        val showAddGoal: Boolean,
        val showSubCategories: Boolean?
    )
}
