/*
 * Dagger members-injection holder whose one static method takes a ViewModelFactoryHost and a
 * ViewModelProvider.Factory.
 */
package app.gamemode;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class UnboundViewModelBinder implements MembersInjector {
    public static void bindStub(ViewModelFactoryHost target, ViewModelProvider.Factory viewModelProviderFactory) {
        throw null;
    }
}
