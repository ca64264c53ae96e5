/*
 * Dagger factory that builds ProfileDataRepositoryImpl from a ProfileDataSource provider; get
 * pulls one source and hands it to newInstance, which calls the constructor.
 */
package no.ixbevan.renvoria.android.account.profiledata.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.profiledata.data.ProfileDataSource;

public final class ProfileDataRepositoryImpl_Factory implements Factory {
    private final Provider sourceProvider;

    public ProfileDataRepositoryImpl_Factory(Provider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static ProfileDataRepositoryImpl_Factory create(Provider sourceProvider) {
        return new ProfileDataRepositoryImpl_Factory(sourceProvider);
    }

    /**
     * Lets callers that already hold a data source build the repository without a provider.
     */
    public static ProfileDataRepositoryImpl newInstance(ProfileDataSource profileDataSource) {
        return new ProfileDataRepositoryImpl(profileDataSource);
    }

    @Override
    public ProfileDataRepositoryImpl get() {
        // Unchecked cast from the raw provider; a wrongly bound provider fails here with
        // ClassCastException.
        return newInstance((ProfileDataSource) this.sourceProvider.get());
    }
}
