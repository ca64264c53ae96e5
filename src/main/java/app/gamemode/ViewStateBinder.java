/*
 * Dagger members-injection setter that writes the given ViewModelProvider.Factory into a
 * CourseContentFragment's viewModelFactory field, replacing any earlier value.
 */
package app.gamemode;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ViewStateBinder implements MembersInjector {
    public static void setState(CourseContentFragment target, ViewModelProvider.Factory viewModelProviderFactory) {
        target.viewModelFactory = viewModelProviderFactory;
    }
}
