/*
 * Supplies the SplitInterceptor returned by NetworkModule.createVerifyPinInterceptor, which takes
 * no inputs; a null from the module fails the not-null check and is not injected.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import splitter.SplitInterceptor;

public final class CacheFactory implements Factory {
    private final NetworkModule module;

    public CacheFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static CacheFactory create(NetworkModule networkModule) {
        return new CacheFactory(networkModule);
    }

    public static SplitInterceptor provideCache(NetworkModule networkModule) {
        return Preconditions.checkNotNullFromProvides(networkModule.createVerifyPinInterceptor());
    }

    @Override
    public SplitInterceptor get() {
        // Each get() calls the module again, because this class holds no cached interceptor.
        return provideCache(this.module);
    }
}
