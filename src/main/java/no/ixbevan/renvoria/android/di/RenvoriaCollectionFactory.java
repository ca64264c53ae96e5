package no.ixbevan.renvoria.android.di;

import auth.AccountAuthenticator;
import app.collections.ResultFetcher;
import com.google.gson.Gson;
import course.CourseService;
import data.folders.FolderDataCache;
import app.network2.RenvoriaApi;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository;
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchApi;
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchDataSource;
import app.playerid.PlayerIdRepository;
import profile.VerifiedProfileRepository;
import app.workspace.CourseInstanceRepository;

/**
 * Builds a RenvoriaCollection from the application module and fifteen injected dependencies,
 * resolved lazily through providers.
 */
public final class RenvoriaCollectionFactory implements ci.e_2 {
  /**
   * Module whose provideRenvoriaCollection does the actual construction; this class only gathers its
   * arguments.
   */
  private final ApplicationModule module;

  private final ni.a_2 renvoriaApiProvider;

  private final ni.a_2 accountManagerProvider;

  private final ni.a_2 authenticatorProvider;

  private final ni.a_2 gsonProvider;

  private final ni.a_2 draftRepositoryProvider;

  private final ni.a_2 folderDataCacheProvider;

  private final ni.a_2 playerIdRepositoryProvider;

  private final ni.a_2 courseInstanceRepositoryProvider;

  private final ni.a_2 resultFetcherProvider;

  private final ni.a_2 searchDataSourceProvider;

  private final ni.a_2 searchApiProvider;

  private final ni.a_2 verifiedProfileProvider;

  private final ni.a_2 workspaceManagerProvider;

  private final ni.a_2 courseServiceProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get runs.
   */
  public RenvoriaCollectionFactory(ApplicationModule module,
      ni.a_2 renvoriaApiProvider, ni.a_2 accountManagerProvider,
      ni.a_2 authenticatorProvider, ni.a_2 gsonProvider,
      ni.a_2 draftRepositoryProvider, ni.a_2 folderDataCacheProvider,
      ni.a_2 playerIdRepositoryProvider,
      ni.a_2 courseInstanceRepositoryProvider, ni.a_2 resultFetcherProvider,
      ni.a_2 searchDataSourceProvider, ni.a_2 searchApiProvider,
      ni.a_2 verifiedProfileProvider, ni.a_2 workspaceManagerProvider,
      ni.a_2 courseServiceProvider) {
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
   * Static entry point equivalent to the constructor; argument order must match it exactly, since
   * all providers share one type.
   */
  public static RenvoriaCollectionFactory create(ApplicationModule module,
      ni.a_2 renvoriaApiProvider, ni.a_2 accountManagerProvider,
      ni.a_2 authenticatorProvider, ni.a_2 gsonProvider,
      ni.a_2 draftRepositoryProvider, ni.a_2 folderDataCacheProvider,
      ni.a_2 playerIdRepositoryProvider,
      ni.a_2 courseInstanceRepositoryProvider, ni.a_2 resultFetcherProvider,
      ni.a_2 searchDataSourceProvider, ni.a_2 searchApiProvider,
      ni.a_2 verifiedProfileProvider, ni.a_2 workspaceManagerProvider,
      ni.a_2 courseServiceProvider) {
    return new RenvoriaCollectionFactory(module, renvoriaApiProvider, accountManagerProvider, authenticatorProvider, gsonProvider, draftRepositoryProvider, folderDataCacheProvider, playerIdRepositoryProvider, courseInstanceRepositoryProvider, resultFetcherProvider, searchDataSourceProvider, searchApiProvider, verifiedProfileProvider, workspaceManagerProvider, courseServiceProvider);
  }

  /**
   * Can be called directly with already resolved dependencies, bypassing the providers entirely.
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
    return ci.g_2.d(instance.provideRenvoriaCollection(renvoriaApi, accountManager, authenticator, gson, draftRepository, folderDataCache, playerIdRepository, courseInstanceRepository, resultFetcher, searchDataSource, searchApi, verifiedProfileRepository, workspaceManager, courseService));
  }

  /**
   * Resolves every provider on each call and asks the module again, so this factory itself caches
   * nothing.
   */
  @Override
  public RenvoriaCollection get() {
    // Each provider result is cast to the type the module expects; a provider wired to the wrong
    // slot fails here with a ClassCastException.
    return provideRenvoriaCollection(module, (RenvoriaApi) renvoriaApiProvider.get(), (AccountManager) accountManagerProvider.get(), (AccountAuthenticator) authenticatorProvider.get(), (Gson) gsonProvider.get(), (RenvoriaDraftRepository) draftRepositoryProvider.get(), (FolderDataCache) folderDataCacheProvider.get(), (PlayerIdRepository) playerIdRepositoryProvider.get(), (CourseInstanceRepository) courseInstanceRepositoryProvider.get(), (ResultFetcher) resultFetcherProvider.get(), (RenvoriaSearchDataSource) searchDataSourceProvider.get(), (RenvoriaSearchApi) searchApiProvider.get(), (VerifiedProfileRepository) verifiedProfileProvider.get(), (RenvoriaWorkspaceManager) workspaceManagerProvider.get(), (CourseService) courseServiceProvider.get());
  }
}
