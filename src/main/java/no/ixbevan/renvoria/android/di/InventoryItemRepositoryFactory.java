package no.ixbevan.renvoria.android.di;

import app.profile.InventoryItemRepository;

import learning.CourseService;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds InventoryItemRepository through provideCourseManager, whose name differs from the type
 * returned. The field named localeProvider holds the CoroutineScope provider.
 */
public final class InventoryItemRepositoryFactory implements injection.Factory<InventoryItemRepository> {
    private final ApplicationModule module;
    private final providers.Provider<CourseService> courseServiceProvider;
    private final providers.Provider<CoroutineScope> localeProvider;

    public InventoryItemRepositoryFactory(ApplicationModule applicationModule, providers.Provider<CourseService> provider, providers.Provider<CoroutineScope> provider2) {
        this.module = applicationModule;
        this.courseServiceProvider = provider;
        this.localeProvider = provider2;
    }

    public static InventoryItemRepositoryFactory create(ApplicationModule applicationModule, providers.Provider<CourseService> provider, providers.Provider<CoroutineScope> provider2) {
        return new InventoryItemRepositoryFactory(applicationModule, provider, provider2);
    }

    /**
     * Passes the course service and then the scope. A null result throws.
     */
    public static InventoryItemRepository newInstance(ApplicationModule applicationModule, CourseService courseService, CoroutineScope coroutineScope) {
        return (InventoryItemRepository) injection.Preconditions.checkNotNullFromProvides(applicationModule.provideCourseManager(courseService, coroutineScope));
    }

    @Override // providers.Provider
    public InventoryItemRepository get() {
        return newInstance(this.module, this.courseServiceProvider.get(), this.localeProvider.get());
    }
}
