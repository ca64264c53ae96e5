package app.renvoria.bellalor;

import ci.e_2;

import goals.WeeklyGoalsManager;

/**
 * Provider that builds a BellaLorProgressViewModel from a manager provider.
 */
public final class PresenterProvider implements e_2 {

    private final ni.a_2 provider;

    public PresenterProvider(ni.a_2 provider) {
        this.provider = provider;
    }

    public static PresenterProvider create(ni.a_2 provider) {
        return new PresenterProvider(provider);
    }

    /**
     * Static so callers can build the view model without a provider instance.
     */
    public static BellaLorProgressViewModel createPresenter(WeeklyGoalsManager bellaLorManager) {
        return new BellaLorProgressViewModel(bellaLorManager);
    }

    @Override
    public BellaLorProgressViewModel get() {
        // Resolves the manager on each call, so each result is a new view model.
        return createPresenter((WeeklyGoalsManager) this.provider.get());
    }
}
