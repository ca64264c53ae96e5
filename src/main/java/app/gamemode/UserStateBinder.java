/*
 * Dagger members-injection setter that writes the given ViewModelProvider.Factory into a
 * ChooseCourseFragment's viewModelFactory field, replacing any earlier value.
 */
package app.gamemode;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class UserStateBinder implements MembersInjector {
    public static void setUserState(ChooseCourseFragment target, ViewModelProvider.Factory viewModelProviderFactory) {
        target.viewModelFactory = viewModelProviderFactory;
    }
}
