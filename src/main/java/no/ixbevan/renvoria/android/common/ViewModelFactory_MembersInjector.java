/*
 * Dagger member-injection helper that writes a ViewModelProvider.Factory into the viewModelFactory
 * field of a BaseBindingActivity.
 */
package no.ixbevan.renvoria.android.common;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ViewModelFactory_MembersInjector implements MembersInjector<BaseBindingActivity> {


  public static void injectViewModelFactory(BaseBindingActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
