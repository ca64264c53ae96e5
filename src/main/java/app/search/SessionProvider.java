package app.search;

import app.network.CourseSearchService;

import dagger.internal.Factory;

public final class SessionProvider implements Factory {

    private final javax.inject.Provider delegate;

    public SessionProvider(final javax.inject.Provider delegate) {
        this.delegate = delegate;
    }

    public static SessionProvider create(final javax.inject.Provider delegate) {
        return new SessionProvider(delegate);
    }

    /**
     * Builds a presenter directly from a search service.
     */
    public static CourseSearchPresenter createFor(final CourseSearchService value) {
        return new CourseSearchPresenter(value);
    }

    /**
     * The delegate is read on every call, but the presenter always gets null rather than the
     * delegate's value.
     */
    @Override
    public CourseSearchPresenter get() {
        // The provided value is only passed through the check; the presenter is built without it.
        android.support.v4.media.session.b_2.a(this.delegate.get());
        return SessionProvider.createFor(null);
    }
}
