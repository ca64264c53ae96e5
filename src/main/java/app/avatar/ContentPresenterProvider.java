/*
 * Dagger factory that turns the CourseApi read from its one provider into a new PlaylistRepository
 * on every get() call; the static createPresenter does the same for an API the caller already
 * holds.
 */
package app.avatar;

import dagger.internal.Factory;

import app.network.CourseApi;

public final class ContentPresenterProvider implements Factory {

    private final javax.inject.Provider provider;

    public ContentPresenterProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static ContentPresenterProvider create(javax.inject.Provider provider) {
        return new ContentPresenterProvider(provider);
    }

    public static PlaylistRepository createPresenter(CourseApi api) {
        return new PlaylistRepository(api);
    }

    @Override
    public PlaylistRepository get() {
        return createPresenter((CourseApi) this.provider.get());
    }
}
