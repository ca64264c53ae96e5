package no.ixbevan.renvoria.android.account.billing;

import ni.a_2;

import no.ixbevan.renvoria.android.di.ViewModelFactory;

import zh.b_2;

/**
 * The fragment has a single injected field, and it must be set before the fragment first reads
 * viewModelFactory.
 */
public final class SubscriptionPurchaseBottomSheetFragment_MembersInjector implements b_2 {
  private final a_2 viewModelFactoryProvider;

  public SubscriptionPurchaseBottomSheetFragment_MembersInjector(
      a_2 viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static b_2 create(
      a_2 viewModelFactoryProvider) {
    return new SubscriptionPurchaseBottomSheetFragment_MembersInjector(viewModelFactoryProvider);
  }

  // Untyped entry point of the injector interface.
  public void injectMembers(Object instance) {
    // The cast throws for any instance that is not this fragment type.
    injectMembers((SubscriptionPurchaseBottomSheetFragment) instance);
  }

  public void injectMembers(SubscriptionPurchaseBottomSheetFragment instance) {
    // Calls get() again on each injection, so nothing is cached here.
    injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SubscriptionPurchaseBottomSheetFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
