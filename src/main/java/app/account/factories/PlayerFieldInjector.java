/*
 * Holds Dagger members-injection setters that write dependencies straight into fields of a
 * GettySuggestionsHelper, one field per static method. setWorkspace fills renvoriaCreationManager
 * and setStatisticsSource fills dataManager, so the field written does not follow the method name.
 */
package app.account.factories;

import app.creator.RenvoriaEditor;
import app.network2.MediaApi;

import no.ixbevan.renvoria.android.account.AccountManager;

import dagger.MembersInjector;

public abstract class PlayerFieldInjector implements MembersInjector {
    public static void setWorkspace(GettySuggestionsHelper target, RenvoriaEditor renvoriaEditor) {
        target.renvoriaCreationManager = renvoriaEditor;
    }

    public static void setAccountManager(GettySuggestionsHelper target, AccountManager accountManager) {
        target.accountManager = accountManager;
    }

    public static void setStatisticsSource(GettySuggestionsHelper target, MediaApi createTemporarySessionCallback) {
        target.dataManager = createTemporarySessionCallback;
    }
}
