/*
 * Dagger factory that builds SharedLoginManagerImpl from six dependencies: a profile data
 * repository, the account manager, an account authenticator, secure preferences, an account status
 * updater and an update-user repository. It stores the providers once at construction. Each get()
 * resolves all six and passes them to newInstance, which calls the implementation constructor, so
 * every call returns a new object.
 */
package no.ixbevan.renvoria.android.account.manager;

import dagger.internal.Factory;

import auth.AccountAuthenticator;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.profiledata.repository.ProfileDataRepository;

import user.UpdateUserRepository;

import app.storage3.SecurePrefs;

public final class SharedLoginManagerImpl_Factory implements Factory<SharedLoginManagerImpl> {
    private final Provider<AccountAuthenticator> authenticationManagerProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<AccountStatusUpdater> accountStatusUpdaterProvider;
    private final Provider<ProfileDataRepository> profileDataRepoProvider;
    private final Provider<SecurePrefs> sharedPreferencesProvider;
    private final Provider<UpdateUserRepository> updateUserRepositoryProvider;

    /**
     * The parameter order here differs from the field declaration order. The constructor, create
     * and newInstance all rely on the same positional order: profile data, account manager,
     * authenticator, secure prefs, status updater, update-user repository.
     */
    public SharedLoginManagerImpl_Factory(Provider<ProfileDataRepository> provider, Provider<AccountManager> provider2, Provider<AccountAuthenticator> provider3, Provider<SecurePrefs> provider4, Provider<AccountStatusUpdater> provider5, Provider<UpdateUserRepository> provider6) {
        this.profileDataRepoProvider = provider;
        this.accountManagerProvider = provider2;
        // The field is named authenticationManagerProvider, but it supplies an
        // AccountAuthenticator.
        this.authenticationManagerProvider = provider3;
        this.sharedPreferencesProvider = provider4;
        this.accountStatusUpdaterProvider = provider5;
        this.updateUserRepositoryProvider = provider6;
    }

    public static SharedLoginManagerImpl_Factory create(Provider<ProfileDataRepository> provider, Provider<AccountManager> provider2, Provider<AccountAuthenticator> provider3, Provider<SecurePrefs> provider4, Provider<AccountStatusUpdater> provider5, Provider<UpdateUserRepository> provider6) {
        return new SharedLoginManagerImpl_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static SharedLoginManagerImpl newInstance(ProfileDataRepository profileDataRepository, AccountManager accountManager, AccountAuthenticator accountAuthenticator, SecurePrefs securePrefs, AccountStatusUpdater accountStatusUpdater, UpdateUserRepository updateUserRepository) {
        // Static builder that skips providers entirely; it forwards its arguments in the same
        // order to the implementation constructor.
        return new SharedLoginManagerImpl(profileDataRepository, accountManager, accountAuthenticator, securePrefs, accountStatusUpdater, updateUserRepository);
    }

    @Override
    public SharedLoginManagerImpl get() {
        // All six dependency types differ, so putting these arguments in the wrong order fails to
        // compile instead of passing the wrong object.
        return newInstance(this.profileDataRepoProvider.get(), this.accountManagerProvider.get(), this.authenticationManagerProvider.get(), this.sharedPreferencesProvider.get(), this.accountStatusUpdaterProvider.get(), this.updateUserRepositoryProvider.get());
    }
}
