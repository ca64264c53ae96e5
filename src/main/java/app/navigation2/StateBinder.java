/*
 * Static helper that assigns a ViewModelProvider.Factory to the viewModelFactory field of a given
 * ReadAloudFragment instance.
 */
package app.navigation2;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class StateBinder implements MembersInjector<ReadAloudFragment> {
    public static void setCallback(ReadAloudFragment readAloudFragment, ViewModelProvider.Factory viewModelFactory) {
        readAloudFragment.viewModelFactory = viewModelFactory;
    }
}
