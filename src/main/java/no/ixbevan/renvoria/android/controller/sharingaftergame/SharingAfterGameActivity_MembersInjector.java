/*
 * Sets a SharingAfterGameActivity's viewModelFactory field from a held provider. The Object
 * overload casts its argument and delegates to the typed overload. That overload fetches a factory
 * from the provider each time and assigns it through the static injectViewModelFactory, which can
 * also be called on its own.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SharingAfterGameActivity_MembersInjector implements MembersInjector {
    private final Provider viewModelFactoryProvider;

    public SharingAfterGameActivity_MembersInjector(Provider viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector create(Provider viewModelFactoryProvider) {
        return new SharingAfterGameActivity_MembersInjector(viewModelFactoryProvider);
    }

    public static void injectViewModelFactory(SharingAfterGameActivity sharingAfterGameActivity, ViewModelProvider.Factory factory) {
        sharingAfterGameActivity.viewModelFactory = factory;
    }

    public void injectMembers(Object o) {
        injectMembers((SharingAfterGameActivity) o);
    }

    public void injectMembers(SharingAfterGameActivity sharingAfterGameActivity) {
        // The provider's result is cast to ViewModelProvider.Factory, so a provider of another
        // type fails here rather than at construction.
        injectViewModelFactory(sharingAfterGameActivity, (ViewModelProvider.Factory) this.viewModelFactoryProvider.get());
    }
}
