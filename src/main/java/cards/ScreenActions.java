/*
 * Static member-injection entry points for RefreshableScreen, one taking a PushTokenStore and one
 * taking a QuameRelViewModelFactory.
 */
package cards;

import app.create.PushTokenStore;

import dagger.MembersInjector;

import quamerel.QuameRelViewModelFactory;

public abstract class ScreenActions implements MembersInjector {
   public static void bindEvents(RefreshableScreen screen, PushTokenStore pushTokenStore) {
      throw null;
   }

   public static void bindState(RefreshableScreen screen, QuameRelViewModelFactory quameRelViewModelFactory) {
      throw null;
   }
}
