/*
 * Supplies an ExchangeTokenService from NetworkModule.createExchangeTokenService, given a
 * HeaderInterceptor and a Gson from two providers and no AuthInterceptor or TokenAuthenticator.
 * The static method does the work; get() only resolves the providers and forwards them. A null
 * from the module is rejected.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import no.ixbevan.renvoria.android.account.profiledata.data.ExchangeTokenService;
import javax.inject.Provider;

public final class ExchangeTokenServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final NetworkModule module;

    /**
     * Construction only records the module and providers; nothing is built until get().
     */
    public ExchangeTokenServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
    }

    public static ExchangeTokenServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider) {
        return new ExchangeTokenServiceFactory(networkModule, arg1Provider, arg2Provider);
    }

    public static ExchangeTokenService provideExchangeTokenService(NetworkModule networkModule, HeaderInterceptor headerInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createExchangeTokenService(headerInterceptor, gson));
    }

    @Override
    public ExchangeTokenService get() {
        // Providers are read in argument order, HeaderInterceptor before Gson, on every call.
        return provideExchangeTokenService(this.module, (HeaderInterceptor) this.arg1Provider.get(), (Gson) this.arg2Provider.get());
    }
}
