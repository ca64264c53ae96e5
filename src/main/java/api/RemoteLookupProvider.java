/*
 * Dagger factory that builds a ParticipantRepositoryImpl around a CourseService. get() asks the
 * provider for the service and constructs a new repository on every call.
 */
package api;

import app.course.CourseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteLookupProvider implements Factory<ParticipantRepositoryImpl> {
    private final Provider<CourseService> apiProvider;

    public RemoteLookupProvider(Provider<CourseService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static RemoteLookupProvider create(Provider<CourseService> apiProvider) {
        return new RemoteLookupProvider(apiProvider);
    }

    /**
     * Static path for building the repository when a service is already at hand, without a factory
     * instance.
     */
    public static ParticipantRepositoryImpl provideLookup(CourseService api) {
        return new ParticipantRepositoryImpl(api);
    }

    @Override
    public ParticipantRepositoryImpl get() {
        return provideLookup(apiProvider.get());
    }
}
