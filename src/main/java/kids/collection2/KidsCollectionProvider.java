/*
 * Dagger factory that builds a KidsCollectionViewModel from ten untyped Providers. get() takes one
 * value from each provider, casts it to the matching constructor parameter type and passes them
 * through createCollectionProvider, which calls the constructor in the same argument order. The
 * constructor and create bind providers by position, so each position has to supply the type
 * expected at that place in createCollectionProvider.
 */
package kids.collection2;

import dagger.internal.Factory;

import app.collection.AuthSession;

import app.collections.Loader;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

import app.media.NavigationGlobalStorage;

import app.collection4.BrandPageRepository;

public final class KidsCollectionProvider implements Factory {
    private final Provider accountProvider;
    private final Provider analyticsProvider;
    private final Provider kidsCollectionProvider;
    /**
     * Holds the second argument, the AuthSession provider.
     */
    private final Provider progressProvider;
    private final Provider readAloudProvider;
    private final Provider settingsProvider;
    private final Provider sharedDataProvider;
    private final Provider subscriptionProvider;
    private final Provider translationProvider;
    private final Provider workspaceProvider;

    /**
     * Positions 1 to 10 supply KidsRenvoriaCollection, AuthSession, SubscriptionRepository,
     * AccountManager, ReadAloudRepository, Loader, RenvoriaWorkspaceManager,
     * NavigationGlobalStorage, Analytics and BrandPageRepository. So sharedDataProvider yields the
     * Loader, settingsProvider the NavigationGlobalStorage and translationProvider the
     * BrandPageRepository.
     */
    public KidsCollectionProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10) {
        this.kidsCollectionProvider = provider;
        this.progressProvider = provider2;
        this.subscriptionProvider = provider3;
        this.accountProvider = provider4;
        this.readAloudProvider = provider5;
        this.sharedDataProvider = provider6;
        this.workspaceProvider = provider7;
        this.settingsProvider = provider8;
        this.analyticsProvider = provider9;
        this.translationProvider = provider10;
    }

    /**
     * Forwards to the constructor; a null provider is not caught until get() calls it.
     */
    public static KidsCollectionProvider create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10) {
        return new KidsCollectionProvider(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    public static KidsCollectionViewModel createCollectionProvider(KidsRenvoriaCollection kidsRenvoriaCollection, AuthSession authSession, SubscriptionRepository subscriptionRepository, AccountManager accountManager, ReadAloudRepository readAloudRepository, Loader loader, RenvoriaWorkspaceManager renvoriaWorkspaceManager, NavigationGlobalStorage navigationGlobalStorage, Analytics analytics, BrandPageRepository brandPageRepository) {
        return new KidsCollectionViewModel(kidsRenvoriaCollection, authSession, subscriptionRepository, accountManager, readAloudRepository, loader, renvoriaWorkspaceManager, navigationGlobalStorage, analytics, brandPageRepository);
    }

    /**
     * Each call queries all ten providers once, left to right, and returns a new view model. A
     * provider yielding the wrong type throws ClassCastException here.
     */
    @Override
    public KidsCollectionViewModel get() {
        return createCollectionProvider((KidsRenvoriaCollection) this.kidsCollectionProvider.get(), (AuthSession) this.progressProvider.get(), (SubscriptionRepository) this.subscriptionProvider.get(), (AccountManager) this.accountProvider.get(), (ReadAloudRepository) this.readAloudProvider.get(), (Loader) this.sharedDataProvider.get(), (RenvoriaWorkspaceManager) this.workspaceProvider.get(), (NavigationGlobalStorage) this.settingsProvider.get(), (Analytics) this.analyticsProvider.get(), (BrandPageRepository) this.translationProvider.get());
    }
}
