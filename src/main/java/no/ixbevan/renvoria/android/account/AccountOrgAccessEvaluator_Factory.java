/*
 * Dagger factory for AccountOrgAccessEvaluator, wiring in AccountManager, AccountStatusUpdater,
 * the SyvaVelRepository and a coroutine scope. The providers are stored at construction and are
 * resolved only in get, which passes them to newInstance in constructor order.
 */
package no.ixbevan.renvoria.android.account;

import dagger.internal.Factory;

import app.syvavel.SyvaVelRepository;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

public final class AccountOrgAccessEvaluator_Factory implements Factory<AccountOrgAccessEvaluator> {
    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<AccountStatusUpdater> accountStatusUpdaterProvider;
    private final Provider<SyvaVelRepository> syvaVelRepositoryProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;

    public AccountOrgAccessEvaluator_Factory(
            Provider<AccountManager> accountManagerProvider,
            Provider<AccountStatusUpdater> accountStatusUpdaterProvider,
            Provider<SyvaVelRepository> syvaVelRepositoryProvider,
            Provider<CoroutineScope> coroutineScopeProvider
    ) {
        this.accountManagerProvider = accountManagerProvider;
        this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
        this.syvaVelRepositoryProvider = syvaVelRepositoryProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    /**
     * Static entry that only wraps the four providers; nothing is resolved until get is called.
     */
    public static AccountOrgAccessEvaluator_Factory create(
            Provider<AccountManager> accountManagerProvider,
            Provider<AccountStatusUpdater> accountStatusUpdaterProvider,
            Provider<SyvaVelRepository> syvaVelRepositoryProvider,
            Provider<CoroutineScope> coroutineScopeProvider
    ) {
        return new AccountOrgAccessEvaluator_Factory(accountManagerProvider, accountStatusUpdaterProvider, syvaVelRepositoryProvider, coroutineScopeProvider);
    }

    /**
     * Plain constructor call used by get, which also lets callers build the evaluator from ready
     * instances without providers.
     */
    public static AccountOrgAccessEvaluator newInstance(
            AccountManager accountManager,
            AccountStatusUpdater accountStatusUpdater,
            SyvaVelRepository syvaVelRepository,
            CoroutineScope coroutineScope
    ) {
        return new AccountOrgAccessEvaluator(accountManager, accountStatusUpdater, syvaVelRepository, coroutineScope);
    }

    /**
     * Each call resolves all four providers and builds a new evaluator, so whether the
     * AccountManager or the scope is shared between evaluators depends on how those providers are
     * bound.
     */
    @Override
    public AccountOrgAccessEvaluator get() {
        return newInstance(accountManagerProvider.get(), accountStatusUpdaterProvider.get(),
                syvaVelRepositoryProvider.get(),
                coroutineScopeProvider.get());
    }
}
