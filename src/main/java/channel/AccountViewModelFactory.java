/*
 * Dagger factory producing a ChannelFollowRepository. On each get it pulls an AccountManager and a
 * ChannelFollowService from the two stored providers and hands them to newInstance, building a
 * fresh repository every call.
 */
package channel;

import app.network2.ChannelFollowService;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;

public final class AccountViewModelFactory implements Factory {
  private final Provider accountManagerProvider;
  private final Provider trackerProvider;

  public AccountViewModelFactory(Provider provider, Provider provider2) {
    this.accountManagerProvider = provider;
    this.trackerProvider = provider2;
  }

  public static AccountViewModelFactory create(Provider provider, Provider provider2) {
    return new AccountViewModelFactory(provider, provider2);
  }

  public static ChannelFollowRepository newInstance(AccountManager accountManager, ChannelFollowService channelFollowService) {
    return new ChannelFollowRepository(accountManager, channelFollowService);
  }

  @Override
  public ChannelFollowRepository get() {
    // trackerProvider is cast to ChannelFollowService, so it must supply that type despite its
    // field name.
    return newInstance((AccountManager)accountManagerProvider.get(), (ChannelFollowService)trackerProvider.get());
  }
}
