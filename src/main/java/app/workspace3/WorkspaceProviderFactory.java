/*
 * Dagger factory that builds a new HomeContentSource on every get() call from five stored
 * providers. Some field names differ from the types that get() casts to: userServiceProvider
 * yields a PlayerIdRepository, and subscriptionServiceProvider yields a CourseInstanceRepository.
 * Both get() and callers holding the dependencies directly construct HomeContentSource through
 * newInstance.
 */
package app.workspace3;

import dagger.internal.Factory;

import app.playerid.PlayerIdRepository;
import app.workspace.CourseInstanceRepository;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;

public final class WorkspaceProviderFactory implements Factory {
  private final Provider accountManagerProvider;

  /**
   * Resolved and cast to PlayerIdRepository in get().
   */
  private final Provider userServiceProvider;

  /**
   * Resolved and cast to CourseInstanceRepository in get().
   */
  private final Provider subscriptionServiceProvider;

  private final Provider collectionProvider;

  private final Provider workspaceManagerProvider;

  public WorkspaceProviderFactory(
      Provider accountManagerProvider,
      Provider userServiceProvider,
      Provider subscriptionServiceProvider,
      Provider collectionProvider,
      Provider workspaceManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    this.collectionProvider = collectionProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  /**
   * Static alias for the constructor that keeps the same provider order.
   */
  public static WorkspaceProviderFactory of(
      Provider accountManagerProvider,
      Provider userServiceProvider,
      Provider subscriptionServiceProvider,
      Provider collectionProvider,
      Provider workspaceManagerProvider) {
    return new WorkspaceProviderFactory(
        accountManagerProvider,
        userServiceProvider,
        subscriptionServiceProvider,
        collectionProvider,
        workspaceManagerProvider);
  }

  /**
   * The argument order must match the HomeContentSource constructor. The parameters named
   * userService and subscriptionService are repositories, so go by their types.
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

  @Override
  public HomeContentSource get() {
    // All five providers are resolved again on each call, in constructor order. Whether this
    // returns shared dependencies depends on how each provider is bound, and a wrongly typed
    // binding throws ClassCastException here.
    return newInstance(
        (AccountManager) accountManagerProvider.get(),
        (PlayerIdRepository) userServiceProvider.get(),
        (CourseInstanceRepository) subscriptionServiceProvider.get(),
        (RenvoriaCollection) collectionProvider.get(),
        (RenvoriaWorkspaceManager) workspaceManagerProvider.get());
  }
}
