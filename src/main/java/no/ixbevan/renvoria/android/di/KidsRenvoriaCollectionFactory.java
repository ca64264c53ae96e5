/*
 * Turns ApplicationModule.provideKidsRenvoriaCollection into a Dagger factory. Construction only
 * stores the module and fourteen providers, and nothing is resolved until get(). get() asks each
 * provider in field order and passes the values by position through newInstance to the module. The
 * result is checked for null and returned without caching, so each get() builds through the module
 * again with fresh provider values.
 */
package no.ixbevan.renvoria.android.di;

import auth.AccountAuthenticator;

import com.google.gson.Gson;

import app.workspace.CourseInstanceRepository;

import data.folders.FolderDataCache;

import app.course.CourseService;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository;
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchApi;
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchDataSource;

import app.playerid.PlayerIdRepository;

import app.user.VerifiedProfileRepository;

import app.network2.RenvoriaApi;

import app.collections.ResultFetcher;

/**
 * Fourteen dependencies are forwarded to provideKidsRenvoriaCollection. The field named
 * contextProvider holds the AccountAuthenticator provider. Many of these types are distinct, but a
 * swap between providers of the same generic type would compile silently. The constructor, create,
 * newInstance and get must all keep the same order.
 */
public final class KidsRenvoriaCollectionFactory implements dagger.internal.Factory<KidsRenvoriaCollection> {
    /**
     * Kept as a plain reference because provideKidsRenvoriaCollection is called on this module
     * instance.
     */
    private final ApplicationModule module;
    /**
     * First provider; its RenvoriaApi becomes the first argument of the module call.
     */
    private final javax.inject.Provider<RenvoriaApi> renvoriaApiProvider;
    private final javax.inject.Provider<AccountManager> accountManagerProvider;
    private final javax.inject.Provider<AccountAuthenticator> contextProvider;
    private final javax.inject.Provider<Gson> gsonProvider;
    /**
     * Fifth provider. Its draft repository is the fifth module argument, sitting between Gson and
     * the folder data cache.
     */
    private final javax.inject.Provider<RenvoriaDraftRepository> draftRepositoryProvider;
    private final javax.inject.Provider<FolderDataCache> folderDataCacheProvider;
    private final javax.inject.Provider<PlayerIdRepository> playerIdRepositoryProvider;
    private final javax.inject.Provider<CourseInstanceRepository> courseInstanceRepositoryProvider;
    /**
     * Ninth provider; its ResultFetcher is the module's ninth argument.
     */
    private final javax.inject.Provider<ResultFetcher> resultFetcherProvider;
    /**
     * The search data source and the search API are separate types, tenth and eleventh in order,
     * so swapping them would not compile.
     */
    private final javax.inject.Provider<RenvoriaSearchDataSource> searchDataSourceProvider;
    private final javax.inject.Provider<RenvoriaSearchApi> searchApiProvider;
    private final javax.inject.Provider<VerifiedProfileRepository> verifiedProfileRepositoryProvider;
    private final javax.inject.Provider<RenvoriaWorkspaceManager> workspaceManagerProvider;
    /**
     * Last provider; its CourseService is the fourteenth and final module argument.
     */
    private final javax.inject.Provider<CourseService> courseServiceProvider;

    /**
     * provider through provider14 map one to one onto the fields in declaration order. For
     * example, provider3 fills contextProvider and provider14 fills courseServiceProvider. Moving
     * one position means changing create, newInstance and get in step.
     */
    public KidsRenvoriaCollectionFactory(ApplicationModule applicationModule, javax.inject.Provider<RenvoriaApi> provider, javax.inject.Provider<AccountManager> provider2, javax.inject.Provider<AccountAuthenticator> provider3, javax.inject.Provider<Gson> provider4, javax.inject.Provider<RenvoriaDraftRepository> provider5, javax.inject.Provider<FolderDataCache> provider6, javax.inject.Provider<PlayerIdRepository> provider7, javax.inject.Provider<CourseInstanceRepository> provider8, javax.inject.Provider<ResultFetcher> provider9, javax.inject.Provider<RenvoriaSearchDataSource> provider10, javax.inject.Provider<RenvoriaSearchApi> provider11, javax.inject.Provider<VerifiedProfileRepository> provider12, javax.inject.Provider<RenvoriaWorkspaceManager> provider13, javax.inject.Provider<CourseService> provider14) {
        this.module = applicationModule;
        this.renvoriaApiProvider = provider;
        this.accountManagerProvider = provider2;
        this.contextProvider = provider3;
        this.gsonProvider = provider4;
        this.draftRepositoryProvider = provider5;
        this.folderDataCacheProvider = provider6;
        this.playerIdRepositoryProvider = provider7;
        this.courseInstanceRepositoryProvider = provider8;
        this.resultFetcherProvider = provider9;
        this.searchDataSourceProvider = provider10;
        this.searchApiProvider = provider11;
        this.verifiedProfileRepositoryProvider = provider12;
        this.workspaceManagerProvider = provider13;
        this.courseServiceProvider = provider14;
    }

