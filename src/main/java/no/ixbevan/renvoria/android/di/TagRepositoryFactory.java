/*
 * Adapts the module's provideTagRepository to Dagger's Factory interface by storing the module
 * together with providers for Gson and the RenvoriaApi.
 */
package no.ixbevan.renvoria.android.di;

import com.google.gson.Gson;

import no.ixbevan.renvoria.android.data.TagRepository;

import app.network2.RenvoriaApi;

/**
 * Wraps ApplicationModule.provideTagRepository. Gson and RenvoriaApi are resolved for each get().
 */
public final class TagRepositoryFactory implements dagger.internal.Factory<TagRepository> {
    private final ApplicationModule module;
    private final javax.inject.Provider<Gson> gsonProvider;
    private final javax.inject.Provider<RenvoriaApi> renvoriaApiProvider;

    /**
     * The Gson provider comes first and the API provider second, and create, newInstance and get
     * keep that order.
     */
    public TagRepositoryFactory(ApplicationModule applicationModule, javax.inject.Provider<Gson> provider, javax.inject.Provider<RenvoriaApi> provider2) {
        this.module = applicationModule;
        this.gsonProvider = provider;
        this.renvoriaApiProvider = provider2;
    }

    public static TagRepositoryFactory create(ApplicationModule applicationModule, javax.inject.Provider<Gson> provider, javax.inject.Provider<RenvoriaApi> provider2) {
        return new TagRepositoryFactory(applicationModule, provider, provider2);
    }

    public static TagRepository newInstance(ApplicationModule applicationModule, Gson gson, RenvoriaApi renvoriaApi) {
        // A null from the module throws a NullPointerException, so callers of get() never receive
        // null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideTagRepository(gson, renvoriaApi));
    }

    @Override // javax.inject.Provider
    public TagRepository get() {
        // Gson is resolved before the API. No repository is kept, so each call goes back to the
        // module.
        return newInstance(this.module, this.gsonProvider.get(), this.renvoriaApiProvider.get());
    }
}
