/*
 * Dagger factory for KidsCollectionViewModel that holds one provider per constructor dependency.
 * Those dependencies are the collection, an AuthSession, the subscription, account, read-aloud and
 * workspace services, and a NavigationGlobalStorage. get asks every provider for a value and
 * passes the seven results to createCollection, which calls the view model constructor in the same
 * order. Each get therefore returns a new view model. createCollection can also be called directly
 * with dependencies that are already built.
 */
package kids.collection;

import app.collection.AuthSession;
import app.media.NavigationGlobalStorage;

import dagger.internal.Factory;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

public final class KidsCollectionFactory implements Factory {
   /**
    * The fields are declared alphabetically, but the constructor and create take them in the view
    * model's parameter order.
    */
   private final javax.inject.Provider accountManagerProvider;
   private final javax.inject.Provider collectionProvider;
   private final javax.inject.Provider dispatcherProvider;
   private final javax.inject.Provider readAloudProvider;
   private final javax.inject.Provider subscriptionRepositoryProvider;
   private final javax.inject.Provider trackerProvider;
   private final javax.inject.Provider workspaceManagerProvider;

   /**
    * The provider order must match createCollection's parameters. The providers are untyped, so
    * passing them in another order still compiles, but get then throws a ClassCastException at the
    * first mismatched cast.
    */
   public KidsCollectionFactory(javax.inject.Provider collectionProvider, javax.inject.Provider trackerProvider, javax.inject.Provider subscriptionRepositoryProvider, javax.inject.Provider accountManagerProvider, javax.inject.Provider readAloudProvider, javax.inject.Provider workspaceManagerProvider, javax.inject.Provider dispatcherProvider) {
      this.collectionProvider = collectionProvider;
      this.trackerProvider = trackerProvider;
      this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
      this.accountManagerProvider = accountManagerProvider;
      this.readAloudProvider = readAloudProvider;
      this.workspaceManagerProvider = workspaceManagerProvider;
      this.dispatcherProvider = dispatcherProvider;
   }

   public static KidsCollectionFactory create(javax.inject.Provider collectionProvider, javax.inject.Provider trackerProvider, javax.inject.Provider subscriptionRepositoryProvider, javax.inject.Provider accountManagerProvider, javax.inject.Provider readAloudProvider, javax.inject.Provider workspaceManagerProvider, javax.inject.Provider dispatcherProvider) {
      return new KidsCollectionFactory(collectionProvider, trackerProvider, subscriptionRepositoryProvider, accountManagerProvider, readAloudProvider, workspaceManagerProvider, dispatcherProvider);
   }

   public static KidsCollectionViewModel createCollection(KidsRenvoriaCollection collection, AuthSession tracker, SubscriptionRepository subscriptionRepository, AccountManager accountManager, ReadAloudRepository readAloudRepository, RenvoriaWorkspaceManager workspaceManager, NavigationGlobalStorage dispatcher) {
      return new KidsCollectionViewModel(collection, tracker, subscriptionRepository, accountManager, readAloudRepository, workspaceManager, dispatcher);
   }

   @Override
   public KidsCollectionViewModel get() {
      // This method caches nothing. Whether dependencies are shared between view models depends
      // only on how each provider is scoped.
      return createCollection((KidsRenvoriaCollection)this.collectionProvider.get(), (AuthSession)this.trackerProvider.get(), (SubscriptionRepository)this.subscriptionRepositoryProvider.get(), (AccountManager)this.accountManagerProvider.get(), (ReadAloudRepository)this.readAloudProvider.get(), (RenvoriaWorkspaceManager)this.workspaceManagerProvider.get(), (NavigationGlobalStorage)this.dispatcherProvider.get());
   }
}
