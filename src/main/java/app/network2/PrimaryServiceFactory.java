/*
 * Supplies the DynamicUrlApi from NetworkModule.createLocalService, which takes no inputs; a null
 * from the module fails the not-null check.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.DynamicUrlApi;

public final class PrimaryServiceFactory implements Factory {
    private final NetworkModule module;

    public PrimaryServiceFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static PrimaryServiceFactory create(NetworkModule networkModule) {
        return new PrimaryServiceFactory(networkModule);
    }

    public static DynamicUrlApi providePrimaryService(NetworkModule networkModule) {
        // checkNotNullFromProvides throws a NullPointerException if createLocalService returns
        // null.
        return Preconditions.checkNotNullFromProvides(networkModule.createLocalService());
    }

    @Override
    public DynamicUrlApi get() {
        // Calls the module on every get(); nothing is cached here.
        return providePrimaryService(this.module);
    }
}
