/*
 * Dagger factory for ActivityFeedRepositoryImpl: get() reads the ActivityFeedApi and
 * InteractionsRepository providers and hands both to the static newInstance, which just calls the
 * constructor in that order.
 */
package app.activityfeed;

import app.network.ActivityFeedApi;

import app.storage2.InteractionsRepository;

public final class ProfileProviderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider activityFeedApiProvider;
    private final javax.inject.Provider storage;

    public ProfileProviderFactory(javax.inject.Provider activityFeedApiProvider, javax.inject.Provider storage) {
        this.activityFeedApiProvider = activityFeedApiProvider;
        this.storage = storage;
    }

    public static ProfileProviderFactory create(javax.inject.Provider activityFeedApiProvider, javax.inject.Provider storage) {
        return new ProfileProviderFactory(activityFeedApiProvider, storage);
    }

    public static ActivityFeedRepositoryImpl newInstance(ActivityFeedApi activityFeedApi, InteractionsRepository storage2) {
        return new ActivityFeedRepositoryImpl(activityFeedApi, storage2);
    }

    @Override
    public ActivityFeedRepositoryImpl get() {
        // The providers are read on every call, so each get() returns a new repository; the
        // storage provider must yield an InteractionsRepository or the cast throws.
        return newInstance((ActivityFeedApi) this.activityFeedApiProvider.get(), (InteractionsRepository) this.storage.get());
    }
}
