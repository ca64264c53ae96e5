/*
 * Static helper that stores a ViewModelProvider.Factory in a LaunchActivity's viewModelFactory
 * field by plain assignment, overwriting any earlier value.
 */
package no.ixbevan.renvoria.android.application;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ViewModelFactoryInjector implements MembersInjector<LaunchActivity> {
    public static void injectViewModelFactory(LaunchActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
