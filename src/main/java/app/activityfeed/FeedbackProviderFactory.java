package app.activityfeed;

import app.network.ActivityFeedApi;

/**
 * Each get() yields a new FeedServiceRepository over whatever ActivityFeedApi the provider
 * returns.
 */
public final class FeedbackProviderFactory implements ci.Factory {
    private final ni.Provider activityFeedApiProvider;

    public FeedbackProviderFactory(ni.Provider activityFeedApiProvider) {
        this.activityFeedApiProvider = activityFeedApiProvider;
    }

    public static FeedbackProviderFactory create(ni.Provider activityFeedApiProvider) {
        return new FeedbackProviderFactory(activityFeedApiProvider);
    }

    public static FeedServiceRepository newInstance(ActivityFeedApi activityFeedApi) {
        return new FeedServiceRepository(activityFeedApi);
    }

    @Override
    public FeedServiceRepository get() {
        return newInstance((ActivityFeedApi) this.activityFeedApiProvider.get());
    }
}
