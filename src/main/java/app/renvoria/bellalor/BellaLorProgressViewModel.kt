/*
 * Checks whether a weekly goal of a given type still needs work, then reports the remaining
 * minutes to the manager and publishes the goal's updated progress. isGoalIncomplete stores the
 * type and minutes in bellaLorType and timeLeft, and loadProgress later reads both, so the two
 * calls must happen in that order. loadProgress runs in viewModelScope: it sends the update,
 * refreshes goals, looks the goal up again and turns its percentage into colours and string
 * resources. The result, or an error, goes out through progress.
 */
package app.renvoria.bellalor

import javax.inject.Inject
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.orFalse
import app.api.error.ApiError
import app.api.error.isValidationError
import app.api.error.toRetrofitError
import app.network.result.ApiResult
import app.network.result.errorOrNull
import app.weeklygoal.getProgressPercent
import app.weeklygoal.getRemainingMinutes
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorData
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import weeklygoal.ui.WeeklyGoalProgressUi
import bellalor.BellaLorManager

class BellaLorProgressViewModel @Inject constructor(private val bellaLorManager: BellaLorManager) : ViewModel() {

    /**
     * Only loadProgress writes this, from inside viewModelScope, so observers get one value for
     * each load.
     */
    private val mutableProgress = MutableLiveData<ApiResult<WeeklyGoalProgressUiData>>()
    val progress: LiveData<ApiResult<WeeklyGoalProgressUiData>> = mutableProgress

    private lateinit var bellaLorType: BellaLorType
    private var timeLeft: Long = 0L

    /**
     * Returns false when no time is left, no type is given or the manager is disabled, and leaves
     * the stored state unchanged. Otherwise it stores both inputs and returns true unless the
     * matching goal is marked completed. For example, 15 minutes with no matching goal gives a
     * null completed, which orFalse turns into false, so the result is true.
     */
    fun isGoalIncomplete(minuteTimeLeft: Long, goalType: BellaLorType?) = if (
        minuteTimeLeft <= 0 || goalType == null || !bellaLorManager.isEnabled()
    ) {
        false
    } else {
        timeLeft = minuteTimeLeft
        bellaLorType = goalType
        // Goals are matched by comparing their theme with the type itself, while loadProgress
        // passes goalType.theme to updateProgress.
        val goalData = bellaLorManager.goals.filterIsInstance<BellaLorData>().find { it.theme == goalType }
        !(goalData?.completed).orFalse()
    }

    /**
     * Requires a prior isGoalIncomplete call that returned true from its else branch; otherwise
     * the lateinit bellaLorType is uninitialised and reading it throws.
     */
    fun loadProgress() {
        viewModelScope.launch {
            // The update runs before refreshGoals so that the lookup below sees goals that already
            // include it.
            val result = bellaLorManager.updateProgress(bellaLorType.theme, timeLeft) as ApiResult<*>
            bellaLorManager.refreshGoals()
            // Only a validation error is published as an error here; success and any other error
            // both go on to read the refreshed goal.
            if (result.errorOrNull()?.isValidationError() != true) {
                val goalData = bellaLorManager.goals.filterIsInstance<BellaLorData>().find { it.theme == bellaLorType }
                if (goalData != null) {
                    val progress = goalData.getProgressPercent()
                    // Colours and strings are both chosen from the same percentage. The pair's
                    // first value becomes the title and the second becomes the text.
                    val progressColors = WeeklyGoalProgressUi.pickProgressColors(progress)
                    val progressStrings = WeeklyGoalProgressUi.pickProgressStrings(progress)
                    mutableProgress.value = ApiResult.Success(
                        WeeklyGoalProgressUiData(
                            bellaLorType = bellaLorType,
                            timeLeft = goalData.getRemainingMinutes(),
                            progress = progress,
                            progressColorList = progressColors,
                            title = progressStrings.first,
                            text = progressStrings.second
                        )
                    )
                } else {
                    // The update went through but no goal of this type exists after the refresh,
                    // so a null-response error is published instead.
                    mutableProgress.value =
                        ApiResult.Error(ApiError.NullResponseError.toRetrofitError())
                }
            } else {
                // Passes on the validation error from the update call unchanged.
                mutableProgress.value = ApiResult.Error(result.errorOrNull())
            }
        }
    }

    /**
     * Remaining time here is the goal's own remaining minutes after the refresh, not the timeLeft
     * that was sent.
     */
    data class WeeklyGoalProgressUiData(
        val bellaLorType: BellaLorType,
        val timeLeft: Int,
        val progress: Int,
        @ColorInt val progressColorList: List<Int>,
        @StringRes val title: Int,
        @StringRes val text: Int
    )
}
