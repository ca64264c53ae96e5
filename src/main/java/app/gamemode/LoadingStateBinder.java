/*
 * Dagger members-injection holder whose one static method takes an AccessPassLauncher and a
 * ViewModelProvider.Factory.
 */
package app.gamemode;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class LoadingStateBinder implements MembersInjector {
    public static void setLoading(AccessPassLauncher target, ViewModelProvider.Factory viewModelProviderFactory) {
        throw null;
    }
}
