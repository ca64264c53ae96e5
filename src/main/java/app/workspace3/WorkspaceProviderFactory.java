package app.workspace3;

import ci.e_2;

import app.playerid.PlayerIdRepository;
import app.workspace.CourseInstanceRepository;

import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;

/**
 * Builds a new HomeContentSource on every get(); the provider order must match the constructor
 * order.
 */
public final class WorkspaceProviderFactory implements e_2 {
  private final a_2 accountManagerProvider;

  private final a_2 userServiceProvider;

  private final a_2 subscriptionServiceProvider;

  private final a_2 collectionProvider;

  private final a_2 workspaceManagerProvider;

  public WorkspaceProviderFactory(
      a_2 accountManagerProvider,
      a_2 userServiceProvider,
      a_2 subscriptionServiceProvider,
      a_2 collectionProvider,
      a_2 workspaceManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    this.collectionProvider = collectionProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  public static WorkspaceProviderFactory of(
      a_2 accountManagerProvider,
      a_2 userServiceProvider,
      a_2 subscriptionServiceProvider,
      a_2 collectionProvider,
      a_2 workspaceManagerProvider) {
    return new WorkspaceProviderFactory(
        accountManagerProvider,
        userServiceProvider,
        subscriptionServiceProvider,
        collectionProvider,
        workspaceManagerProvider);
  }

  /**
   * Parameter names do not match their types, so go by type: userService is a PlayerIdRepository
   * and subscriptionService is a CourseInstanceRepository.
   */
  public static HomeContentSource newInstance(
      AccountManager accountManager,
      PlayerIdRepository userService,
      CourseInstanceRepository subscriptionService,
      RenvoriaCollection collection,
      RenvoriaWorkspaceManager workspaceManager) {
    return new HomeContentSource(
        accountManager, userService, subscriptionService, collection, workspaceManager);
  }

  /**
   * Casts each provider result, so a provider bound to the wrong type throws ClassCastException
   * here.
   */
  @Override
  public HomeContentSource get() {
    return newInstance(
        (AccountManager) accountManagerProvider.get(),
        (PlayerIdRepository) userServiceProvider.get(),
        (CourseInstanceRepository) subscriptionServiceProvider.get(),
        (RenvoriaCollection) collectionProvider.get(),
        (RenvoriaWorkspaceManager) workspaceManagerProvider.get());
  }
}
