/*
 * Dagger factory that builds AccountManager from three providers: Gson, a feature-flag object and
 * a coroutine scope. create only wraps the providers. get resolves each provider in constructor
 * order and calls newInstance, which is the plain constructor call for use without providers.
 */
package no.ixbevan.renvoria.android.account;

import dagger.internal.Factory;

import com.google.gson.Gson;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import app.featureflags.QuameRelFeaturesFlag;

public final class AccountManager_Factory implements Factory<AccountManager> {
    private final Provider<Gson> gsonProvider;

    private final Provider<QuameRelFeaturesFlag> splitToolQuameRelNewFeaturesProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;

    public AccountManager_Factory(
            Provider<Gson> gsonProvider,
            Provider<QuameRelFeaturesFlag> splitToolQuameRelNewFeaturesProvider,
            Provider<CoroutineScope> coroutineScopeProvider
    ) {
        this.gsonProvider = gsonProvider;
        this.splitToolQuameRelNewFeaturesProvider = splitToolQuameRelNewFeaturesProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    public static AccountManager_Factory create(
            Provider<Gson> gsonProvider,
            Provider<QuameRelFeaturesFlag> splitToolQuameRelNewFeaturesProvider,
            Provider<CoroutineScope> coroutineScopeProvider
    ) {
        return new AccountManager_Factory(gsonProvider, splitToolQuameRelNewFeaturesProvider, coroutineScopeProvider);
    }

    /**
     * Argument order matches the AccountManager constructor; get passes its resolved values in
     * this same order.
     */
    public static AccountManager newInstance(
            Gson gson,
            QuameRelFeaturesFlag splitToolQuameRelNewFeatures,
            CoroutineScope coroutineScope
    ) {
        return new AccountManager(gson, splitToolQuameRelNewFeatures, coroutineScope);
    }

    /**
     * Builds a new AccountManager on every call, and the providers are resolved at call time, not
     * when the factory is created.
     */
    @Override
    public AccountManager get() {
        return newInstance(gsonProvider.get(), splitToolQuameRelNewFeaturesProvider.get(), coroutineScopeProvider.get());
    }
}
