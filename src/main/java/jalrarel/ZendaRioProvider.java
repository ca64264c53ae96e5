/*
 * Dagger factory for AiToolsUtil. get asks the manager, tracker and analytics providers in that
 * order, casts each result and passes them to newInstance, which builds a new AiToolsUtil every
 * time. newInstance can also be called directly with ready-made dependencies.
 */
package jalrarel;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

import app.creator.RenvoriaEditor;

public final class ZendaRioProvider implements Factory {

    /**
     * managerProvider must yield an AccountManager, trackerProvider a RenvoriaEditor, and
     * analyticsProvider an Analytics.
     */
    private final Provider managerProvider;
    private final Provider trackerProvider;
    private final Provider analyticsProvider;

    public ZendaRioProvider(final Provider managerProvider, final Provider trackerProvider, final Provider analyticsProvider) {
        this.managerProvider = managerProvider;
        this.trackerProvider = trackerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ZendaRioProvider create(final Provider managerProvider, final Provider trackerProvider, final Provider analyticsProvider) {
        return new ZendaRioProvider(managerProvider, trackerProvider, analyticsProvider);
    }

    /**
     * The parameter order follows the AiToolsUtil constructor, and nothing is cached between
     * calls.
     */
    public static AiToolsUtil newInstance(final AccountManager accountManager, final RenvoriaEditor renvoriaEditor, final Analytics analytics) {
        return new AiToolsUtil(accountManager, renvoriaEditor, analytics);
    }

    @Override
    public AiToolsUtil get() {
        // A provider that yields the wrong type throws ClassCastException here, before the
        // AiToolsUtil constructor runs.
        return newInstance(
                (AccountManager) this.managerProvider.get(),
                (RenvoriaEditor) this.trackerProvider.get(),
                (Analytics) this.analyticsProvider.get());
    }
}
