/*
 * Supplies a ChallengeJoinController to Dagger through ApplicationModule.provideSessionRepository,
 * built from a PlayerIdRepository, a RenvoriaApi and a RenvoriaWorkspaceManager. The instance
 * stores the module and three raw providers. get() reads and casts them in that order and hands
 * them to the static method, which throws NullPointerException if the module returns null.
 */
package no.ixbevan.renvoria.android.di;

import app.network2.RenvoriaApi;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import app.playerid.PlayerIdRepository;
import app.playerid.join.ChallengeJoinController;

public final class WorkspaceProviderFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider playerIdRepositoryProvider;

  private final javax.inject.Provider apiProvider;

  private final javax.inject.Provider workspaceManagerProvider;

  public WorkspaceProviderFactory(ApplicationModule module,
      javax.inject.Provider playerIdRepositoryProvider, javax.inject.Provider apiProvider,
      javax.inject.Provider workspaceManagerProvider) {
    this.module = module;
    this.playerIdRepositoryProvider = playerIdRepositoryProvider;
    this.apiProvider = apiProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  public static WorkspaceProviderFactory create(ApplicationModule module,
      javax.inject.Provider playerIdRepositoryProvider, javax.inject.Provider apiProvider,
      javax.inject.Provider workspaceManagerProvider) {
    return new WorkspaceProviderFactory(module, playerIdRepositoryProvider, apiProvider, workspaceManagerProvider);
  }

  public static ChallengeJoinController provideSessionRepository(ApplicationModule instance,
      PlayerIdRepository playerIdRepository, RenvoriaApi api,
      RenvoriaWorkspaceManager workspaceManager) {
    // Shared by get() and by callers that already hold the three dependencies, so both paths apply
    // the same null check.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionRepository(playerIdRepository, api, workspaceManager));
  }

  @Override
  public ChallengeJoinController get() {
    // A raw provider that yields another type fails its cast with ClassCastException before the
    // module runs.
    return provideSessionRepository(module, (PlayerIdRepository) playerIdRepositoryProvider.get(), (RenvoriaApi) apiProvider.get(), (RenvoriaWorkspaceManager) workspaceManagerProvider.get());
  }
}
