/*
 * Supplies a NotificationCenterViewModel to Dagger through
 * ApplicationModule.provideNotificationCenterService. That method takes an AccountManager, an
 * AccountAuthenticator, an OnboardingHintManager, a NotificationCenterLocalRepository and a
 * NotificationCenterService. The constructor, or create, stores the module and five raw providers.
 * get() reads each provider into a typed local in that order, then passes them to the static
 * provideNotificationCenter, which rejects a null result with NullPointerException.
 */
package no.ixbevan.renvoria.android.di;

import auth.AccountAuthenticator;
import app.hints.OnboardingHintManager;
import app.network2.NotificationCenterService;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.notifications.center.NotificationCenterLocalRepository;
import no.ixbevan.renvoria.android.notifications.center.NotificationCenterViewModel;

public final class NotificationCenterFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider accountManagerProvider;

  private final javax.inject.Provider authenticatorProvider;

  private final javax.inject.Provider onboardingHintManagerProvider;

  private final javax.inject.Provider repositoryProvider;

  private final javax.inject.Provider notificationCenterServiceProvider;

  /**
   * The parameter order must match the fields. All five providers share one raw type, so a swap
   * compiles and only shows up as a ClassCastException in get().
   */
  public NotificationCenterFactory(ApplicationModule module,
      javax.inject.Provider accountManagerProvider,
      javax.inject.Provider authenticatorProvider,
      javax.inject.Provider onboardingHintManagerProvider,
      javax.inject.Provider repositoryProvider,
      javax.inject.Provider notificationCenterServiceProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.onboardingHintManagerProvider = onboardingHintManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.notificationCenterServiceProvider = notificationCenterServiceProvider;
  }

  public static NotificationCenterFactory create(ApplicationModule module,
      javax.inject.Provider accountManagerProvider,
      javax.inject.Provider authenticatorProvider,
      javax.inject.Provider onboardingHintManagerProvider,
      javax.inject.Provider repositoryProvider,
      javax.inject.Provider notificationCenterServiceProvider) {
    return new NotificationCenterFactory(module, accountManagerProvider, authenticatorProvider, onboardingHintManagerProvider, repositoryProvider, notificationCenterServiceProvider);
  }

  /**
   * Can be called without a factory instance. It returns whatever the module method
   * provideNotificationCenterService builds, once checked for null.
   */
  public static NotificationCenterViewModel provideNotificationCenter(ApplicationModule instance,
      AccountManager accountManager, AccountAuthenticator authenticator,
      OnboardingHintManager onboardingHintManager,
      NotificationCenterLocalRepository repository,
      NotificationCenterService notificationCenterService) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNotificationCenterService(accountManager, authenticator, onboardingHintManager, repository, notificationCenterService));
  }

  @Override
  public NotificationCenterViewModel get() {
    ApplicationModule instance = module;
    // Dependencies are fetched one by one in declaration order, so a provider that throws stops
    // the remaining ones from being asked.
    AccountManager accountManager = (AccountManager) accountManagerProvider.get();
    AccountAuthenticator authenticator = (AccountAuthenticator) authenticatorProvider.get();
    OnboardingHintManager onboardingHintManager = (OnboardingHintManager) onboardingHintManagerProvider.get();
    NotificationCenterLocalRepository repository = (NotificationCenterLocalRepository) repositoryProvider.get();
    NotificationCenterService notificationCenterService = (NotificationCenterService) notificationCenterServiceProvider.get();
    // The five values are passed in the module's parameter order. Nothing here caches them, so
    // reuse across calls depends on the providers.
    return provideNotificationCenter(instance, accountManager, authenticator, onboardingHintManager, repository, notificationCenterService);
  }
}
