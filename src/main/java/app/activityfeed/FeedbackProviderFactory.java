/*
 * Dagger factory that builds a FeedServiceRepository around an ActivityFeedApi taken from one
 * provider.
 */
package app.activityfeed;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.network.ActivityFeedApi;

public final class FeedbackProviderFactory implements Factory {
    private final Provider activityFeedApiProvider;

    public FeedbackProviderFactory(Provider activityFeedApiProvider) {
        this.activityFeedApiProvider = activityFeedApiProvider;
    }

    public static FeedbackProviderFactory create(Provider activityFeedApiProvider) {
        return new FeedbackProviderFactory(activityFeedApiProvider);
    }

    public static FeedServiceRepository newInstance(ActivityFeedApi activityFeedApi) {
        return new FeedServiceRepository(activityFeedApi);
    }

    @Override
    public FeedServiceRepository get() {
        // Each call asks the provider again and builds a new repository; a provider value that
        // isn't an ActivityFeedApi makes the cast throw ClassCastException.
        return newInstance((ActivityFeedApi) this.activityFeedApiProvider.get());
    }
}
