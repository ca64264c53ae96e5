package app.renvoria.bellalor;

import ci.e_2;

import goals.WeeklyGoalsManager;

import no.ixbevan.renvoria.android.account.AccountManager;

/**
 * Provider for BellaLorSelectionViewModel from a goals manager and an account manager.
 */
public final class AccountPresenterProvider implements e_2 {

    private final ni.a_2 accountManagerProvider;

    private final ni.a_2 bellaLorManagerProvider;

    /**
     * The goals manager comes first here, unlike the field order; keep call sites matched.
     */
    public AccountPresenterProvider(ni.a_2 bellaLorManagerProvider, ni.a_2 accountManagerProvider) {
        this.bellaLorManagerProvider = bellaLorManagerProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static AccountPresenterProvider create(ni.a_2 bellaLorManagerProvider, ni.a_2 accountManagerProvider) {
        return new AccountPresenterProvider(bellaLorManagerProvider, accountManagerProvider);
    }

    /**
     * Arguments keep the view model constructor's order: goals manager, then account manager.
     */
    public static BellaLorSelectionViewModel createPresenter(WeeklyGoalsManager bellaLorManager, AccountManager accountManager) {
        return new BellaLorSelectionViewModel(bellaLorManager, accountManager);
    }

    @Override
    public BellaLorSelectionViewModel get() {
        // Both dependencies are fetched fresh on every call and a new view model is returned.
        return createPresenter((WeeklyGoalsManager) this.bellaLorManagerProvider.get(), (AccountManager) this.accountManagerProvider.get());
    }
}
