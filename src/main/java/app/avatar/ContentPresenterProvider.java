package app.avatar;

import ci.e_2;

import app.network.CourseApi;

/**
 * Provider that returns a PlaylistRepository built on the course API.
 */
public final class ContentPresenterProvider implements e_2 {

    private final ni.a_2 provider;

    public ContentPresenterProvider(ni.a_2 provider) {
        this.provider = provider;
    }

    public static ContentPresenterProvider create(ni.a_2 provider) {
        return new ContentPresenterProvider(provider);
    }

    /**
     * Static so callers can build the repository without a provider instance.
     */
    public static PlaylistRepository createPresenter(CourseApi api) {
        return new PlaylistRepository(api);
    }

    @Override
    public PlaylistRepository get() {
        // A new repository is built on every call; nothing is cached here.
        return createPresenter((CourseApi) this.provider.get());
    }
}
