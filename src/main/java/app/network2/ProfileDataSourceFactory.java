/*
 * Supplies the ProfileDataSource from NetworkModule.createProfileDataSource with no other inputs,
 * and rejects a null result.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import no.ixbevan.renvoria.android.account.profiledata.data.ProfileDataSource;

public final class ProfileDataSourceFactory implements Factory {
    private final NetworkModule module;

    public ProfileDataSourceFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static ProfileDataSourceFactory create(NetworkModule networkModule) {
        return new ProfileDataSourceFactory(networkModule);
    }

    public static ProfileDataSource provideProfileDataSource(NetworkModule networkModule) {
        // A null from createProfileDataSource makes checkNotNullFromProvides throw a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(networkModule.createProfileDataSource());
    }

    @Override
    public ProfileDataSource get() {
        // Each get() asks the module again; whether it returns a shared instance depends on the
        // module.
        return provideProfileDataSource(this.module);
    }
}
