/*
 * Describes local storage for goal data: the goals map, the goals wrapper, the status and the
 * pending time played, with flag checks and bulk refresh, reset and clear operations.
 */
package no.ixbevan.renvoria.android.data.repository.bellalor;

import java.util.HashMap;

import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorWrapperData;
import no.ixbevan.renvoria.android.feature.bellalor.data.WeeklyGoalPendingTimePlayedData;

import app.network.result.ApiResult;

public interface BellaLorLocalStorage {
    void clearAll();

    HashMap<String, String> getGoalsMap();

    ApiResult getGoalsStatus();

    WeeklyGoalPendingTimePlayedData getPendingTimePlayed();

    boolean hasPendingUpdate();

    boolean isGoalsEnabled();

    void refreshGoals();

    void resetProgress();

    /**
     * Takes a raw HashMap, while getGoalsMap declares String keys and String values.
     */
    void setGoalsMap(HashMap map);

    void setGoalsWrapper(BellaLorWrapperData bellaLorWrapperData);

    void setPendingTimePlayed(WeeklyGoalPendingTimePlayedData weeklyGoalPendingTimePlayedData);
}
