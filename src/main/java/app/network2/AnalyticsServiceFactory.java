/*
 * Supplies a GiphyService built by NetworkModule.createGiphyService from a Gson that the single
 * provider yields, and rejects a null result from the module.
 */
package app.network2;

import com.google.gson.Gson;
import app.giphy.GiphyService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final NetworkModule module;

    public AnalyticsServiceFactory(NetworkModule networkModule, Provider arg1Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
    }

    public static AnalyticsServiceFactory create(NetworkModule networkModule, Provider arg1Provider) {
        return new AnalyticsServiceFactory(networkModule, arg1Provider);
    }

    /**
     * Static so callers that already hold a Gson can build the service without a factory instance;
     * checkNotNullFromProvides throws a NullPointerException if the module returns null.
     */
    public static GiphyService provideAnalyticsService(NetworkModule networkModule, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createGiphyService(gson));
    }

    @Override
    public GiphyService get() {
        // The factory keeps no instance, so each get() reads the Gson provider again and asks the
        // module for a new service.
        return provideAnalyticsService(this.module, (Gson) this.arg1Provider.get());
    }
}
