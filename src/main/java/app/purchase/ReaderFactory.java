/*
 * Dagger factory that builds a SubscriptionReceiptRepository around a SubscriptionApi. get reads
 * the API from the injected provider and creates a new repository on every call. createReader
 * builds one from an API passed in directly.
 */
package app.purchase;

import app.network2.SubscriptionApi;

import dagger.internal.Factory;

public final class ReaderFactory implements Factory {
   private final javax.inject.Provider sourceProvider;

   public ReaderFactory(javax.inject.Provider sourceProvider) {
      this.sourceProvider = sourceProvider;
   }

   public static ReaderFactory create(javax.inject.Provider sourceProvider) {
      return new ReaderFactory(sourceProvider);
   }

   public static SubscriptionReceiptRepository createReader(SubscriptionApi subscriptionApi) {
      return new SubscriptionReceiptRepository(subscriptionApi);
   }

   @Override
   public SubscriptionReceiptRepository get() {
      // The provider is untyped, so a provider that supplies anything other than a SubscriptionApi
      // fails here with a ClassCastException.
      return createReader((SubscriptionApi)this.sourceProvider.get());
   }
}
