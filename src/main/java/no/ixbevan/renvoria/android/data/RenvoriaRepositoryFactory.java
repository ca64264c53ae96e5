package no.ixbevan.renvoria.android.data;

import app.network2.RenvoriaApi;

import lj.h0_2;
import lj.l0_2;

import no.ixbevan.renvoria.android.analytics.Analytics;

import app.network.WeeklyKahootsApi;

/**
 * Injection factory that builds a new RenvoriaRepository on every get call. Each provider field's
 * name differs from what it actually supplies.
 */
public final class RenvoriaRepositoryFactory implements ci.e_2 {

    private final ni.a_2 api;

    private final ni.a_2 database;

    private final ni.a_2 service;

    private final ni.a_2 gson;

    private final ni.a_2 tracker;

    private final ni.a_2 analytics;

    public RenvoriaRepositoryFactory(ni.a_2 api,
                                   ni.a_2 database, ni.a_2 service,
                                   ni.a_2 gson,
                                   ni.a_2 tracker,
                                   ni.a_2 analytics) {
        this.api = api;
        this.database = database;
        this.service = service;
        this.gson = gson;
        this.tracker = tracker;
        this.analytics = analytics;
    }

    public static RenvoriaRepositoryFactory create(ni.a_2 api,
                                                 ni.a_2 database, ni.a_2 service,
                                                 ni.a_2 gson,
                                                 ni.a_2 tracker,
                                                 ni.a_2 analytics) {
        return new RenvoriaRepositoryFactory(api, database, service, gson, tracker, analytics);
    }

    public static RenvoriaRepository createRepository(RenvoriaApi api,
                                                    h0_2 ioDispatcher, l0_2 globalCoroutineScope,
                                                    com.google.gson.d_2 gson,
                                                    WeeklyKahootsApi tracker,
                                                    Analytics analytics) {
        return new RenvoriaRepository(api, ioDispatcher, globalCoroutineScope, gson, tracker, analytics);
    }

    @Override
    public RenvoriaRepository get() {
        // The providers are cast in constructor order: database supplies the IO dispatcher,
        // service supplies the coroutine scope, and tracker supplies the weekly kahoots API.
        // Reordering the arguments breaks these casts at runtime.
        return createRepository((RenvoriaApi) api.get(), (h0_2) database.get(), (l0_2) service.get(),
                (com.google.gson.d_2) gson.get(), (WeeklyKahootsApi) tracker.get(), (Analytics) analytics.get());
    }
}
