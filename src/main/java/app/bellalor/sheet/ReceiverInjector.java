/*
 * Static member injection that sets the viewModelFactory field of a WeeklyGoalProgressDialog to
 * the given factory.
 */
package app.bellalor.sheet;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ReceiverInjector implements MembersInjector {
    public static void inject(WeeklyGoalProgressDialog instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
