/*
 * Dagger factory for CourseViewModel: get() pulls a CourseInstanceRepository from the stored
 * provider and passes it to newRepository, so each call builds a new view model.
 */
package app.course5;

import app.workspace.CourseInstanceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory {
    private final Provider repositoryProvider;

    public RepositoryFactory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static RepositoryFactory create(Provider repositoryProvider) {
        return new RepositoryFactory(repositoryProvider);
    }

    public static CourseViewModel newRepository(CourseInstanceRepository repository) {
        return new CourseViewModel(repository);
    }

    @Override
    public CourseViewModel get() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // CourseInstanceRepository.
        return newRepository((CourseInstanceRepository) repositoryProvider.get());
    }
}
