/*
 * Sets an injected ViewModel factory on an IncludedInYourPassBottomSheet by writing its
 * viewModelFactory field directly.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class SavedStateFactoryInjector implements MembersInjector {
  public static void injectFactory(IncludedInYourPassBottomSheet instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
