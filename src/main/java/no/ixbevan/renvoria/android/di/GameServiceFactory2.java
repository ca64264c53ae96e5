/*
 * Supplies a GameSession. get resolves the account manager, live-sharing host, character manager
 * and theme repository providers, in that order. It passes them through the static
 * provideGameService to the module's provideGameManager, and a null result is rejected. The field
 * names do not follow their types: gameSessionProvider holds the MeetLiveSharingHost, quizProvider
 * the GameCharacterManager and gameDataProvider the ThemeRepository.
 */
package no.ixbevan.renvoria.android.di;

import app.character.factories.GameCharacterManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import meet.livesharing.MeetLiveSharingHost;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.ThemeRepository;
import no.ixbevan.renvoria.android.game.GameSession;

public final class GameServiceFactory2 implements Factory<GameSession> {
  /**
   * Module whose provideGameManager creates each GameSession.
   */
  private final ApplicationModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MeetLiveSharingHost> gameSessionProvider;

  private final Provider<GameCharacterManager> quizProvider;

  private final Provider<ThemeRepository> gameDataProvider;

  /**
   * Only stores the providers; none of them is called until get.
   */
  public GameServiceFactory2(ApplicationModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<MeetLiveSharingHost> gameSessionProvider,
      Provider<GameCharacterManager> quizProvider,
      Provider<ThemeRepository> gameDataProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.gameSessionProvider = gameSessionProvider;
    this.quizProvider = quizProvider;
    this.gameDataProvider = gameDataProvider;
  }

  public static GameServiceFactory2 create(ApplicationModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<MeetLiveSharingHost> gameSessionProvider,
      Provider<GameCharacterManager> quizProvider,
      Provider<ThemeRepository> gameDataProvider) {
    return new GameServiceFactory2(module, accountManagerProvider, gameSessionProvider, quizProvider, gameDataProvider);
  }

  /**
   * Static path for callers that already hold the four values; a null from provideGameManager
   * raises a NullPointerException instead of being returned.
   */
  public static GameSession provideGameService(ApplicationModule instance,
      AccountManager accountManager, MeetLiveSharingHost meetLiveSharingHost,
      GameCharacterManager gameCharacterManager, ThemeRepository themeRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGameManager(accountManager, meetLiveSharingHost, gameCharacterManager, themeRepository));
  }

  @Override
  public GameSession get() {
    // Every call resolves each provider again, in constructor order, and asks the module anew.
    return provideGameService(module, accountManagerProvider.get(), gameSessionProvider.get(), quizProvider.get(), gameDataProvider.get());
  }
}
