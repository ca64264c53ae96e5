/*
 * Dagger factory that builds a CharacterViewModel from a GameCharacterManager and Analytics. On
 * each call, get() queries both providers and passes their values to newInstance, so every call
 * yields a new view model.
 */
package game.character.select;

import no.ixbevan.renvoria.android.analytics.Analytics;

import app.character.factories.GameCharacterManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackedPresenterFactory implements Factory<CharacterViewModel> {
    private final Provider<GameCharacterManager> repositoryProvider;
    private final Provider<Analytics> analyticsProvider;

    public TrackedPresenterFactory(
        final Provider<GameCharacterManager> repositoryProvider,
        final Provider<Analytics> analyticsProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Static equivalent of the constructor; the providers are stored, not called.
     */
    public static TrackedPresenterFactory create(
        final Provider<GameCharacterManager> repositoryProvider,
        final Provider<Analytics> analyticsProvider
    ) {
        return new TrackedPresenterFactory(repositoryProvider, analyticsProvider);
    }

    /**
     * Builds directly from dependencies that are already resolved, passing the manager first and
     * analytics second, in the constructor's order.
     */
    public static CharacterViewModel newInstance(GameCharacterManager repository, Analytics schedulers) {
        return new CharacterViewModel(repository, schedulers);
    }

    @Override
    public CharacterViewModel get() {
        return newInstance(repositoryProvider.get(), analyticsProvider.get());
    }
}
