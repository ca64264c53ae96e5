/*
 * Builds a PrivateCollectionPresenter from six dependencies by handing them to the module's
 * provideRemoteDraftCollection. The class is abstract and has only this static method, so there
 * are no providers and no instance state. create returns the built presenter itself rather than a
 * factory, so callers must resolve every argument first.
 */
package no.ixbevan.renvoria.android.di;

import app.network2.RenvoriaApi;
import auth.AccountAuthenticator;
import data.folders.FolderDataCache;
import data.folders.PrivateCollectionPresenter;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.DraftSyncManager;
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository;

public abstract class PrivateCollectionPresenterFactory implements dagger.internal.Factory {

    public static PrivateCollectionPresenter create(ApplicationModule applicationModule, RenvoriaApi renvoriaApi, AccountManager accountManager, AccountAuthenticator authenticator, RenvoriaDraftRepository draftRepository, FolderDataCache folderDataCache, DraftSyncManager draftSyncManager) {
        // The module result goes through dagger.internal.Preconditions.checkNotNullFromProvides before the cast; a different runtime type throws
        // ClassCastException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideRemoteDraftCollection(renvoriaApi, accountManager, authenticator, draftRepository, folderDataCache, draftSyncManager));
    }
}
