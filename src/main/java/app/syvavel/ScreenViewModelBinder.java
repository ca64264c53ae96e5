/*
 * Members injector for BaseScreen whose one static hook accepts a ViewModelProvider.Factory but
 * stores nothing on the activity.
 */
package app.syvavel;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ScreenViewModelBinder implements MembersInjector<BaseScreen> {
    // Always throws a NullPointerException.
    public static void bindViewModel(BaseScreen activity, ViewModelProvider.Factory factory) {
        throw null;
    }
}
