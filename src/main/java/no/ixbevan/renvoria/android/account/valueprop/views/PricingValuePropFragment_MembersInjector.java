/*
 * Dagger members injector that sets the viewModelFactory field on a PricingValuePropFragment.
 * injectMembers fetches a factory from the provider and passes it to the static
 * injectViewModelFactory, which writes the field.
 */
package no.ixbevan.renvoria.android.account.valueprop.views;

import dagger.MembersInjector;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.di.ViewModelFactory;

public final class PricingValuePropFragment_MembersInjector implements MembersInjector {
    private final Provider viewModelFactoryProvider;

    public PricingValuePropFragment_MembersInjector(Provider viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector create(Provider viewModelFactoryProvider) {
        return new PricingValuePropFragment_MembersInjector(viewModelFactoryProvider);
    }

    public static void injectViewModelFactory(PricingValuePropFragment pricingValuePropFragment, ViewModelFactory viewModelFactory) {
        // A direct field write, which requires the fragment's field to be non-private.
        pricingValuePropFragment.viewModelFactory = viewModelFactory;
    }

    public void injectMembers(Object instance) {
        // The cast makes any non-fragment argument fail with ClassCastException.
        injectMembers((PricingValuePropFragment) instance);
    }

    public void injectMembers(PricingValuePropFragment pricingValuePropFragment) {
        // The provider is queried on every injection, not once.
        injectViewModelFactory(pricingValuePropFragment, (ViewModelFactory) this.viewModelFactoryProvider.get());
    }
}
