/*
 * Contract for goal handling keyed by BellaLorType: loading, syncing, tracking, updating and
 * finishing goals, with goal state exposed as a StateFlow. Methods that take a Continuation are
 * suspending and return Object. DefaultMethods holds static helpers that fill in default arguments
 * chosen by a bitmask and then call the matching interface method on the given instance. A
 * non-null marker always makes them throw UnsupportedOperationException.
 */
package bellalor;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.Map;

import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorData;
import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType;

import kotlin.Unit;

import app.network.result.ApiResult;
import app.timelimit.TimeLimit;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;

public interface BellaLorManager {

    public abstract class DefaultMethods {
        public static void finishGoalProgressDefault(BellaLorManager bellaLorManager, String renvoriaId, int questionCount, boolean goalAchieved, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: finishGoalProgress");
            }
            // Bit 4 marks the third argument as omitted. Mask 4 with goalAchieved false still
            // calls finishGoalProgress(renvoriaId, questionCount, true), while mask 0 passes the
            // caller's value through.
            if ((mask & 4) != 0) {
                goalAchieved = true;
            }
            bellaLorManager.finishGoalProgress(renvoriaId, questionCount, goalAchieved);
        }

        public static void finishGoalProgressDefault(BellaLorManager bellaLorManager, Renvoria renvoria, boolean dismissDialog, boolean isItRenvoria, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: finishGoalProgress");
            }
            // Bit 2 defaults dismissDialog and bit 4 defaults isItRenvoria, each to true. Mask 6
            // sets both, and mask 0 keeps the caller's values.
            if ((mask & 2) != 0) {
                dismissDialog = true;
            }
            if ((mask & 4) != 0) {
                isItRenvoria = true;
            }
            bellaLorManager.finishGoalProgress(renvoria, dismissDialog, isItRenvoria);
        }

        public static Object showGoalProgressIfNeededDefault(BellaLorManager bellaLorManager, Function0<Unit> voidCallback, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showGoalProgressIfNeeded");
            }
            // Bit 1 replaces the callback with one that does nothing and returns Unit.INSTANCE;
            // the forwarded call's Object result is returned unchanged.
            if ((mask & 1) != 0) {
                voidCallback = () -> unitResult();
            }
            return bellaLorManager.showGoalProgressIfNeeded(voidCallback, continuation);
        }

        private static Unit unitResult() {
            return Unit.INSTANCE;
        }
    }

    Object updateProgress(String theme, long sessionTimeToAddMs, Continuation<? super ApiResult<?>> continuation);

    boolean hasGoal(BellaLorType bellaLorType);

    Object syncGoals(Map<BellaLorType, Boolean> map, Map<BellaLorType, TimeLimit> map2, Continuation<? super ApiResult<?>> continuation);

    void finishGoalProgress(String renvoriaId, int questionCount, boolean goalAchieved);

    void trackGoalProgress(Renvoria renvoria, boolean isSoloGameFinished, LifecycleOwner owner);

    void updateGoal(String renvoriaUuid, BellaLorType bellaLorType, boolean progressMade);

    void loadGoals();

    List<BellaLorData> getGoals();

    void finishGoalProgress(Renvoria renvoria, boolean dismissDialog, boolean isItRenvoria);

    boolean isGoalCompleted(BellaLorType bellaLorType);

    BellaLorType getCurrentGoalType();

    boolean isEnabled();

    void showGoalProgress(Function0<Unit> voidCallback);

    /**
     * Takes a raw Continuation, unlike updateProgress and syncGoals, whose continuations are typed
     * to ApiResult.
     */
    Object showGoalProgressIfNeeded(Function0<Unit> voidCallback, Continuation continuation);

    void refreshGoals();

    void clearGoals();

    void resetGoalProgress();

    StateFlow<ApiResult<?>> getGoalsState();

    void setTargetCount(int pageIndex);

    void loadGoalProgress(Renvoria renvoria, boolean isSoloGameFinished, Lifecycle lifecycle);

    void stopBellaLor();

    void trackGoalEvent(Function0<Unit> callback);
}
