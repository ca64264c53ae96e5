package app.provider.fonts;

import ci.e_2;

import lj.h0_2;

import no.ixbevan.renvoria.android.data.ThemeRepository;
import no.ixbevan.renvoria.android.data.repository.fonts.FontDataSource;

import ni.a_2;

/**
 * Supplies a FontLoader built from a theme repository, a font source and a dispatcher.
 */
public final class FontDataFactory implements e_2 {
    private final a_2 dispatcherProvider;
    private final a_2 fontDataSourceProvider;
    private final a_2 themeRepositoryProvider;

    /**
     * The constructor order is theme, source, dispatcher, which is the reverse of the field
     * declarations. Providers must be passed in constructor order.
     */
    public FontDataFactory(a_2 provider, a_2 provider2, a_2 provider3) {
        this.themeRepositoryProvider = provider;
        this.fontDataSourceProvider = provider2;
        this.dispatcherProvider = provider3;
    }

    public static FontDataFactory create(a_2 provider, a_2 provider2, a_2 provider3) {
        return new FontDataFactory(provider, provider2, provider3);
    }

    public static FontLoader newInstance(ThemeRepository themeRepository, FontDataSource fontDataSource, h0_2 dispatcher) {
        return new FontLoader(themeRepository, fontDataSource, dispatcher);
    }

    @Override
    public FontLoader get() {
        // The dispatcher provider must yield an h0_2, or the cast throws.
        return newInstance((ThemeRepository) this.themeRepositoryProvider.get(), (FontDataSource) this.fontDataSourceProvider.get(), (h0_2) this.dispatcherProvider.get());
    }
}
