package no.ixbevan.renvoria.android.data

import app.action.DocumentActionBuilder
import no.ixbevan.renvoria.android.data.entities.RenvoriaFolder
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel

class FolderUpdateCallback(private val folderId: String,
                           private val sessionListener: SessionListener) : r10.d_2<RenvoriaFolderModel> {

    override fun onFailure(call: r10.b_2<RenvoriaFolderModel>, t: Throwable) {
        sessionListener.onStart()
    }

    override fun onResponse(call: r10.b_2<RenvoriaFolderModel>, response: r10.t_2<RenvoriaFolderModel>) {

        // Only status 200 counts as success; any other code goes through onFailure with the status
        // as the message.
        if (response.b() == 200) {
            // onStop runs inside the sync callback, after the folder is synced and the update
            // action is sent.
            RenvoriaGameRepository.syncFolderId(RenvoriaFolder(response.a(), folderId)) {
                l10.c_2.d().k(DocumentActionBuilder(DocumentActionBuilder.DocumentAction.UPDATE_FOLDER).setTitle(folderId))
                sessionListener.onStop()
            }
        } else {
            onFailure(call, Throwable(response.b().toString()))
        }
    }
}
