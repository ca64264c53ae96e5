/*
 * Sets an injected ViewModel factory on a StudentPassBottomSheet by writing its viewModelFactory
 * field directly.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ViewModelFactoryInjector implements MembersInjector {
  public static void injectFactory(StudentPassBottomSheet instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