    /**
     * Static counterpart of the constructor. It forwards all fifteen arguments unchanged and in
     * the same order.
     */
    public static KidsRenvoriaCollectionFactory create(ApplicationModule applicationModule, javax.inject.Provider<RenvoriaApi> provider, javax.inject.Provider<AccountManager> provider2, javax.inject.Provider<AccountAuthenticator> provider3, javax.inject.Provider<Gson> provider4, javax.inject.Provider<RenvoriaDraftRepository> provider5, javax.inject.Provider<FolderDataCache> provider6, javax.inject.Provider<PlayerIdRepository> provider7, javax.inject.Provider<CourseInstanceRepository> provider8, javax.inject.Provider<ResultFetcher> provider9, javax.inject.Provider<RenvoriaSearchDataSource> provider10, javax.inject.Provider<RenvoriaSearchApi> provider11, javax.inject.Provider<VerifiedProfileRepository> provider12, javax.inject.Provider<RenvoriaWorkspaceManager> provider13, javax.inject.Provider<CourseService> provider14) {
        return new KidsRenvoriaCollectionFactory(applicationModule, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14);
    }

    /**
     * The module parameter order here must match provideKidsRenvoriaCollection exactly. Checks
     * happen only through parameter types, so two same-typed arguments could swap unnoticed. A
     * null result throws.
     */
    public static KidsRenvoriaCollection newInstance(ApplicationModule applicationModule, RenvoriaApi renvoriaApi, AccountManager accountManager, AccountAuthenticator accountAuthenticator, Gson gson, RenvoriaDraftRepository renvoriaDraftRepository, FolderDataCache folderDataCache, PlayerIdRepository playerIdRepository, CourseInstanceRepository courseInstanceRepository, ResultFetcher resultFetcher, RenvoriaSearchDataSource renvoriaSearchDataSource, RenvoriaSearchApi renvoriaSearchApi, VerifiedProfileRepository verifiedProfileRepository, RenvoriaWorkspaceManager renvoriaWorkspaceManager, CourseService courseService) {
        // The module is the receiver and the other fourteen values are its arguments, passed in
        // the same order they arrive here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideKidsRenvoriaCollection(renvoriaApi, accountManager, accountAuthenticator, gson, renvoriaDraftRepository, folderDataCache, playerIdRepository, courseInstanceRepository, resultFetcher, renvoriaSearchDataSource, renvoriaSearchApi, verifiedProfileRepository, renvoriaWorkspaceManager, courseService));
    }

    @Override // javax.inject.Provider
    public KidsRenvoriaCollection get() {
        // Java evaluates these arguments left to right, from the API provider to the CourseService
        // provider. If any provider throws, the ones after it are not called and no collection is
        // built.
        return newInstance(this.module, this.renvoriaApiProvider.get(), this.accountManagerProvider.get(), this.contextProvider.get(), this.gsonProvider.get(), this.draftRepositoryProvider.get(), this.folderDataCacheProvider.get(), this.playerIdRepositoryProvider.get(), this.courseInstanceRepositoryProvider.get(), this.resultFetcherProvider.get(), this.searchDataSourceProvider.get(), this.searchApiProvider.get(), this.verifiedProfileRepositoryProvider.get(), this.workspaceManagerProvider.get(), this.courseServiceProvider.get());
    }
}
