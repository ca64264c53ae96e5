/*
 * Dagger factory that builds a ReadAloudDraftViewModel from five providers. get pulls one instance
 * from each provider at call time and passes them to createViewModel, which calls the view model
 * constructor; create is a static way to build the factory from the same providers. All three
 * methods take their arguments in one order: read-aloud repository, draft repository, editor,
 * account manager, subscription repository.
 */
package app.navigation2;

import app.creator.RenvoriaEditor;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

public final class SubscriptionViewModelFactory implements Factory<ReadAloudDraftViewModel> {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<RenvoriaDraftRepository> dataProvider;
    /**
     * Supplies the RenvoriaEditor, the third view model argument.
     */
    private final Provider<RenvoriaEditor> featureFlagProvider;
    private final Provider<ReadAloudRepository> readAloudProvider;
    private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

    /**
     * Stores the providers without calling them, so nothing is resolved until get.
     */
    public SubscriptionViewModelFactory(Provider<ReadAloudRepository> readAloudProvider, Provider<RenvoriaDraftRepository> dataProvider, Provider<RenvoriaEditor> featureFlagProvider, Provider<AccountManager> accountManagerProvider, Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
        this.readAloudProvider = readAloudProvider;
        this.dataProvider = dataProvider;
        this.featureFlagProvider = featureFlagProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    public static SubscriptionViewModelFactory create(Provider<ReadAloudRepository> readAloudProvider, Provider<RenvoriaDraftRepository> dataProvider, Provider<RenvoriaEditor> featureFlagProvider, Provider<AccountManager> accountManagerProvider, Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
        return new SubscriptionViewModelFactory(readAloudProvider, dataProvider, featureFlagProvider, accountManagerProvider, subscriptionRepositoryProvider);
    }

    /**
     * Creates a new view model on every call, with no caching.
     */
    public static ReadAloudDraftViewModel createViewModel(ReadAloudRepository readAloudRepository, RenvoriaDraftRepository renvoriaDraftRepository, RenvoriaEditor renvoriaEditor, AccountManager accountManager, SubscriptionRepository subscriptionRepository) {
        return new ReadAloudDraftViewModel(readAloudRepository, renvoriaDraftRepository, renvoriaEditor, accountManager, subscriptionRepository);
    }

    @Override
    public ReadAloudDraftViewModel get() {
        return createViewModel(this.readAloudProvider.get(), this.dataProvider.get(), this.featureFlagProvider.get(), this.accountManagerProvider.get(), this.subscriptionRepositoryProvider.get());
    }
}
