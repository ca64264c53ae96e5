/*
 * Builds a SyvaVelRepository for Dagger from an OrganisationInviteApi, a PlayerIdRepository and an
 * AccountManager, through ApplicationModule.provideSyvaVelRepository. Instances hold the module
 * plus one raw provider per dependency. get() reads the providers, casts the values and forwards
 * them to the static provide method, which throws NullPointerException if the module returns null.
 */
package no.ixbevan.renvoria.android.di;

import app.syvavel.SyvaVelRepository;
import app.syvavel.OrganisationInviteApi;
import no.ixbevan.renvoria.android.account.AccountManager;
import app.playerid.PlayerIdRepository;

/**
 * Supplies SyvaVelRepository despite its class name. It needs PlayerIdRepository, so it
 * depends on AccountSessionFactory's binding.
 */
public final class CollectionFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider inviteApiProvider;

  private final javax.inject.Provider playerIdRepositoryProvider;

  private final javax.inject.Provider accountManagerProvider;

  /**
   * The module and providers are stored as given, with no null check, so a null provider fails
   * only when get() runs.
   */
  public CollectionFactory(ApplicationModule module,
      javax.inject.Provider inviteApiProvider,
      javax.inject.Provider playerIdRepositoryProvider,
      javax.inject.Provider accountManagerProvider) {
    this.module = module;
    this.inviteApiProvider = inviteApiProvider;
    this.playerIdRepositoryProvider = playerIdRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static CollectionFactory create(ApplicationModule module,
      javax.inject.Provider inviteApiProvider,
      javax.inject.Provider playerIdRepositoryProvider,
      javax.inject.Provider accountManagerProvider) {
    return new CollectionFactory(module, inviteApiProvider, playerIdRepositoryProvider, accountManagerProvider);
  }

  public static SyvaVelRepository provideSyvaVelRepository(
      ApplicationModule instance, OrganisationInviteApi api,
      PlayerIdRepository playerIdRepository, AccountManager accountManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSyvaVelRepository(api, playerIdRepository, accountManager));
  }

  @Override
  public SyvaVelRepository get() {
    // Providers are read in field order, starting with the invite API. A wrong type from any raw
    // provider fails its cast with ClassCastException.
    return provideSyvaVelRepository(module, (OrganisationInviteApi) inviteApiProvider.get(), (PlayerIdRepository) playerIdRepositoryProvider.get(), (AccountManager) accountManagerProvider.get());
  }
}
