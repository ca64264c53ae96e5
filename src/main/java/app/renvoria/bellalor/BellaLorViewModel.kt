/*
 * Holds the weekly goal picker's state for each goal type, merges goals loaded through
 * BellaLorManager into it, applies the user's toggles and durations, and saves the result. All
 * picker state lives in goalsByType, which both the goals flow collector and the UI-driven methods
 * change; after each change publishState rebuilds the whole list from that map and emits it on
 * stateLiveData. openScreen should run before syncBellaLor, because applyBellaLor reads
 * openedType, and onStart reads screenPosition when it sends the saved goals to analytics. onStart
 * sends every entry in the map to syncGoals and reports the outcome on goalsLiveData.
 */
package app.renvoria.bellalor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.indexOfFirstMatch
import app.network.result.ApiResult
import app.network.result.valueOrNull
import app.timelimit.TimeLimit
import com.renvoria.kids.R
import bellalor.BellaLorManager
import handlers.WeeklyGoalsSavedHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorWrapperData
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorLocalStorage
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import subtitle.SubtitleItemFactory
import weeklygoal.ui.WeeklyGoalPickerState
import weeklygoal.ui.WeeklyGoalPickerEvent
import bellalor.ui.WeeklyGoalTypeItem

class BellaLorViewModel @Inject constructor(
    private val bellaLorManager: BellaLorManager,
    private val preferenceRepository: BellaLorLocalStorage,
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val analytics: Analytics
) : ViewModel() {
    /**
     * Entries are added lazily by goalState and replaced by copies or mutated in place, so the map
     * can hold types the user never touched, unselected ones included.
     */
    private val goalsByType = linkedMapOf<BellaLorType, WeeklyGoalPickerState>()
    private var screenPosition: String? = null
    private var openedType: BellaLorType? = null
    /**
     * Stays null until the first goals emission; after that it records whether no goal was
     * selected at that moment, and publishState uses it to enable saving.
     */
    private var noActiveGoals: Boolean? = null
    private var bellaLorData: BellaLorWrapperData? = null

    // Weekly goals picker state
    private val _state = MutableLiveData<WeeklyGoalPickerEvent>()
    val stateLiveData: LiveData<WeeklyGoalPickerEvent> get() = _state

    private val _goalsLiveData = MutableLiveData<ApiResult<BellaLorWrapperData>>()
    val goalsLiveData: LiveData<ApiResult<BellaLorWrapperData>> get() = _goalsLiveData

    fun openScreen(position: String, isNewScreen: Boolean, type: BellaLorType?) {
        screenPosition = position
        openedType = type
        analytics.didOpenLearningGoalScreen(position, isNewScreen)
    }

    /**
     * Publishes the default list at once, then reapplies the loaded goals on each emission that
     * carries a value; emissions with no value only recompute noActiveGoals.
     */
    fun syncBellaLor() {
        publishState()

        viewModelScope.launch {
            launch {
            bellaLorManager.goalsState.collect { result ->
                (result.valueOrNull() as BellaLorWrapperData?)?.let { bellaLorWrapperData ->
                    bellaLorData = bellaLorWrapperData
                    applyBellaLor()
                }

                noActiveGoals = goalsByType.filterValues { it.selected }.isEmpty()
            }
            }
            // Collection runs in its own coroutine, so the load request is sent without waiting
            // for the goals flow to complete.
            bellaLorManager.loadGoals()
        }
    }

    fun showNoGoals() {
        _state.value = WeeklyGoalPickerEvent.Cleared
    }

    fun setDuration(type: BellaLorType, duration: TimeLimit) {
        goalsByType[type] = goalState(type).copy(duration = duration)
        publishState()
    }

    /**
     * A disabled goal, such as a parent with a selected child, is left unchanged and republished
     * with its position, so the UI can show the sub-topic hint there.
     */
    fun setGoalEnabled(type: BellaLorType, enabled: Boolean) {
        if (goalState(type).disabled) {
            publishState(type)
            return
        }
        // Enabling a goal gives it a ten-minute default and disabling it clears the duration, so
        // no unselected goal keeps a duration.
        goalsByType[type] = goalState(type).copy(selected = enabled, duration = if (enabled) TimeLimit.TEN_MIN else null)

        if (enabled && BellaLorType.getSubtypes(type).isNotEmpty()) {
            goalsByType[type] = goalState(type).copy(expanded = true)
        }

        type.parentType?.let { parentType ->
            if (enabled) {
                // Selecting a child deselects its parent and locks it.
                goalsByType[parentType] = goalState(parentType).copy(selected = false, disabled = true, duration = null)
            } else {
                // The parent stays locked while any sibling is still selected; for example,
                // deselecting A while B stays selected keeps the parent disabled.
                refreshGoal(parentType)
            }
        }

        publishState()
    }

    /**
     * Only the expanded flag changes, which decides whether buildGoalItems lists the subtypes;
     * selection is left as it is.
     */
    fun setGoalSelected(type: BellaLorType, isSelected: Boolean) {
        goalState(type).expanded = isSelected
        publishState()
    }

    /**
     * A user who is not logged in dismisses the picker and saves nothing.
     */
    fun onStart(context: Context) {
        if (!accountManager.isUserOrStubUserLoggedIn()) {
            _state.value = WeeklyGoalPickerEvent.Dismissed
            return
        }

        preferenceRepository.clearAll()
        trackLearningGoals()
        viewModelScope.launch {
            _goalsLiveData.value = ApiResult.Loading()
            val selectedGoals = goalsByType.mapValues { it.value.selected }
            val timeToPlayMinutesByGoal = goalsByType.mapValues { it.value.duration }
            val updateBellaLorResult = bellaLorManager.syncGoals(selectedGoals, timeToPlayMinutesByGoal) as ApiResult<BellaLorWrapperData>
            _goalsLiveData.value = updateBellaLorResult
        }

        // Runs straight after the launch, without waiting for syncGoals to finish.
        WeeklyGoalsSavedHandler.instance.onGoalsSaved(context)
    }

    private fun trackLearningGoals() {
        val selectedTypes = goalsByType.mapNotNull { goal ->
            if (goal.value.selected) goal.key else null
        }
        val goalsSelected = selectedTypes.map { type -> type.subjectId }
        // Goals with no duration are reported as 0, and both lists follow the same order, so their
        // entries match by index.
        val goalsTimeToPlay = selectedTypes.map { type -> goalState(type).duration?.duration ?: 0 }

        analytics.didSetLearningGoal(
            screenPosition,
            "weekly",
            goalsSelected,
            goalsTimeToPlay,
        )
    }

    /**
     * Only the disabled flag is recomputed; selected stays false from when the parent was locked.
     */
    private fun refreshGoal(type: BellaLorType) {
        goalsByType[type] = goalState(type).copy(disabled = hasEnabledChild(type))
    }

    private fun buildGoalItems(): List<WeeklyGoalTypeItem> {
        val result = mutableListOf<WeeklyGoalTypeItem>()

        // Subtypes follow their parent only while it is expanded, so collapsed children are
        // missing from the list.
        BellaLorType.getTopLevelTypes().forEach { type ->
            val state = goalState(type)
            result += WeeklyGoalTypeItem(type, state)
            if (state.expanded) {
                BellaLorType.getSubtypes(type).forEach { childType ->
                    result += WeeklyGoalTypeItem(childType, goalState(childType))
                }
            }
        }

        return result
    }

    /**
     * The default's showUpsell is computed once, when the entry is created, and never refreshed
     * later.
     */
    private fun goalState(type: BellaLorType): WeeklyGoalPickerState =
        goalsByType[type] ?: WeeklyGoalPickerState(showUpsell = isUnavailable(type)).also {
            goalsByType[type] = it
        }

    private fun isUnavailable(type: BellaLorType): Boolean =
        !bellaLorManager.hasGoal(type)

    private fun publishState(selectedType: BellaLorType? = null) {
        // The subtitle sits at index 0, so every goal item's adapter index is one more than its
        // place among the goals.
        val listData = buildList {
            val subtitle = SubtitleItemFactory.createSubtitleItem(R.string.weekly_goals_picker_sub_title)
            add(subtitle)
            val goalItems = buildGoalItems()
            addAll(goalItems)
        }

        val goals = goalsByType.filterValues { it.selected }
        // This is null when no type was passed.
        val selectedItem = selectedType?.let { type ->
            listData.indexOfFirstMatch { item ->
                (item as? WeeklyGoalTypeItem)?.type == type
            }
        }

        _state.value = WeeklyGoalPickerEvent.WeeklyGoalPickerUpdateListEvent(
            adapterList = listData,
            isSaveButtonEnabled = noActiveGoals == false || goals.isNotEmpty(),
            showUpsellTextView = false,
            showSubTopicHintPosition = selectedItem
        )
    }

    /**
     * Only types already present in the map count as children.
     */
    private fun hasEnabledChild(type: BellaLorType): Boolean =
        goalsByType.any { (childType, state) -> childType.parentType == type && state.selected }

    private fun applyBellaLor() {
        // A loaded goal that is enabled replaces its local state completely, which resets expanded
        // and disabled; disabled or themeless entries leave the local state as it was.
        bellaLorData?.bellaLor.orEmpty().forEach { goalData ->
            val type = goalData.theme
            if (goalData.enabled && type != null) {
                goalsByType[type] = WeeklyGoalPickerState(
                    selected = true,
                    showUpsell = isUnavailable(type),
                    duration = TimeLimit.fromDuration(goalData.timeToPlayMinutes)
                )
            }
        }

        // Runs on every emission, so the type the screen opened with stays selected even when the
        // loaded data has it off; it gets no duration here.
        openedType?.let { type ->
            goalState(type).selected = true
        }

        // A parent goal with a selected child is shown expanded and can't be selected itself
        goalsByType.forEach { (type, state) ->
            if (BellaLorType.getSubtypes(type).isNotEmpty() && hasEnabledChild(type)) {
                // These flags are changed on the stored objects in place; the map's structure is
                // never altered while it is being iterated.
                state.selected = false
                state.expanded = true
                state.disabled = true
                state.duration = null
            }
        }

        publishState()
    }
}
