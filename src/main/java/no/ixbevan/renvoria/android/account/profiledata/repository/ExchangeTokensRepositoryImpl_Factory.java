/*
 * Dagger factory that builds ExchangeTokensRepositoryImpl from one ExchangeTokenService provider.
 * Each call to get pulls a service from the provider and passes it to newInstance, which simply
 * calls the constructor.
 */
package no.ixbevan.renvoria.android.account.profiledata.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.profiledata.data.ExchangeTokenService;

public final class ExchangeTokensRepositoryImpl_Factory implements Factory {
    private final Provider exchangeTokenServiceProvider;

    public ExchangeTokensRepositoryImpl_Factory(Provider exchangeTokenServiceProvider) {
        this.exchangeTokenServiceProvider = exchangeTokenServiceProvider;
    }

    public static ExchangeTokensRepositoryImpl_Factory create(Provider exchangeTokenServiceProvider) {
        return new ExchangeTokensRepositoryImpl_Factory(exchangeTokenServiceProvider);
    }

    /**
     * Builds the repository straight from a service, without a provider, for callers that already
     * hold one.
     */
    public static ExchangeTokensRepositoryImpl newInstance(ExchangeTokenService exchangeTokenService) {
        return new ExchangeTokensRepositoryImpl(exchangeTokenService);
    }

    @Override
    public ExchangeTokensRepositoryImpl get() {
        // The provider is raw, so this cast is unchecked and fails with ClassCastException if the
        // provider yields anything other than an ExchangeTokenService.
        return newInstance((ExchangeTokenService) this.exchangeTokenServiceProvider.get());
    }
}
