/*
 * Static helper that stores a ViewModelProvider.Factory in an AfterGameRewardProgressDialog's
 * viewModelFactory field; the abstract class has no instance members, so callers use the static
 * method directly.
 */
package app.provider.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ViewModelOwnerInjector implements MembersInjector {
    public static void injectStoreOwner(AfterGameRewardProgressDialog afterGameRewardProgressDialog, ViewModelProvider.Factory factory) {
        afterGameRewardProgressDialog.viewModelFactory = factory;
    }
}
