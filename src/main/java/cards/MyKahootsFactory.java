package cards;

import android.content.Context;

import dagger.internal.Factory;

import no.ixbevan.renvoria.android.account.AccountManager;

/**
 * Each get() creates a new CorporateLogoController from the current context and account manager.
 */
public final class MyKahootsFactory implements Factory {
   private final inject.Provider accountManagerProvider;
   private final inject.Provider contextProvider;

   /**
    * The context comes first, then the account manager; create() keeps the same order.
    */
   public MyKahootsFactory(inject.Provider contextProvider, inject.Provider accountManagerProvider) {
      this.contextProvider = contextProvider;
      this.accountManagerProvider = accountManagerProvider;
   }

   public static MyKahootsFactory create(inject.Provider contextProvider, inject.Provider accountManagerProvider) {
      return new MyKahootsFactory(contextProvider, accountManagerProvider);
   }

   public static CorporateLogoController createController(Context context, AccountManager accountManager) {
      return new CorporateLogoController(context, accountManager);
   }

   @Override
   public CorporateLogoController get() {
      // The providers are resolved afresh on every call.
      return createController((Context)this.contextProvider.get(), (AccountManager)this.accountManagerProvider.get());
   }
}
