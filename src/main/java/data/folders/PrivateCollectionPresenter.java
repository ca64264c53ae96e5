/*
 * Specialises the folder presenter for the private collection. With no folder set, the folder id
 * falls back to the user's uuid or stub uuid, and games are loaded and saved under the PRIVATE
 * source.
 */
package data.folders;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository;
import no.ixbevan.renvoria.android.data.DraftSyncManager;

import app.network2.RenvoriaApi;

import auth.AccountAuthenticator;

public class PrivateCollectionPresenter extends CollectionPresenter {

    public PrivateCollectionPresenter(RenvoriaApi api, AccountManager accountManager, AccountAuthenticator connectionMonitor, RenvoriaDraftRepository storage, FolderDataCache persistence, DraftSyncManager executor) {
        super(api, accountManager, connectionMonitor, storage, persistence, executor);
    }

    @Override
    protected String getDefaultFolderId() {
        return accountManager.getUuidOrStubUuid();
    }

    /**
     * Makes loadKahoots pass true for its private flag, since it compares this with PRIVATE.
     */
    @Override
    protected RenvoriaGame.GameSource getGameType() {
        return RenvoriaGame.GameSource.PRIVATE;
    }
}
