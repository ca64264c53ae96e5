/*
 * Dagger factory that wires six providers into a RenvoriaRepository: the API client, an I/O
 * coroutine dispatcher, a global coroutine scope, a Gson instance, a second API client and an
 * analytics object. The static create method builds the factory from providers. get resolves each
 * provider and hands the values to createRepository, which calls the repository constructor
 * directly.
 */
package no.ixbevan.renvoria.android.data;

import app.network2.RenvoriaApi;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import no.ixbevan.renvoria.android.analytics.Analytics;

import app.network.WeeklyKahootsApi;

/**
 * Injection factory that builds a new RenvoriaRepository on every get call. Each provider field's
 * name differs from what it actually supplies.
 */
public final class RenvoriaRepositoryFactory implements dagger.internal.Factory {

    private final javax.inject.Provider api;

    private final javax.inject.Provider database;

    private final javax.inject.Provider service;

    private final javax.inject.Provider gson;

    private final javax.inject.Provider tracker;

    private final javax.inject.Provider analytics;

    /**
     * Providers are stored by position, and get casts each one by that position. Swapping two
     * arguments here still compiles, but it fails with a ClassCastException when get runs.
     */
    public RenvoriaRepositoryFactory(javax.inject.Provider api,
                                   javax.inject.Provider database, javax.inject.Provider service,
                                   javax.inject.Provider gson,
                                   javax.inject.Provider tracker,
                                   javax.inject.Provider analytics) {
        this.api = api;
        this.database = database;
        this.service = service;
        this.gson = gson;
        this.tracker = tracker;
        this.analytics = analytics;
    }

    public static RenvoriaRepositoryFactory create(javax.inject.Provider api,
                                                 javax.inject.Provider database, javax.inject.Provider service,
                                                 javax.inject.Provider gson,
                                                 javax.inject.Provider tracker,
                                                 javax.inject.Provider analytics) {
        return new RenvoriaRepositoryFactory(api, database, service, gson, tracker, analytics);
    }

    /**
     * Needs no factory instance and forwards its six arguments unchanged, in the order the
     * repository constructor expects.
     */
    public static RenvoriaRepository createRepository(RenvoriaApi api,
                                                    CoroutineDispatcher ioDispatcher, CoroutineScope globalCoroutineScope,
                                                    com.google.gson.Gson gson,
                                                    WeeklyKahootsApi tracker,
                                                    Analytics analytics) {
        return new RenvoriaRepository(api, ioDispatcher, globalCoroutineScope, gson, tracker, analytics);
    }

    @Override
    public RenvoriaRepository get() {
        // Each provider's get is called once per invocation, so providers that are not singletons
        // give every new repository fresh dependencies.
        return createRepository((RenvoriaApi) api.get(), (CoroutineDispatcher) database.get(), (CoroutineScope) service.get(),
                (com.google.gson.Gson) gson.get(), (WeeklyKahootsApi) tracker.get(), (Analytics) analytics.get());
    }
}
