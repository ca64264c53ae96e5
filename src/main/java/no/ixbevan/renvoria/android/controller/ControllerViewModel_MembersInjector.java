/*
 * Fills seven fields of an already created ControllerViewModel from providers. The constructor and
 * create take the providers in one fixed order, and injectMembers reads them back in that same
 * order. Each value lands in its field through a static inject method, which can also be called
 * directly with a ready instance.
 */
package no.ixbevan.renvoria.android.controller;

import app.syvavel.SyvaVelRepository;

import app.playerid.PlayerIdRepository;

import bellalor.BellaLorManager;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.solterex.SolterexManager;

import dagger.MembersInjector;

/**
 * Same pattern for ControllerViewModel with seven providers; the field named solterexRepository
 * holds a SolterexManager, and the setter names follow the field names, not the types.
 */
public final class ControllerViewModel_MembersInjector implements MembersInjector<ControllerViewModel> {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<SolterexManager> solterexRepositoryProvider;
    private final Provider<SyvaVelRepository> syvaVelRepositoryProvider;
    private final Provider<PlayerIdRepository> playerIdRepositoryProvider;
    private final Provider<BellaLorManager> bellaLorManagerProvider;
    private final Provider<RenvoriaWorkspaceManager> workspaceManagerProvider;

    /**
     * The parameter order differs from the field declaration order, and create passes arguments
     * through in exactly this order. Every provider has a distinct type argument, so passing two
     * of them in swapped positions fails to compile rather than mixing up fields.
     */
    public ControllerViewModel_MembersInjector(Provider<SyvaVelRepository> syvaVelRepositoryProvider, Provider<AccountManager> accountManagerProvider, Provider<SolterexManager> solterexRepositoryProvider, Provider<Analytics> analyticsProvider, Provider<BellaLorManager> bellaLorManagerProvider, Provider<RenvoriaWorkspaceManager> workspaceManagerProvider, Provider<PlayerIdRepository> playerIdRepositoryProvider) {
        this.syvaVelRepositoryProvider = syvaVelRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.solterexRepositoryProvider = solterexRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.bellaLorManagerProvider = bellaLorManagerProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
        this.playerIdRepositoryProvider = playerIdRepositoryProvider;
    }

    /**
     * create only wraps the constructor; it keeps the same argument order and fetches nothing from
     * the providers yet.
     */
    public static MembersInjector<ControllerViewModel> create(Provider<SyvaVelRepository> syvaVelRepositoryProvider, Provider<AccountManager> accountManagerProvider, Provider<SolterexManager> solterexRepositoryProvider, Provider<Analytics> analyticsProvider, Provider<BellaLorManager> bellaLorManagerProvider, Provider<RenvoriaWorkspaceManager> workspaceManagerProvider, Provider<PlayerIdRepository> playerIdRepositoryProvider) {
        return new ControllerViewModel_MembersInjector(syvaVelRepositoryProvider, accountManagerProvider, solterexRepositoryProvider, analyticsProvider, bellaLorManagerProvider, workspaceManagerProvider, playerIdRepositoryProvider);
    }

    /**
     * Each static setter is a plain field assignment with no null check, so passing null leaves
     * that field null on the view model.
     */
    public static void injectAccountManager(ControllerViewModel controllerViewModel, AccountManager accountManager) {
        controllerViewModel.accountManager = accountManager;
    }

    public static void injectAnalytics(ControllerViewModel controllerViewModel, Analytics analytics) {
        controllerViewModel.analytics = analytics;
    }

    public static void injectSolterexRepository(ControllerViewModel controllerViewModel, SolterexManager solterexManager) {
        controllerViewModel.solterexRepository = solterexManager;
    }

    public static void injectSyvaVelRepository(ControllerViewModel controllerViewModel, SyvaVelRepository syvaVelRepository) {
        controllerViewModel.syvaVelRepository = syvaVelRepository;
    }

    public static void injectPlayerIdRepository(ControllerViewModel controllerViewModel, PlayerIdRepository playerIdRepository) {
        controllerViewModel.playerIdRepository = playerIdRepository;
    }

    public static void injectBellaLorManager(ControllerViewModel controllerViewModel, BellaLorManager bellaLorManager) {
        controllerViewModel.bellaLorManager = bellaLorManager;
    }

    public static void injectWorkspaceManager(ControllerViewModel controllerViewModel, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        controllerViewModel.workspaceManager = renvoriaWorkspaceManager;
    }

    /**
     * Makes one get per provider per call, in constructor order: syvaVel, account, solterex,
     * analytics, bellaLor, workspace, playerId. If, say, the fourth provider throws, the first
     * three fields are already written and the last four are untouched, leaving the view model
     * half injected.
     */
    public void injectMembers(ControllerViewModel controllerViewModel) {
        injectSyvaVelRepository(controllerViewModel, this.syvaVelRepositoryProvider.get());
        injectAccountManager(controllerViewModel, this.accountManagerProvider.get());
        injectSolterexRepository(controllerViewModel, this.solterexRepositoryProvider.get());
        injectAnalytics(controllerViewModel, this.analyticsProvider.get());
        injectBellaLorManager(controllerViewModel, this.bellaLorManagerProvider.get());
        injectWorkspaceManager(controllerViewModel, this.workspaceManagerProvider.get());
        // playerIdRepository is assigned last, so it is unset whenever any earlier provider fails.
        injectPlayerIdRepository(controllerViewModel, this.playerIdRepositoryProvider.get());
    }
}
