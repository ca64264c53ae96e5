/*
 * Dagger factory that assembles a new ReactionSetManager from an AccountManager, a
 * SubscriptionRepository and a ReactionAssetsRepository, each obtained from its own injected
 * provider. The three providers are stored at construction. Every get() call reads each provider
 * and passes the results to the static createViewModel, which can also be called directly with
 * objects the caller already has.
 */
package app.reaction;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;

public final class ReactionViewModelProvider implements dagger.internal.Factory {

    private final javax.inject.Provider accountManagerProvider;

    private final javax.inject.Provider reactionAssetsRepositoryProvider;

    private final javax.inject.Provider subscriptionRepositoryProvider;

    /**
     * Arguments arrive in account, subscription, assets order, unlike the field declaration order;
     * the providers are untyped, so swapping two still compiles and fails only with a
     * ClassCastException inside get().
     */
    public ReactionViewModelProvider(javax.inject.Provider accountManagerProvider, javax.inject.Provider subscriptionRepositoryProvider, javax.inject.Provider reactionAssetsRepositoryProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.reactionAssetsRepositoryProvider = reactionAssetsRepositoryProvider;
    }

    public static ReactionViewModelProvider create(javax.inject.Provider accountManagerProvider, javax.inject.Provider subscriptionRepositoryProvider, javax.inject.Provider reactionAssetsRepositoryProvider) {
        return new ReactionViewModelProvider(accountManagerProvider, subscriptionRepositoryProvider, reactionAssetsRepositoryProvider);
    }

    public static ReactionSetManager createViewModel(AccountManager accountManager, SubscriptionRepository subscriptionRepository, ReactionAssetsRepository reactionAssetsRepository) {
        return new ReactionSetManager(accountManager, subscriptionRepository, reactionAssetsRepository);
    }

    @Override
    public ReactionSetManager get() {
        return createViewModel((AccountManager) this.accountManagerProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get(), (ReactionAssetsRepository) this.reactionAssetsRepositoryProvider.get());
    }
}
