/*
 * Builds a StudyUpsellHelper for dependency injection from five stored providers. Each get() call
 * resolves all five providers and passes the results to newInstance, which is the only place that
 * calls the StudyUpsellHelper constructor. The static of() returns the same thing as calling the
 * constructor directly. The providers are raw, so get() casts every value it receives.
 */
package app.billing2;

import dagger.internal.Factory;

import app.workspace.CourseInstanceRepository;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.game.GameSession;

import game.launch.GameLauncher;

public final class BillingProviderFactory implements Factory {
  /**
   * Raw provider whose value get() casts to CourseInstanceRepository, whatever the field name
   * suggests.
   */
  private final Provider sessionProvider;

  private final Provider accountManagerProvider;

  private final Provider subscriptionRepositoryProvider;

  /**
   * Resolved and cast to GameSession in get().
   */
  private final Provider gameProvider;

  /**
   * Resolved and cast to GameLauncher in get().
   */
  private final Provider analyticsProvider;

  public BillingProviderFactory(
      Provider sessionProvider,
      Provider accountManagerProvider,
      Provider subscriptionRepositoryProvider,
      Provider gameProvider,
      Provider analyticsProvider) {
    this.sessionProvider = sessionProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.gameProvider = gameProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static creation path that only forwards the five providers to the constructor, in the same
   * order.
   */
  public static BillingProviderFactory of(
      Provider sessionProvider,
      Provider accountManagerProvider,
      Provider subscriptionRepositoryProvider,
      Provider gameProvider,
      Provider analyticsProvider) {
    return new BillingProviderFactory(
        sessionProvider,
        accountManagerProvider,
        subscriptionRepositoryProvider,
        gameProvider,
        analyticsProvider);
  }

  /**
   * Parameter names do not match their types: session is a CourseInstanceRepository, game is a
   * GameSession and analytics is a GameLauncher; go by type.
   */
  public static StudyUpsellHelper newInstance(
      CourseInstanceRepository session,
      AccountManager accountManager,
      SubscriptionRepository subscriptionRepository,
      GameSession game,
      GameLauncher analytics) {
    return new StudyUpsellHelper(
        session, accountManager, subscriptionRepository, game, analytics);
  }

  @Override
  public StudyUpsellHelper get() {
    // Providers are resolved in the constructor's argument order on every call, so this class
    // caches nothing. If a provider yields the wrong type, the cast throws ClassCastException
    // before StudyUpsellHelper is built.
    return newInstance(
        (CourseInstanceRepository) sessionProvider.get(),
        (AccountManager) accountManagerProvider.get(),
        (SubscriptionRepository) subscriptionRepositoryProvider.get(),
        (GameSession) gameProvider.get(),
        (GameLauncher) analyticsProvider.get());
  }
}
