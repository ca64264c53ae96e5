package no.ixbevan.renvoria.android.di;

import auth.AccountAuthenticator;
import app.challenge.ChallengeManager;
import ci.e_2;
import ci.g_2;
import app.network2.RenvoriaApi;
import ni.a_2;
import no.ixbevan.renvoria.android.account.AccountManager;
import studygroup3.StudyGroupManager;

/**
 * Yields a StudyGroupManager through provideStudyGroupsRepository. The names are misleading here
 * too: eventProvider holds RenvoriaApi and networkProvider holds ChallengeManager.
 */
public final class EventServiceFactory implements e_2<StudyGroupManager> {
  private final ApplicationModule module;

  private final a_2<RenvoriaApi> eventProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<AccountAuthenticator> accountSessionProvider;

  private final a_2<ChallengeManager> networkProvider;

  /**
   * Parameter order must stay aligned with create and get.
   */
  public EventServiceFactory(ApplicationModule module, a_2<RenvoriaApi> eventProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<AccountAuthenticator> accountSessionProvider,
      a_2<ChallengeManager> networkProvider) {
    this.module = module;
    this.eventProvider = eventProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.accountSessionProvider = accountSessionProvider;
    this.networkProvider = networkProvider;
  }

  public static EventServiceFactory create(ApplicationModule module,
      a_2<RenvoriaApi> eventProvider, a_2<AccountManager> accountManagerProvider,
      a_2<AccountAuthenticator> accountSessionProvider,
      a_2<ChallengeManager> networkProvider) {
    return new EventServiceFactory(module, eventProvider, accountManagerProvider, accountSessionProvider, networkProvider);
  }

  /**
   * Static entry point taking values already resolved. Its arguments are forwarded to the module
   * unchanged.
   */
  public static StudyGroupManager provideEventService(ApplicationModule instance,
      RenvoriaApi renvoriaApi, AccountManager accountManager,
      AccountAuthenticator accountAuthenticator, ChallengeManager challengeManager) {
    return g_2.d(instance.provideStudyGroupsRepository(renvoriaApi, accountManager, accountAuthenticator, challengeManager));
  }

  @Override
  public StudyGroupManager get() {
    // All four providers are read on every call, and nothing is cached here.
    return provideEventService(module, eventProvider.get(), accountManagerProvider.get(), accountSessionProvider.get(), networkProvider.get());
  }
}
