/*
 * Dagger factory that builds a new CourseSearchPresenter on each get, from the service the wrapped
 * Provider yields at that moment.
 */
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
     * Builds a presenter straight from a service, without going through any Provider.
     */
    public static CourseSearchPresenter createFor(final CourseSearchService value) {
        return new CourseSearchPresenter(value);
    }

    /**
     * The delegate is read on every call and its service handed to a new presenter.
     */
    @Override
    public CourseSearchPresenter get() {
        // A provider that yields anything other than a CourseSearchService fails here with
        // ClassCastException.
        return SessionProvider.createFor((CourseSearchService) this.delegate.get());
    }
}
