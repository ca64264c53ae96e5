/*
 * Dagger members-injection setter that stores the given ViewModelProvider.Factory into a
 * ChooseGameModeFragment's viewModelFactory field.
 */
package app.gamemode;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ContentBinder implements MembersInjector {
    public static void setContent(ChooseGameModeFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
