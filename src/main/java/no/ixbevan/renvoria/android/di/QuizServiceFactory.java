/*
 * Supplies a FollowManager. get resolves the account manager, authenticator, following service and
 * workspace manager providers, in that order. It passes them through the static provideQuizService
 * to the module's provideFollowManager, which must not return null. The constructor and create
 * only store references. repositoryProvider carries the FollowingService and
 * accountSessionProvider carries the AccountAuthenticator.
 */
package no.ixbevan.renvoria.android.di;

import auth.AccountAuthenticator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import follow.FollowManager;
import app.network2.FollowingService;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;

public final class QuizServiceFactory implements Factory<FollowManager> {
  /**
   * Module whose provideFollowManager creates each result.
   */
  private final ApplicationModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AccountAuthenticator> accountSessionProvider;

  private final Provider<FollowingService> repositoryProvider;

  private final Provider<RenvoriaWorkspaceManager> workspaceManagerProvider;

  /**
   * The argument order here is the order that get later uses when resolving providers.
   */
  public QuizServiceFactory(ApplicationModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountAuthenticator> accountSessionProvider,
      Provider<FollowingService> repositoryProvider,
      Provider<RenvoriaWorkspaceManager> workspaceManagerProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.accountSessionProvider = accountSessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  /**
   * Static creator that takes the same arguments in the same order as the constructor.
   */
  public static QuizServiceFactory create(ApplicationModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountAuthenticator> accountSessionProvider,
      Provider<FollowingService> repositoryProvider,
      Provider<RenvoriaWorkspaceManager> workspaceManagerProvider) {
    return new QuizServiceFactory(module, accountManagerProvider, accountSessionProvider, repositoryProvider, workspaceManagerProvider);
  }

  /**
   * A null from provideFollowManager is turned into a NullPointerException by
   * checkNotNullFromProvides rather than returned.
   */
  public static FollowManager provideQuizService(ApplicationModule instance,
      AccountManager accountManager, AccountAuthenticator accountAuthenticator,
      FollowingService followingService, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideFollowManager(accountManager, accountAuthenticator, followingService, renvoriaWorkspaceManager));
  }

  @Override
  public FollowManager get() {
    // Resolves all four providers again on every call; this factory keeps no earlier
    // FollowManager.
    return provideQuizService(module, accountManagerProvider.get(), accountSessionProvider.get(), repositoryProvider.get(), workspaceManagerProvider.get());
  }
}
