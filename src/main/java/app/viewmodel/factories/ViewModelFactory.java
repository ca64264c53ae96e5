package app.viewmodel.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.analytics.Analytics;

import app.character.factories.GameCharacterManager;
import app.media.NavigationGlobalStorage;

/**
 * Builds a new ElveNixViewModel on every get(). Provider names do not match what they supply:
 * session gives the rewards manager, cache the character manager, dispatcher the navigation
 * storage.
 */
public final class ViewModelFactory implements Factory {
    private final Provider analyticsProvider;
    private final Provider cacheProvider;
    private final Provider dispatcherProvider;
    private final Provider sessionProvider;

    public ViewModelFactory(Provider sessionProvider, Provider cacheProvider, Provider analyticsProvider, Provider dispatcherProvider) {
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
        this.analyticsProvider = analyticsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ViewModelFactory create(Provider sessionProvider, Provider cacheProvider, Provider analyticsProvider, Provider dispatcherProvider) {
        return new ViewModelFactory(sessionProvider, cacheProvider, analyticsProvider, dispatcherProvider);
    }

    public static ElveNixViewModel createInstance(app.character.factories.ElveNixViewModel elveNixManager, GameCharacterManager gameCharacterManager, Analytics analytics, NavigationGlobalStorage navigationGlobalStorage) {
        return new ElveNixViewModel(elveNixManager, gameCharacterManager, analytics, navigationGlobalStorage);
    }

    @Override
    public ElveNixViewModel get() {
        // Argument order must follow the ElveNixViewModel constructor; each cast fails if a
        // provider is wired to the wrong type.
        return createInstance((app.character.factories.ElveNixViewModel) this.sessionProvider.get(), (GameCharacterManager) this.cacheProvider.get(), (Analytics) this.analyticsProvider.get(), (NavigationGlobalStorage) this.dispatcherProvider.get());
    }
}
