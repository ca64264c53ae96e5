/*
 * Dagger members injector that sets the viewModelFactory field on a
 * PricingValuePropBottomSheetFragment after the fragment is created. injectMembers takes a
 * ViewModelFactory from the provider and passes it to the static injectViewModelFactory, which
 * assigns it.
 */
package no.ixbevan.renvoria.android.account.valueprop.views;

import dagger.MembersInjector;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.di.ViewModelFactory;

public final class PricingValuePropBottomSheetFragment_MembersInjector implements MembersInjector {
    private final Provider viewModelFactoryProvider;

    public PricingValuePropBottomSheetFragment_MembersInjector(Provider viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector create(Provider viewModelFactoryProvider) {
        return new PricingValuePropBottomSheetFragment_MembersInjector(viewModelFactoryProvider);
    }

    public static void injectViewModelFactory(PricingValuePropBottomSheetFragment pricingValuePropBottomSheetFragment, ViewModelFactory viewModelFactory) {
        // Assigns the field directly, so the fragment's field cannot be private.
        pricingValuePropBottomSheetFragment.viewModelFactory = viewModelFactory;
    }

    /**
     * Casts to the fragment type before delegating; passing another type throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((PricingValuePropBottomSheetFragment) instance);
    }

    public void injectMembers(PricingValuePropBottomSheetFragment pricingValuePropBottomSheetFragment) {
        // Each injection asks the provider again, and whether that returns a shared factory
        // depends on how the provider is bound.
        injectViewModelFactory(pricingValuePropBottomSheetFragment, (ViewModelFactory) this.viewModelFactoryProvider.get());
    }
}
