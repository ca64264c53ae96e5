/*
 * Dagger factory that assembles a RenvoriaCollection: the constructor or create stores the module
 * and fourteen raw providers, and each get call resolves all of them in declaration order and
 * passes the values to the static provideRenvoriaCollection, which forwards them to the module and
 * rejects a null result. The static method can also be called directly with ready-made arguments,
 * skipping the providers.
 */
package no.ixbevan.renvoria.android.di;

import auth.AccountAuthenticator;
import app.collections.ResultFetcher;
import com.google.gson.Gson;
import app.course.CourseService;
import data.folders.FolderDataCache;
import app.network2.RenvoriaApi;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository;
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchApi;
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchDataSource;
import app.playerid.PlayerIdRepository;
import app.user.VerifiedProfileRepository;
import app.workspace.CourseInstanceRepository;

/**
 * Builds a RenvoriaCollection from the application module and fifteen injected dependencies,
 * resolved lazily through providers.
 */
public final class RenvoriaCollectionFactory implements dagger.internal.Factory {
  /**
   * Module whose provideRenvoriaCollection does the actual construction; this class only gathers its
   * arguments.
   */
  private final ApplicationModule module;

  /**
   * Each provider below is positional: its place in the constructor, create and get must match the
   * module's parameter order, because the raw Provider type lets a swapped pair compile and only
   * fail at get time with a ClassCastException.
   */
  private final javax.inject.Provider renvoriaApiProvider;

  private final javax.inject.Provider accountManagerProvider;

  private final javax.inject.Provider authenticatorProvider;

  private final javax.inject.Provider gsonProvider;

  private final javax.inject.Provider draftRepositoryProvider;

  /**
   * Like every provider here, it is asked afresh on each get call, so whether each collection
   * shares one folder cache depends on how the provider is bound.
   */
  private final javax.inject.Provider folderDataCacheProvider;

  private final javax.inject.Provider playerIdRepositoryProvider;

  private final javax.inject.Provider courseInstanceRepositoryProvider;

  private final javax.inject.Provider resultFetcherProvider;

  private final javax.inject.Provider searchDataSourceProvider;

  private final javax.inject.Provider searchApiProvider;

  private final javax.inject.Provider verifiedProfileProvider;

  private final javax.inject.Provider workspaceManagerProvider;

  private final javax.inject.Provider courseServiceProvider;

  /**
   * Only stores references; no provider is called and no null is checked here, so a missing
   * dependency shows up only on the first get.
   */
  public RenvoriaCollectionFactory(ApplicationModule module,
      javax.inject.Provider renvoriaApiProvider, javax.inject.Provider accountManagerProvider,
      javax.inject.Provider authenticatorProvider, javax.inject.Provider gsonProvider,
      javax.inject.Provider draftRepositoryProvider, javax.inject.Provider folderDataCacheProvider,
      javax.inject.Provider playerIdRepositoryProvider,
      javax.inject.Provider courseInstanceRepositoryProvider, javax.inject.Provider resultFetcherProvider,
      javax.inject.Provider searchDataSourceProvider, javax.inject.Provider searchApiProvider,
      javax.inject.Provider verifiedProfileProvider, javax.inject.Provider workspaceManagerProvider,
      javax.inject.Provider courseServiceProvider) {
    // Assignments mirror the parameter list one to one; the providers themselves are kept, not
    // their values, so nothing is resolved until get.
    this.module = module;
    this.renvoriaApiProvider = renvoriaApiProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.gsonProvider = gsonProvider;
    this.draftRepositoryProvider = draftRepositoryProvider;
    this.folderDataCacheProvider = folderDataCacheProvider;
    this.playerIdRepositoryProvider = playerIdRepositoryProvider;
    this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
    this.resultFetcherProvider = resultFetcherProvider;
    this.searchDataSourceProvider = searchDataSourceProvider;
    this.searchApiProvider = searchApiProvider;
    this.verifiedProfileProvider = verifiedProfileProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.courseServiceProvider = courseServiceProvider;
  }

  /**
   * Static counterpart of the constructor that passes every argument through unchanged, in the
   * same order.
   */
  public static RenvoriaCollectionFactory create(ApplicationModule module,
      javax.inject.Provider renvoriaApiProvider, javax.inject.Provider accountManagerProvider,
      javax.inject.Provider authenticatorProvider, javax.inject.Provider gsonProvider,
      javax.inject.Provider draftRepositoryProvider, javax.inject.Provider folderDataCacheProvider,
      javax.inject.Provider playerIdRepositoryProvider,
      javax.inject.Provider courseInstanceRepositoryProvider, javax.inject.Provider resultFetcherProvider,
      javax.inject.Provider searchDataSourceProvider, javax.inject.Provider searchApiProvider,
      javax.inject.Provider verifiedProfileProvider, javax.inject.Provider workspaceManagerProvider,
      javax.inject.Provider courseServiceProvider) {
    return new RenvoriaCollectionFactory(module, renvoriaApiProvider, accountManagerProvider, authenticatorProvider, gsonProvider, draftRepositoryProvider, folderDataCacheProvider, playerIdRepositoryProvider, courseInstanceRepositoryProvider, resultFetcherProvider, searchDataSourceProvider, searchApiProvider, verifiedProfileProvider, workspaceManagerProvider, courseServiceProvider);
  }

  /**
   * Usable without a factory instance, for callers that already hold the fourteen values; each is
   * passed straight through in parameter order.
   */
  public static RenvoriaCollection provideRenvoriaCollection(ApplicationModule instance,
      RenvoriaApi renvoriaApi, AccountManager accountManager, AccountAuthenticator authenticator,
      Gson gson, RenvoriaDraftRepository draftRepository, FolderDataCache folderDataCache,
      PlayerIdRepository playerIdRepository,
      CourseInstanceRepository courseInstanceRepository, ResultFetcher resultFetcher,
      RenvoriaSearchDataSource searchDataSource, RenvoriaSearchApi searchApi,
      VerifiedProfileRepository verifiedProfileRepository,
      RenvoriaWorkspaceManager workspaceManager, CourseService courseService) {
    // Rejects a null result from the module
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRenvoriaCollection(renvoriaApi, accountManager, authenticator, gson, draftRepository, folderDataCache, playerIdRepository, courseInstanceRepository, resultFetcher, searchDataSource, searchApi, verifiedProfileRepository, workspaceManager, courseService));
  }

  /**
   * Every call invokes the module again; whether the same collection or the same dependencies come
   * back depends on the module and on how each provider is bound.
   */
  @Override
  public RenvoriaCollection get() {
    // Arguments are evaluated left to right, so the API provider is resolved first and the course
    // service last; a provider that throws aborts the call before the module is invoked.
    return provideRenvoriaCollection(module, (RenvoriaApi) renvoriaApiProvider.get(), (AccountManager) accountManagerProvider.get(), (AccountAuthenticator) authenticatorProvider.get(), (Gson) gsonProvider.get(), (RenvoriaDraftRepository) draftRepositoryProvider.get(), (FolderDataCache) folderDataCacheProvider.get(), (PlayerIdRepository) playerIdRepositoryProvider.get(), (CourseInstanceRepository) courseInstanceRepositoryProvider.get(), (ResultFetcher) resultFetcherProvider.get(), (RenvoriaSearchDataSource) searchDataSourceProvider.get(), (RenvoriaSearchApi) searchApiProvider.get(), (VerifiedProfileRepository) verifiedProfileProvider.get(), (RenvoriaWorkspaceManager) workspaceManagerProvider.get(), (CourseService) courseServiceProvider.get());
  }
}
