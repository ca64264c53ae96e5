/*
 * Dagger factory that creates a FontLoader from a ThemeRepository, a FontDataSource and a
 * CoroutineDispatcher, taking each from its own Provider on every get() call.
 */
package app.provider.fonts;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import no.ixbevan.renvoria.android.data.ThemeRepository;
import no.ixbevan.renvoria.android.data.repository.fonts.FontDataSource;

import javax.inject.Provider;

public final class FontDataFactory implements Factory {
    private final Provider dispatcherProvider;
    private final Provider fontDataSourceProvider;
    private final Provider themeRepositoryProvider;

    /**
     * Arguments map by position: the first is the ThemeRepository, the second the FontDataSource
     * and the third the dispatcher, even though the fields are declared in a different order.
     */
    public FontDataFactory(Provider provider, Provider provider2, Provider provider3) {
        this.themeRepositoryProvider = provider;
        this.fontDataSourceProvider = provider2;
        this.dispatcherProvider = provider3;
    }

    public static FontDataFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new FontDataFactory(provider, provider2, provider3);
    }

    /**
     * Callable directly, without the providers, when the three dependencies are already at hand.
     */
    public static FontLoader newInstance(ThemeRepository themeRepository, FontDataSource fontDataSource, CoroutineDispatcher dispatcher) {
        return new FontLoader(themeRepository, fontDataSource, dispatcher);
    }

    @Override
    public FontLoader get() {
        // The dispatcher provider must yield an CoroutineDispatcher, or the cast throws.
        return newInstance((ThemeRepository) this.themeRepositoryProvider.get(), (FontDataSource) this.fontDataSourceProvider.get(), (CoroutineDispatcher) this.dispatcherProvider.get());
    }
}
