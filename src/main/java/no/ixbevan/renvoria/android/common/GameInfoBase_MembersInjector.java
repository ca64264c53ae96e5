/*
 * Dagger member-injection helpers that write an account manager, analytics and game session into a
 * GameInfoBase; each static method sets one field.
 */
package no.ixbevan.renvoria.android.common;

import dagger.MembersInjector;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.game.GameSession;

public abstract class GameInfoBase_MembersInjector implements MembersInjector<GameInfoBase> {


  /**
   * Writes the package-private field directly, which only works from the same package.
   */
  public static void injectAccountManager(GameInfoBase instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }


  public static void injectAnalytics(GameInfoBase instance, Analytics analytics) {
    instance.analytics = analytics;
  }


  public static void injectGameSession(GameInfoBase instance, GameSession gameSession) {
    instance.gameSession = gameSession;
  }
}
