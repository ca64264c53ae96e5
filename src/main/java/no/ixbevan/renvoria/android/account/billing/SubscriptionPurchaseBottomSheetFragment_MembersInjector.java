/*
 * Sets the viewModelFactory field of a SubscriptionPurchaseBottomSheetFragment from one Provider.
 * Each injectMembers call reads the provider once, casts the result to ViewModelFactory and passes
 * it to the static injectViewModelFactory, which assigns the field.
 */
package no.ixbevan.renvoria.android.account.billing;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.di.ViewModelFactory;

import dagger.MembersInjector;

public final class SubscriptionPurchaseBottomSheetFragment_MembersInjector implements MembersInjector {
  private final Provider viewModelFactoryProvider;

  public SubscriptionPurchaseBottomSheetFragment_MembersInjector(
      Provider viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector create(
      Provider viewModelFactoryProvider) {
    return new SubscriptionPurchaseBottomSheetFragment_MembersInjector(viewModelFactoryProvider);
  }

  // Untyped entry point of the injector interface.
  public void injectMembers(Object instance) {
    // Any argument other than the fragment type throws ClassCastException here.
    injectMembers((SubscriptionPurchaseBottomSheetFragment) instance);
  }

  public void injectMembers(SubscriptionPurchaseBottomSheetFragment instance) {
    injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SubscriptionPurchaseBottomSheetFragment instance,
      ViewModelFactory viewModelFactory) {
    // The value is stored with no null check.
    instance.viewModelFactory = viewModelFactory;
  }
}
