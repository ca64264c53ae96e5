/*
 * Dagger factory that builds a CourseSearchViewModel from the CourseSearchView its Provider
 * supplies; createWithConfig is the static path that needs no factory instance.
 */
package app.campaign.courses2;

import app.search.CourseSearchView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependencyFactory implements Factory {
    private final Provider dependencies;

    public DependencyFactory(Provider dependencies) {
        this.dependencies = dependencies;
    }

    public static DependencyFactory create(Provider dependencies) {
        return new DependencyFactory(dependencies);
    }

    public static CourseSearchViewModel createWithConfig(CourseSearchView config) {
        return new CourseSearchViewModel(config);
    }

    @Override
    public CourseSearchViewModel get() {
        // A new view model is made on every get call, and the provider's value is cast, so any
        // other type throws ClassCastException here.
        return createWithConfig((CourseSearchView) this.dependencies.get());
    }
}
