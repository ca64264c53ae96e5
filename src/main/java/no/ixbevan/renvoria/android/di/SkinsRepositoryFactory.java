package no.ixbevan.renvoria.android.di;

import ci.e_2;
import ci.g_2;
import app.collection.UserFamilyManager;
import lj.l0_2;
import app.network.SkinApi;
import ni.a_2;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.feature.elvenix.UnlockedElveNixRepository;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

/**
 * Builds a SkinsRepository from the module and eight providers. Field names do not always match
 * the type they hold, so userProvider carries the SkinApi and languageProvider carries the l0_2.
 * Wire by position and type, not by name.
 */
public final class SkinsRepositoryFactory implements e_2<SkinsRepository> {
  private final ApplicationModule module;

  private final a_2<SkinApi> userProvider;

  private final a_2<l0_2> languageProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<UserFamilyManager> organisationProvider;

  private final a_2<RenvoriaWorkspaceManager> workspaceManagerProvider;

  private final a_2<AccountStatusUpdater> statusUpdaterProvider;

  private final a_2<UnlockedElveNixRepository> rewardsRepositoryProvider;

  private final a_2<com.google.gson.d_2> gsonProvider;

  /**
   * The parameter order must match the order used by create and get. Two providers of different
   * types swapped here will fail to compile. A mistake between names alone will not be caught.
   */
  public SkinsRepositoryFactory(ApplicationModule module, a_2<SkinApi> userProvider,
      a_2<l0_2> languageProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<UserFamilyManager> organisationProvider,
      a_2<RenvoriaWorkspaceManager> workspaceManagerProvider,
      a_2<AccountStatusUpdater> statusUpdaterProvider,
      a_2<UnlockedElveNixRepository> rewardsRepositoryProvider,
      a_2<com.google.gson.d_2> gsonProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.languageProvider = languageProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.organisationProvider = organisationProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.statusUpdaterProvider = statusUpdaterProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  public static SkinsRepositoryFactory create(ApplicationModule module,
      a_2<SkinApi> userProvider, a_2<l0_2> languageProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<UserFamilyManager> organisationProvider,
      a_2<RenvoriaWorkspaceManager> workspaceManagerProvider,
      a_2<AccountStatusUpdater> statusUpdaterProvider,
      a_2<UnlockedElveNixRepository> rewardsRepositoryProvider,
      a_2<com.google.gson.d_2> gsonProvider) {
    // Passes arguments in the same order as the constructor.
    return new SkinsRepositoryFactory(module, userProvider, languageProvider, accountManagerProvider, organisationProvider, workspaceManagerProvider, statusUpdaterProvider, rewardsRepositoryProvider, gsonProvider);
  }

  /**
   * Static, so the module method can be called with values already resolved, without building a
   * factory. Arguments go to the module in the same order they arrive.
   */
  public static SkinsRepository provideSkinsRepository(ApplicationModule instance,
      SkinApi skinApi, l0_2 supervisorCoroutineScope,
      AccountManager accountManager, UserFamilyManager userFamilyManager,
      RenvoriaWorkspaceManager renvoriaWorkspaceManager, AccountStatusUpdater accountStatusUpdater,
      UnlockedElveNixRepository unlockedElveNixRepository, com.google.gson.d_2 gson) {
    return g_2.d(instance.provideSkinsRepository(skinApi, supervisorCoroutineScope, accountManager, userFamilyManager, renvoriaWorkspaceManager, accountStatusUpdater, unlockedElveNixRepository, gson));
  }

  @Override
  public SkinsRepository get() {
    // Each provider is queried on every call, in argument order, and nothing is kept here. Whether
    // the same instances come back depends entirely on the providers.
    return provideSkinsRepository(module, userProvider.get(), languageProvider.get(), accountManagerProvider.get(), organisationProvider.get(), workspaceManagerProvider.get(), statusUpdaterProvider.get(), rewardsRepositoryProvider.get(), gsonProvider.get());
  }
}
