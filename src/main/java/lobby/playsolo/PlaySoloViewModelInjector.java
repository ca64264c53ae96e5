/*
 * Sets the ViewModelProvider.Factory that a GameModeBottomSheet uses to get its view model.
 */
package lobby.playsolo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class PlaySoloViewModelInjector implements MembersInjector<GameModeBottomSheet> {
    public static void injectViewModelFactory(GameModeBottomSheet fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
