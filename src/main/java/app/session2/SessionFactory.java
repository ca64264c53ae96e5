/*
 * Dagger factory that builds a GroupFeedManager from four providers. The constructor only stores
 * them. On each get, every provider is read once and its value cast to GroupApi,
 * InteractionsRepository, AccountManager and RenvoriaWorkspaceManager. These are passed in that
 * order to newInstance, so every get constructs a new GroupFeedManager.
 */
package app.session2;

import app.network.GroupApi;
import app.storage2.InteractionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;

public final class SessionFactory implements Factory {
  private final Provider apiProvider;
  private final Provider repositoryProvider;
  private final Provider accountManagerProvider;
  private final Provider workspaceManagerProvider;

  public SessionFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
    this.apiProvider = provider;
    this.repositoryProvider = provider2;
    this.accountManagerProvider = provider3;
    this.workspaceManagerProvider = provider4;
  }

  public static SessionFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
    return new SessionFactory(provider, provider2, provider3, provider4);
  }

  public static GroupFeedManager newInstance(GroupApi api, InteractionsRepository interactionsRepository, AccountManager accountManager, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
    return new GroupFeedManager(api, interactionsRepository, accountManager, renvoriaWorkspaceManager);
  }

  @Override
  public GroupFeedManager get() {
    // Provider order matters: the first to fourth constructor arguments must yield these four
    // types respectively, or a cast here throws ClassCastException.
    return newInstance((GroupApi)apiProvider.get(), (InteractionsRepository)repositoryProvider.get(), (AccountManager)accountManagerProvider.get(), (RenvoriaWorkspaceManager)workspaceManagerProvider.get());
  }
}
