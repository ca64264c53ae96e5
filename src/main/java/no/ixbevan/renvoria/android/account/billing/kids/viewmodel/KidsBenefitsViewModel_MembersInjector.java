/*
 * Dagger members injector for KidsBenefitsViewModel that fills three fields: the read-aloud
 * repository, the subscription repository and the account manager. injectMembers calls each stored
 * Provider's get() once, casts the result and hands it to the matching static inject method, which
 * assigns the view model field directly.
 */
package no.ixbevan.renvoria.android.account.billing.kids.viewmodel;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

import dagger.MembersInjector;

public final class KidsBenefitsViewModel_MembersInjector implements MembersInjector {
    private final Provider accountManagerProvider;
    private final Provider readAloudRepositoryProvider;
    private final Provider subscriptionRepositoryProvider;

    /**
     * Takes providers in read-aloud, subscription, account order rather than field order. Because
     * they are raw Providers, a swap still compiles and fails only as a ClassCastException during
     * injection.
     */
    public KidsBenefitsViewModel_MembersInjector(Provider readAloudRepositoryProvider, Provider subscriptionRepositoryProvider, Provider accountManagerProvider) {
        this.readAloudRepositoryProvider = readAloudRepositoryProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static MembersInjector create(Provider readAloudRepositoryProvider, Provider subscriptionRepositoryProvider, Provider accountManagerProvider) {
        return new KidsBenefitsViewModel_MembersInjector(readAloudRepositoryProvider, subscriptionRepositoryProvider, accountManagerProvider);
    }

    public static void injectAccountManager(KidsBenefitsViewModel kidsBenefitsViewModel, AccountManager accountManager) {
        kidsBenefitsViewModel.accountManager = accountManager;
    }

    public static void injectReadAloudRepository(KidsBenefitsViewModel kidsBenefitsViewModel, ReadAloudRepository readAloudRepository) {
        kidsBenefitsViewModel.readAloudRepository = readAloudRepository;
    }

    public static void injectSubscriptionRepository(KidsBenefitsViewModel kidsBenefitsViewModel, SubscriptionRepository subscriptionRepository) {
        kidsBenefitsViewModel.subscriptionRepository = subscriptionRepository;
    }

    /**
     * Casts the untyped argument; any object that is not a KidsBenefitsViewModel throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((KidsBenefitsViewModel) instance);
    }

    /**
     * Injects in constructor order; if a get() throws, earlier fields stay assigned and later ones
     * keep their previous values.
     */
    public void injectMembers(KidsBenefitsViewModel kidsBenefitsViewModel) {
        injectReadAloudRepository(kidsBenefitsViewModel, (ReadAloudRepository) this.readAloudRepositoryProvider.get());
        injectSubscriptionRepository(kidsBenefitsViewModel, (SubscriptionRepository) this.subscriptionRepositoryProvider.get());
        injectAccountManager(kidsBenefitsViewModel, (AccountManager) this.accountManagerProvider.get());
    }
}
