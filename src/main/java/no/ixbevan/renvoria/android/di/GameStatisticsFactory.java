/*
 * Exposes ApplicationModule.provideGameStatistics as a Dagger factory. The module is stored once
 * and asked again on every get(), with no caching in this class.
 */
package no.ixbevan.renvoria.android.di;

import no.ixbevan.renvoria.android.account.GameStatistics;

public final class GameStatisticsFactory implements dagger.internal.Factory<GameStatistics> {
    private final ApplicationModule module;

    public GameStatisticsFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    public static GameStatisticsFactory create(ApplicationModule applicationModule) {
        return new GameStatisticsFactory(applicationModule);
    }

    public static GameStatistics newInstance(ApplicationModule applicationModule) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // get() never hands out null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideGameStatistics());
    }

    @Override // javax.inject.Provider
    public GameStatistics get() {
        return newInstance(this.module);
    }
}
