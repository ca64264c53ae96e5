/*
 * Dagger factory that builds a PushTokenStore from four injected dependencies: an AccountManager,
 * a SubscriptionRepository, a RenvoriaEditor and an AiToolsUtil. get() pulls each value from its
 * provider, casts it, and passes them to the static createMenu, which constructs a fresh instance
 * on every call. The constructor and create take the providers in the same order that createMenu
 * takes the values, even though the fields are declared in a different order.
 */
package app.create;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;

import app.creator.RenvoriaEditor;

import jalrarel.AiToolsUtil;

public final class CreateMenuProvider implements Factory {
    private final Provider accountManagerProvider;
    private final Provider featureProvider;
    private final Provider resultProvider;
    private final Provider subscriptionRepositoryProvider;

    /**
     * Parameter order differs from field order: the third parameter fills resultProvider, which
     * get() reads as the RenvoriaEditor, and the fourth fills featureProvider, which get() reads
     * as the AiToolsUtil.
     */
    public CreateMenuProvider(Provider accountManagerProvider, Provider subscriptionRepositoryProvider, Provider resultProvider, Provider featureProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.resultProvider = resultProvider;
        this.featureProvider = featureProvider;
    }

    public static CreateMenuProvider create(Provider accountManagerProvider, Provider subscriptionRepositoryProvider, Provider resultProvider, Provider featureProvider) {
        return new CreateMenuProvider(accountManagerProvider, subscriptionRepositoryProvider, resultProvider, featureProvider);
    }

    public static PushTokenStore createMenu(AccountManager accountManager, SubscriptionRepository subscriptionRepository, RenvoriaEditor quizEditor, AiToolsUtil aiToolsUtil) {
        return new PushTokenStore(accountManager, subscriptionRepository, quizEditor, aiToolsUtil);
    }

    @Override
    public PushTokenStore get() {
        // The providers are cast positionally: the third provider must supply RenvoriaEditor and the
        // fourth AiToolsUtil, or get() fails with ClassCastException.
        return createMenu((AccountManager) this.accountManagerProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get(), (RenvoriaEditor) this.resultProvider.get(), (AiToolsUtil) this.featureProvider.get());
    }
}
