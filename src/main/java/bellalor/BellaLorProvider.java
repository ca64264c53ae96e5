/*
 * Dagger factory that assembles a BellaLorManager2 from eleven untyped Providers. get() asks each
 * provider for one value, casts it to the constructor's parameter type and hands all eleven to
 * createBellaLorRepository, which forwards them to the constructor unchanged. The constructor and
 * create bind providers by position, so each position must mean the same dependency in the
 * constructor, in create and in createBellaLorRepository.
 */
package bellalor;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.TagRepository;
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorFetcher;
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorSaver;
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorRemoteSource;
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorLocalStorage;
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaRepository2;

import app.featureflags.SearchCategoryProvider;

import app.character.factories.ElveNixViewModel;

/**
 * Each get() builds a new BellaLorManager2, and nothing is cached here.
 */
public final class BellaLorProvider implements Factory {
    /**
     * Fields are listed alphabetically; the constructor shows which argument position each one
     * takes.
     */
    private final Provider accountManagerProvider;
    private final Provider analyticsProvider;
    private final Provider goalsProvider;
    private final Provider goalsSourceProvider;
    private final Provider goalsStoreProvider;
    private final Provider renvoriaRepositoryProvider;
    private final Provider localeProvider;
    private final Provider progressProvider;
    private final Provider sessionProvider;
    private final Provider tagRepositoryProvider;
    private final Provider userProvider;

    /**
     * Positions 1 to 11 supply, in order, BellaLorFetcher, BellaLorSaver, BellaLorRemoteSource,
     * BellaLorLocalStorage, TagRepository, SearchCategoryProvider, Analytics, AccountManager,
     * RenvoriaRepository2, CoroutineScope and ElveNixViewModel, matching
     * createBellaLorRepository's parameters. For example, provider2 goes to progressProvider and
     * must yield a BellaLorSaver.
     */
    public BellaLorProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11) {
        this.goalsProvider = provider;
        this.progressProvider = provider2;
        this.goalsSourceProvider = provider3;
        this.goalsStoreProvider = provider4;
        this.tagRepositoryProvider = provider5;
        this.sessionProvider = provider6;
        this.analyticsProvider = provider7;
        this.accountManagerProvider = provider8;
        this.renvoriaRepositoryProvider = provider9;
        this.localeProvider = provider10;
        this.userProvider = provider11;
    }

    /**
     * No provider is checked here; a null one fails only when get() calls it.
     */
    public static BellaLorProvider create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11) {
        return new BellaLorProvider(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11);
    }

    /**
     * Static, so code that already holds the dependencies can build a manager without any
     * providers.
     */
    public static BellaLorManager2 createBellaLorRepository(BellaLorFetcher bellaLorFetcher, BellaLorSaver bellaLorSaver, BellaLorRemoteSource bellaLorRemoteSource, BellaLorLocalStorage bellaLorLocalStorage, TagRepository tagRepository, SearchCategoryProvider searchCategoryProvider, Analytics analytics, AccountManager accountManager, RenvoriaRepository2 renvoriaRepository2, CoroutineScope coroutineScope, ElveNixViewModel elveNixViewModel) {
        return new BellaLorManager2(bellaLorFetcher, bellaLorSaver, bellaLorRemoteSource, bellaLorLocalStorage, tagRepository, searchCategoryProvider, analytics, accountManager, renvoriaRepository2, coroutineScope, elveNixViewModel);
    }

    /**
     * Java evaluates arguments left to right, so the providers are queried in constructor-argument
     * order, goalsProvider first and userProvider last. This matters if any provider has side
     * effects.
     */
    @Override
    public BellaLorManager2 get() {
        // By the casts below, sessionProvider yields the SearchCategoryProvider, localeProvider
        // the CoroutineScope and userProvider the ElveNixViewModel. A provider of any other
        // type throws ClassCastException at this point.
        return createBellaLorRepository((BellaLorFetcher) this.goalsProvider.get(), (BellaLorSaver) this.progressProvider.get(), (BellaLorRemoteSource) this.goalsSourceProvider.get(), (BellaLorLocalStorage) this.goalsStoreProvider.get(), (TagRepository) this.tagRepositoryProvider.get(), (SearchCategoryProvider) this.sessionProvider.get(), (Analytics) this.analyticsProvider.get(), (AccountManager) this.accountManagerProvider.get(), (RenvoriaRepository2) this.renvoriaRepositoryProvider.get(), (CoroutineScope) this.localeProvider.get(), (ElveNixViewModel) this.userProvider.get());
    }
}
