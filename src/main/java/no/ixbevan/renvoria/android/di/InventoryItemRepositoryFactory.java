/*
 * Produces InventoryItemRepository through the module method provideCourseManager. It passes a
 * CourseService and a CoroutineScope, taken fresh from their providers on every get().
 */
package no.ixbevan.renvoria.android.di;

import app.profile.InventoryItemRepository;

import app.course.CourseService;

import kotlinx.coroutines.CoroutineScope;

public final class InventoryItemRepositoryFactory implements dagger.internal.Factory<InventoryItemRepository> {
    private final ApplicationModule module;
    private final javax.inject.Provider<CourseService> courseServiceProvider;
    /**
     * Supplies the CoroutineScope, which is the second argument to provideCourseManager.
     */
    private final javax.inject.Provider<CoroutineScope> localeProvider;

    public InventoryItemRepositoryFactory(ApplicationModule applicationModule, javax.inject.Provider<CourseService> provider, javax.inject.Provider<CoroutineScope> provider2) {
        this.module = applicationModule;
        this.courseServiceProvider = provider;
        this.localeProvider = provider2;
    }

    public static InventoryItemRepositoryFactory create(ApplicationModule applicationModule, javax.inject.Provider<CourseService> provider, javax.inject.Provider<CoroutineScope> provider2) {
        return new InventoryItemRepositoryFactory(applicationModule, provider, provider2);
    }

    public static InventoryItemRepository newInstance(ApplicationModule applicationModule, CourseService courseService, CoroutineScope coroutineScope) {
        // provideCourseManager's result is returned as the InventoryItemRepository. A null return
        // throws a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideCourseManager(courseService, coroutineScope));
    }

    @Override // javax.inject.Provider
    public InventoryItemRepository get() {
        // The CourseService is resolved before the scope. No repository is kept between calls.
        return newInstance(this.module, this.courseServiceProvider.get(), this.localeProvider.get());
    }
}
