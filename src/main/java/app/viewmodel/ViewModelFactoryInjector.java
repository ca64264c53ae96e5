package app.viewmodel;

import androidx.lifecycle.l1_2;

import zh.b_2;

/**
 * Sets the factory field on a StudentPassBottomSheet directly.
 */
public abstract class ViewModelFactoryInjector implements b_2 {
  public static void injectFactory(StudentPassBottomSheet instance, l1_2.c_2 factory) {
    instance.viewModelFactory = factory;
  }
}
