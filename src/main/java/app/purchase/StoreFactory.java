/*
 * Dagger factory that builds a SecureInventoryStore from SecurePrefs and a Gson instance. get
 * pulls both values from their providers and creates a new store on every call.
 */
package app.purchase;

import app.storage3.SecurePrefs;

import dagger.internal.Factory;

public final class StoreFactory implements Factory {
   private final javax.inject.Provider gsonProvider;
   private final javax.inject.Provider storeProvider;

   /**
    * The constructor and create take the store provider first and the Gson provider second. The
    * providers are untyped, so swapping them still compiles, but get then fails with a
    * ClassCastException.
    */
   public StoreFactory(javax.inject.Provider storeProvider, javax.inject.Provider gsonProvider) {
      this.storeProvider = storeProvider;
      this.gsonProvider = gsonProvider;
   }

   public static StoreFactory create(javax.inject.Provider storeProvider, javax.inject.Provider gsonProvider) {
      return new StoreFactory(storeProvider, gsonProvider);
   }

   public static SecureInventoryStore createStore(SecurePrefs storePrefs, com.google.gson.Gson purchaseGson) {
      return new SecureInventoryStore(storePrefs, purchaseGson);
   }

   @Override
   public SecureInventoryStore get() {
      return createStore((SecurePrefs)this.storeProvider.get(), (com.google.gson.Gson)this.gsonProvider.get());
   }
}
