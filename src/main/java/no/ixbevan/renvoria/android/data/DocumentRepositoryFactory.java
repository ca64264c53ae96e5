/*
 * Dagger factory that builds a ThemeRepository from three providers. get() takes a value from each
 * provider and constructs a new repository on every call, while newInstance lets callers build one
 * from dependencies they already have.
 */
package no.ixbevan.renvoria.android.data;

import app.network2.ContentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

import no.ixbevan.renvoria.android.account.AccountManager;

import theme.StandardThemeProvider;

public final class DocumentRepositoryFactory implements Factory {
    private final Provider contentRepositoryProvider;
    private final Provider accountManagerProvider;
    private final Provider standardThemeProviderProvider;

    public DocumentRepositoryFactory(Provider contentRepositoryProvider, Provider accountManagerProvider, Provider standardThemeProviderProvider) {
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.standardThemeProviderProvider = standardThemeProviderProvider;
    }

    /**
     * Static entry point that Dagger calls; it only wraps the constructor.
     */
    public static DocumentRepositoryFactory create(Provider contentRepositoryProvider, Provider accountManagerProvider, Provider standardThemeProviderProvider) {
        return new DocumentRepositoryFactory(contentRepositoryProvider, accountManagerProvider, standardThemeProviderProvider);
    }

    public static ThemeRepository newInstance(ContentRepository contentRepository, AccountManager accountManager, StandardThemeProvider standardThemeProvider) {
        return new ThemeRepository(contentRepository, accountManager, standardThemeProvider);
    }

    @Override
    public ThemeRepository get() {
        // The raw providers are cast in argument order: content repository, account manager, then
        // standard theme provider, so each one must supply the matching type.
        return newInstance((ContentRepository) this.contentRepositoryProvider.get(), (AccountManager) this.accountManagerProvider.get(), (StandardThemeProvider) this.standardThemeProviderProvider.get());
    }
}
