/*
 * Dagger factory that assembles a RenvoriaDetailsPresenter from five providers: a game session,
 * analytics, a collection, an API client and a repository. create and the constructor only store
 * the providers; no provider is called until get().
 */
package game.launch;

import app.network2.RenvoriaApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaRepository2;
import no.ixbevan.renvoria.android.game.GameSession;

/**
 * Dagger factory for RenvoriaDetailsPresenter; a new presenter is made on every get().
 */
public final class HomeFeedFactory implements Factory {
    /**
     * Stored in the order of the presenter's constructor; gameProvider, analyticsProvider and
     * collectionProvider match their names.
     */
    private final Provider gameProvider;
    private final Provider analyticsProvider;
    private final Provider collectionProvider;
    private final Provider consentProvider;
    private final Provider dataProvider;

    public HomeFeedFactory(Provider gameProvider, Provider analyticsProvider, Provider collectionProvider, Provider consentProvider, Provider dataProvider) {
        this.gameProvider = gameProvider;
        this.analyticsProvider = analyticsProvider;
        this.collectionProvider = collectionProvider;
        this.consentProvider = consentProvider;
        this.dataProvider = dataProvider;
    }

    public static HomeFeedFactory create(Provider gameProvider, Provider analyticsProvider, Provider collectionProvider, Provider consentProvider, Provider dataProvider) {
        return new HomeFeedFactory(gameProvider, analyticsProvider, collectionProvider, consentProvider, dataProvider);
    }

    /**
     * Direct construction path shared with get(); callers already holding the five objects can
     * build a presenter without providers.
     */
    public static RenvoriaDetailsPresenter newHomeFeed(GameSession gameState, Analytics analytics, RenvoriaCollection collection, RenvoriaApi api, RenvoriaRepository2 repository) {
        return new RenvoriaDetailsPresenter(gameState, analytics, collection, api, repository);
    }

    @Override
    public RenvoriaDetailsPresenter get() {
        // consentProvider supplies the RenvoriaApi and dataProvider the RenvoriaRepository2; swapping
        // providers breaks the casts.
        return newHomeFeed((GameSession) gameProvider.get(), (Analytics) analyticsProvider.get(), (RenvoriaCollection) collectionProvider.get(), (RenvoriaApi) consentProvider.get(), (RenvoriaRepository2) dataProvider.get());
    }
}
