/*
 * Static member injection that sets the viewModelFactory field of a WeeklyGoalBottomSheet to the
 * given factory.
 */
package app.bellalor.sheet;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ActivityInjector implements MembersInjector {
    public static void inject(WeeklyGoalBottomSheet instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
