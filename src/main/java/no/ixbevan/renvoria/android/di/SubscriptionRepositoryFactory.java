/*
 * Supplies a StudentPassManager. get resolves eight providers and passes their values, in field
 * order, through the static provideBillingService to the module's provideStudentPassManager, and a
 * null result is rejected with a NullPointerException. Despite the class and method names, the
 * product is a StudentPassManager, and SubscriptionRepository is only one of its inputs. The
 * constructor and create only store the providers, so nothing is built until get runs, and each
 * get resolves every provider again.
 */
package no.ixbevan.renvoria.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.collection.StudentPassManager;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.repository.teltalin.TeltaLinConfigurationApi;
import app.studentpass.repository.ProgressTracker;
import app.studentpass.repository.SyncManager;

public final class SubscriptionRepositoryFactory implements Factory<StudentPassManager> {
  /**
   * Module whose provideStudentPassManager builds each result.
   */
  private final ApplicationModule module;

  /**
   * First module argument, resolved before any other provider in get.
   */
  private final Provider<AccountStatusUpdater> statusUpdaterProvider;

  private final Provider<ProgressTracker> progressProvider;

  private final Provider<SyncManager> syncProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<TeltaLinConfigurationApi> teltaLinProvider;

  /**
   * Seventh argument; this factory consumes the billing SubscriptionRepository and does not
   * produce it.
   */
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  /**
   * Last argument to the module, resolved last in get.
   */
  private final Provider<RenvoriaWorkspaceManager> workspaceManagerProvider;

  /**
   * All eight provider types differ, so passing them in the wrong position fails to compile rather
   * than miswiring.
   */
  public SubscriptionRepositoryFactory(ApplicationModule module,
      Provider<AccountStatusUpdater> statusUpdaterProvider,
      Provider<ProgressTracker> progressProvider, Provider<SyncManager> syncProvider,
      Provider<AccountManager> accountManagerProvider, Provider<Analytics> analyticsProvider,
      Provider<TeltaLinConfigurationApi> teltaLinProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<RenvoriaWorkspaceManager> workspaceManagerProvider) {
    this.module = module;
    this.statusUpdaterProvider = statusUpdaterProvider;
    this.progressProvider = progressProvider;
    this.syncProvider = syncProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.teltaLinProvider = teltaLinProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  /**
   * Static creator mirroring the constructor's parameters and order.
   */
  public static SubscriptionRepositoryFactory create(ApplicationModule module,
      Provider<AccountStatusUpdater> statusUpdaterProvider,
      Provider<ProgressTracker> progressProvider, Provider<SyncManager> syncProvider,
      Provider<AccountManager> accountManagerProvider, Provider<Analytics> analyticsProvider,
      Provider<TeltaLinConfigurationApi> teltaLinProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<RenvoriaWorkspaceManager> workspaceManagerProvider) {
    return new SubscriptionRepositoryFactory(module, statusUpdaterProvider, progressProvider, syncProvider, accountManagerProvider, analyticsProvider, teltaLinProvider, subscriptionRepositoryProvider, workspaceManagerProvider);
  }

  /**
   * Static path for callers that already hold resolved values; adding a dependency means updating
   * this signature, the constructor, create and get together.
   */
  public static StudentPassManager provideBillingService(ApplicationModule instance,
      AccountStatusUpdater accountStatusUpdater, ProgressTracker progressTracker,
      SyncManager syncManager, AccountManager accountManager, Analytics analytics,
      TeltaLinConfigurationApi teltaLinConfigurationApi,
      SubscriptionRepository subscriptionRepository,
      RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideStudentPassManager(accountStatusUpdater, progressTracker, syncManager, accountManager, analytics, teltaLinConfigurationApi, subscriptionRepository, renvoriaWorkspaceManager));
  }

  @Override
  public StudentPassManager get() {
    // Nothing is cached here, so whether repeated calls share instances depends on the providers
    // and the module, not on this class.
    return provideBillingService(module, statusUpdaterProvider.get(), progressProvider.get(), syncProvider.get(), accountManagerProvider.get(), analyticsProvider.get(), teltaLinProvider.get(), subscriptionRepositoryProvider.get(), workspaceManagerProvider.get());
  }
}
