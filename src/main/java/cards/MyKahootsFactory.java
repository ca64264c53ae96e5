/*
 * Dagger factory that builds a CorporateLogoController from a Context and an AccountManager,
 * creating a new controller on every get. createController builds one from values passed in
 * directly.
 */
package cards;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;

public final class MyKahootsFactory implements Factory {
   private final Provider accountManagerProvider;
   private final Provider contextProvider;

   /**
    * The context provider comes first and the account manager provider second. The providers are
    * untyped, so swapping them compiles, but get then fails with a ClassCastException.
    */
   public MyKahootsFactory(Provider contextProvider, Provider accountManagerProvider) {
      this.contextProvider = contextProvider;
      this.accountManagerProvider = accountManagerProvider;
   }

   public static MyKahootsFactory create(Provider contextProvider, Provider accountManagerProvider) {
      return new MyKahootsFactory(contextProvider, accountManagerProvider);
   }

   public static CorporateLogoController createController(Context context, AccountManager accountManager) {
      return new CorporateLogoController(context, accountManager);
   }

   @Override
   public CorporateLogoController get() {
      return createController((Context)this.contextProvider.get(), (AccountManager)this.accountManagerProvider.get());
   }
}
