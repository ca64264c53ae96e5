/*
 * Supplies a SkinsRepository. get resolves eight providers and passes their values, in declaration
 * order, to the static provideSkinsRepository. That method forwards them to the module method of
 * the same name and throws a NullPointerException if it returns null. The CoroutineScope argument
 * is named supervisorCoroutineScope in the static method. The constructor and create only store
 * references, so no dependency is built until get runs.
 */
package no.ixbevan.renvoria.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.collection.UserFamilyManager;
import kotlinx.coroutines.CoroutineScope;
import app.network.SkinApi;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.feature.elvenix.UnlockedElveNixRepository;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

/**
 * Builds a SkinsRepository from the module and eight providers. Field names do not always match
 * the type they hold, so userProvider carries the SkinApi and languageProvider carries the CoroutineScope.
 * Wire by position and type, not by name.
 */
public final class SkinsRepositoryFactory implements Factory<SkinsRepository> {
  /**
   * Module instance whose provideSkinsRepository builds the result on each get.
   */
  private final ApplicationModule module;

  private final Provider<SkinApi> userProvider;

  /**
   * Its CoroutineScope is handed to the module as the second argument.
   */
  private final Provider<CoroutineScope> languageProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Despite its name, holds the UserFamilyManager, which is the fourth argument to the module.
   */
  private final Provider<UserFamilyManager> organisationProvider;

  private final Provider<RenvoriaWorkspaceManager> workspaceManagerProvider;

  private final Provider<AccountStatusUpdater> statusUpdaterProvider;

  /**
   * Holds the UnlockedElveNixRepository, the seventh argument to the module.
   */
  private final Provider<UnlockedElveNixRepository> rewardsRepositoryProvider;

  /**
   * Gson instance passed last to the module method.
   */
  private final Provider<com.google.gson.Gson> gsonProvider;

  /**
   * All eight provider types differ, so the compiler rejects an argument passed in the wrong
   * position.
   */
  public SkinsRepositoryFactory(ApplicationModule module, Provider<SkinApi> userProvider,
      Provider<CoroutineScope> languageProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<UserFamilyManager> organisationProvider,
      Provider<RenvoriaWorkspaceManager> workspaceManagerProvider,
      Provider<AccountStatusUpdater> statusUpdaterProvider,
      Provider<UnlockedElveNixRepository> rewardsRepositoryProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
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

  /**
   * Static creator with the same parameters and order as the constructor.
   */
  public static SkinsRepositoryFactory create(ApplicationModule module,
      Provider<SkinApi> userProvider, Provider<CoroutineScope> languageProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<UserFamilyManager> organisationProvider,
      Provider<RenvoriaWorkspaceManager> workspaceManagerProvider,
      Provider<AccountStatusUpdater> statusUpdaterProvider,
      Provider<UnlockedElveNixRepository> rewardsRepositoryProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    return new SkinsRepositoryFactory(module, userProvider, languageProvider, accountManagerProvider, organisationProvider, workspaceManagerProvider, statusUpdaterProvider, rewardsRepositoryProvider, gsonProvider);
  }

  public static SkinsRepository provideSkinsRepository(ApplicationModule instance,
      SkinApi skinApi, CoroutineScope supervisorCoroutineScope,
      AccountManager accountManager, UserFamilyManager userFamilyManager,
      RenvoriaWorkspaceManager renvoriaWorkspaceManager, AccountStatusUpdater accountStatusUpdater,
      UnlockedElveNixRepository unlockedElveNixRepository, com.google.gson.Gson gson) {
    // Argument order must match the module's provideSkinsRepository signature;
    // checkNotNullFromProvides throws instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideSkinsRepository(skinApi, supervisorCoroutineScope, accountManager, userFamilyManager, renvoriaWorkspaceManager, accountStatusUpdater, unlockedElveNixRepository, gson));
  }

  @Override
  public SkinsRepository get() {
    // Every call resolves all eight providers in field order and calls the module again. Nothing
    // is cached here, so any reuse depends on the providers and the module.
    return provideSkinsRepository(module, userProvider.get(), languageProvider.get(), accountManagerProvider.get(), organisationProvider.get(), workspaceManagerProvider.get(), statusUpdaterProvider.get(), rewardsRepositoryProvider.get(), gsonProvider.get());
  }
}
