/*
 * Supplies a StudyGroupManager on demand. get resolves four providers and passes their values in a
 * fixed order to the static provideEventService, which calls the module's
 * provideStudyGroupsRepository and rejects a null result. The constructor and create only store
 * references, so no dependency is built until get runs.
 */
package no.ixbevan.renvoria.android.di;

import auth.AccountAuthenticator;
import app.challenge.ChallengeManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network2.RenvoriaApi;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.account.AccountManager;
import studygroup3.StudyGroupManager;

/**
 * Yields a StudyGroupManager through provideStudyGroupsRepository. The names are misleading here
 * too: eventProvider holds RenvoriaApi and networkProvider holds ChallengeManager.
 */
public final class EventServiceFactory implements Factory<StudyGroupManager> {
  /**
   * Module whose provideStudyGroupsRepository builds each result; it is kept so that get can call
   * it.
   */
  private final ApplicationModule module;

  private final Provider<RenvoriaApi> eventProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AccountAuthenticator> accountSessionProvider;

  private final Provider<ChallengeManager> networkProvider;

  /**
   * Stores the providers without calling them, in the same argument order that create uses.
   */
  public EventServiceFactory(ApplicationModule module, Provider<RenvoriaApi> eventProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountAuthenticator> accountSessionProvider,
      Provider<ChallengeManager> networkProvider) {
    this.module = module;
    this.eventProvider = eventProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.accountSessionProvider = accountSessionProvider;
    this.networkProvider = networkProvider;
  }

  public static EventServiceFactory create(ApplicationModule module,
      Provider<RenvoriaApi> eventProvider, Provider<AccountManager> accountManagerProvider,
      Provider<AccountAuthenticator> accountSessionProvider,
      Provider<ChallengeManager> networkProvider) {
    return new EventServiceFactory(module, eventProvider, accountManagerProvider, accountSessionProvider, networkProvider);
  }

  /**
   * Static entry point for callers that already hold resolved values, which bypasses the
   * providers.
   */
  public static StudyGroupManager provideEventService(ApplicationModule instance,
      RenvoriaApi renvoriaApi, AccountManager accountManager,
      AccountAuthenticator accountAuthenticator, ChallengeManager challengeManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideStudyGroupsRepository(renvoriaApi, accountManager, accountAuthenticator, challengeManager));
  }

  @Override
  public StudyGroupManager get() {
    // Each call resolves all four providers afresh and calls the module again; this class keeps no
    // earlier result.
    return provideEventService(module, eventProvider.get(), accountManagerProvider.get(), accountSessionProvider.get(), networkProvider.get());
  }
}
