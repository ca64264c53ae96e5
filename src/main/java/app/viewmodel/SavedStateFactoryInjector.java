package app.viewmodel;

import androidx.lifecycle.l1_2;

import zh.b_2;

/**
 * Sets the factory field on an IncludedInYourPassBottomSheet directly.
 */
public abstract class SavedStateFactoryInjector implements b_2 {
  public static void injectFactory(IncludedInYourPassBottomSheet instance, l1_2.c_2 factory) {
    instance.viewModelFactory = factory;
  }
}
