/*
 * Sets a JoinGameActivity's viewModelFactory field from a held provider. The untyped injectMembers
 * casts its argument and hands it to the typed one. That one asks the provider for a factory and
 * writes it through the static setter, which other injection code can also call directly. The
 * provider is read on every injection, not when this object is built.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class JoinGameActivity_MembersInjector implements MembersInjector {
    private final Provider viewModelFactoryProvider;

    public JoinGameActivity_MembersInjector(Provider viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector create(Provider viewModelFactoryProvider) {
        return new JoinGameActivity_MembersInjector(viewModelFactoryProvider);
    }

    public static void injectViewModelFactory(JoinGameActivity joinGameActivity, ViewModelProvider.Factory factory) {
        joinGameActivity.viewModelFactory = factory;
    }

    public void injectMembers(Object o) {
        // An argument that is not a JoinGameActivity fails here with a ClassCastException.
        injectMembers((JoinGameActivity) o);
    }

    public void injectMembers(JoinGameActivity joinGameActivity) {
        injectViewModelFactory(joinGameActivity, (ViewModelProvider.Factory) this.viewModelFactoryProvider.get());
    }
}
