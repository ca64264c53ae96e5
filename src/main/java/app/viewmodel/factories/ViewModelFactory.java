package app.viewmodel.factories;

import ci.e_2;

import ni.a_2;

import no.ixbevan.renvoria.android.analytics.Analytics;

import app.character.factories.GameCharacterManager;
import app.character.factories.ElveNixManager;
import app.media.NavigationGlobalStorage;

/**
 * Builds a new ElveNixViewModel on every get(). Provider names do not match what they supply:
 * session gives the rewards manager, cache the character manager, dispatcher the navigation
 * storage.
 */
public final class ViewModelFactory implements e_2 {
    private final a_2 analyticsProvider;
    private final a_2 cacheProvider;
    private final a_2 dispatcherProvider;
    private final a_2 sessionProvider;

    public ViewModelFactory(a_2 sessionProvider, a_2 cacheProvider, a_2 analyticsProvider, a_2 dispatcherProvider) {
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
        this.analyticsProvider = analyticsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ViewModelFactory create(a_2 sessionProvider, a_2 cacheProvider, a_2 analyticsProvider, a_2 dispatcherProvider) {
        return new ViewModelFactory(sessionProvider, cacheProvider, analyticsProvider, dispatcherProvider);
    }

    public static ElveNixViewModel createInstance(ElveNixManager elveNixManager, GameCharacterManager gameCharacterManager, Analytics analytics, NavigationGlobalStorage navigationGlobalStorage) {
        return new ElveNixViewModel(elveNixManager, gameCharacterManager, analytics, navigationGlobalStorage);
    }

    @Override
    public ElveNixViewModel get() {
        // Argument order must follow the ElveNixViewModel constructor; each cast fails if a
        // provider is wired to the wrong type.
        return createInstance((ElveNixManager) this.sessionProvider.get(), (GameCharacterManager) this.cacheProvider.get(), (Analytics) this.analyticsProvider.get(), (NavigationGlobalStorage) this.dispatcherProvider.get());
    }
}
