package no.ixbevan.renvoria.android.di;

import auth.AccountAuthenticator;
import ci.e_2;
import ci.g_2;
import follow.FollowManager;
import app.network2.FollowingService;
import ni.a_2;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;

/**
 * Produces a FollowManager, not a quiz service, through the module's provideFollowManager. The
 * field names do not follow their types: repositoryProvider holds the FollowingService and
 * accountSessionProvider holds the AccountAuthenticator.
 */
public final class QuizServiceFactory implements e_2<FollowManager> {
  private final ApplicationModule module;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<AccountAuthenticator> accountSessionProvider;

  private final a_2<FollowingService> repositoryProvider;

  private final a_2<RenvoriaWorkspaceManager> workspaceManagerProvider;

  /**
   * The parameter order here must match create and get.
   */
  public QuizServiceFactory(ApplicationModule module,
      a_2<AccountManager> accountManagerProvider,
      a_2<AccountAuthenticator> accountSessionProvider,
      a_2<FollowingService> repositoryProvider,
      a_2<RenvoriaWorkspaceManager> workspaceManagerProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.accountSessionProvider = accountSessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  public static QuizServiceFactory create(ApplicationModule module,
      a_2<AccountManager> accountManagerProvider,
      a_2<AccountAuthenticator> accountSessionProvider,
      a_2<FollowingService> repositoryProvider,
      a_2<RenvoriaWorkspaceManager> workspaceManagerProvider) {
    return new QuizServiceFactory(module, accountManagerProvider, accountSessionProvider, repositoryProvider, workspaceManagerProvider);
  }

  /**
   * Static entry point taking values already resolved. Its arguments go to provideFollowManager
   * unchanged and in order.
   */
  public static FollowManager provideQuizService(ApplicationModule instance,
      AccountManager accountManager, AccountAuthenticator accountAuthenticator,
      FollowingService followingService, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
    return g_2.d(instance.provideFollowManager(accountManager, accountAuthenticator, followingService, renvoriaWorkspaceManager));
  }

  @Override
  public FollowManager get() {
    // All four providers are read anew on each call; this factory keeps no instance.
    return provideQuizService(module, accountManagerProvider.get(), accountSessionProvider.get(), repositoryProvider.get(), workspaceManagerProvider.get());
  }
}
