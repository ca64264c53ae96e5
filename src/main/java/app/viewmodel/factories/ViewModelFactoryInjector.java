/*
 * A single static setter that stores an androidx ViewModelProvider.Factory in a
 * GameRewardDialogFragment's viewModelFactory field.
 */
package app.viewmodel.factories;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ViewModelFactoryInjector implements MembersInjector {
    public static void setViewModelFactory(GameRewardDialogFragment gameRewardDialogFragment, ViewModelProvider.Factory factory) {
        gameRewardDialogFragment.viewModelFactory = factory;
    }
}
