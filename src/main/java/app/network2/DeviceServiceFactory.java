/*
 * Supplies a RatingState from NetworkModule.createBaseApiService, using only a HeaderInterceptor
 * and a Gson from two providers, with no AuthInterceptor or TokenAuthenticator. Each get() reads
 * both providers and calls the module again.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final NetworkModule module;

    public DeviceServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
    }

    public static DeviceServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider) {
        return new DeviceServiceFactory(networkModule, arg1Provider, arg2Provider);
    }

    /**
     * Throws a NullPointerException through checkNotNullFromProvides if the module returns null.
     */
    public static RatingState provideDeviceService(NetworkModule networkModule, HeaderInterceptor headerInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createBaseApiService(headerInterceptor, gson));
    }

    @Override
    public RatingState get() {
        // arg1Provider must yield a HeaderInterceptor and arg2Provider a Gson, or these casts fail
        // with ClassCastException.
        return provideDeviceService(this.module, (HeaderInterceptor) this.arg1Provider.get(), (Gson) this.arg2Provider.get());
    }
}
