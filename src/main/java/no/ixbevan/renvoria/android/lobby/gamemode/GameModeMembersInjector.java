/*
 * Static helper for dagger's MembersInjector that assigns the given ViewModelProvider.Factory to
 * GameModeFragment's viewModelFactory field, with no checks.
 */
package no.ixbevan.renvoria.android.lobby.gamemode;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class GameModeMembersInjector implements MembersInjector<GameModeFragment> {
  public static void injectViewModelFactory(GameModeFragment gameModeFragment, ViewModelProvider.Factory factory) {
    gameModeFragment.viewModelFactory = factory;
  }
}
