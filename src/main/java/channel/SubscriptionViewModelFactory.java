/*
 * Dagger factory for ChannelPageViewModel with ten providers. The constructor and create only
 * store them in order. Each get resolves all ten, casts each value to the type the
 * ChannelPageViewModel constructor expects, and passes them by position to newInstance, so every
 * call builds a new view model. Because the casts follow position rather than field names,
 * providers must reach create in exactly the order newInstance lists its parameters.
 */
package channel;

import app.purchase.RemoteCallback;

import dagger.internal.Factory;

import game.launch.RenvoriaDetailsPresenter;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;

public final class SubscriptionViewModelFactory implements Factory {
  /**
   * Must supply an implementation of the ChannelRepository interface, the first constructor
   * argument.
   */
  private final Provider channelRepositoryProvider;
  private final Provider followRepositoryProvider;
  private final Provider billingManagerFactoryProvider;
  private final Provider subscriptionRepositoryProvider;
  private final Provider renvoriaRepositoryProvider;
  private final Provider accountManagerProvider;
  private final Provider analyticsProvider;
  /**
   * collectionProvider supplies a RenvoriaCollection and stateProvider the
   * ChannelFollowRepository, the eighth and ninth constructor arguments.
   */
  private final Provider collectionProvider;
  private final Provider stateProvider;
  private final Provider workspaceManagerProvider;

  /**
   * Arguments map to fields strictly by position, from provider through provider10.
   */
  public SubscriptionViewModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10) {
    this.channelRepositoryProvider = provider;
    this.followRepositoryProvider = provider2;
    this.billingManagerFactoryProvider = provider3;
    this.subscriptionRepositoryProvider = provider4;
    this.renvoriaRepositoryProvider = provider5;
    this.accountManagerProvider = provider6;
    this.analyticsProvider = provider7;
    this.collectionProvider = provider8;
    this.stateProvider = provider9;
    this.workspaceManagerProvider = provider10;
  }

  public static SubscriptionViewModelFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10) {
    return new SubscriptionViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
  }

  /**
   * Mirrors the constructor one to one. Its ChannelFollowRepository is the type
   * AccountViewModelFactory builds, and ChannelPresenterFactory passes the same type into
   * ChannelBrowser.
   */
  public static ChannelPageViewModel newInstance(ChannelRepository channelRepository, RenvoriaDetailsPresenter renvoriaDetailsPresenter, BillingManagerFactory billingManagerFactory, SubscriptionRepository subscriptionRepository, RemoteCallback remoteCallback, AccountManager accountManager, Analytics analytics, RenvoriaCollection renvoriaCollection, ChannelFollowRepository channelFollowRepository, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
    return new ChannelPageViewModel(channelRepository, renvoriaDetailsPresenter, billingManagerFactory, subscriptionRepository, remoteCallback, accountManager, analytics, renvoriaCollection, channelFollowRepository, renvoriaWorkspaceManager);
  }

  @Override
  public ChannelPageViewModel get() {
    // The second provider must yield a RenvoriaDetailsPresenter and the fifth a RemoteCallback
    // despite their field names; any other type fails with ClassCastException at this call.
    return newInstance((ChannelRepository)channelRepositoryProvider.get(), (RenvoriaDetailsPresenter)followRepositoryProvider.get(), (BillingManagerFactory)billingManagerFactoryProvider.get(), (SubscriptionRepository)subscriptionRepositoryProvider.get(), (RemoteCallback)renvoriaRepositoryProvider.get(), (AccountManager)accountManagerProvider.get(), (Analytics)analyticsProvider.get(), (RenvoriaCollection)collectionProvider.get(), (ChannelFollowRepository)stateProvider.get(), (RenvoriaWorkspaceManager)workspaceManagerProvider.get());
  }
}
