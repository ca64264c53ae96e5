/*
 * Dagger members injector that sets an activity's viewModelFactory field from a provider.
 */
package no.ixbevan.renvoria.android.account.billing;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentSubscriptionActivity_MembersInjector implements MembersInjector {
    private final Provider viewModelFactoryProvider;

    public ContentSubscriptionActivity_MembersInjector(Provider viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector create(Provider viewModelFactoryProvider) {
        return new ContentSubscriptionActivity_MembersInjector(viewModelFactoryProvider);
    }

    public static void injectViewModelFactory(ContentSubscriptionActivity contentSubscriptionActivity, ViewModelProvider.Factory viewModelFactory) {
        contentSubscriptionActivity.viewModelFactory = viewModelFactory;
    }

    /**
     * The untyped override casts and delegates, so passing any other type throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((ContentSubscriptionActivity) instance);
    }

    public void injectMembers(ContentSubscriptionActivity contentSubscriptionActivity) {
        // get() is called on every injection, so the provider alone decides whether a fresh or
        // shared factory is handed out.
        injectViewModelFactory(contentSubscriptionActivity, (ViewModelProvider.Factory) this.viewModelFactoryProvider.get());
    }
}
