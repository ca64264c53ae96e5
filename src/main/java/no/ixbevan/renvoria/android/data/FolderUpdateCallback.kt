/*
 * Handles the reply to a folder request and drives the session listener. Failure calls onStart; a
 * 200 response syncs the returned folder under its id, and the block passed to syncFolderId posts
 * an UPDATE_FOLDER event titled with that id and calls onStop.
 */
package no.ixbevan.renvoria.android.data

import app.action.DocumentActionBuilder
import no.ixbevan.renvoria.android.data.entities.RenvoriaFolder
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel

class FolderUpdateCallback(private val folderId: String,
                           private val sessionListener: SessionListener) : retrofit2.Callback<RenvoriaFolderModel> {

    override fun onFailure(call: retrofit2.Call<RenvoriaFolderModel>, t: Throwable) {
        sessionListener.onStart()
    }

    override fun onResponse(call: retrofit2.Call<RenvoriaFolderModel>, response: retrofit2.Response<RenvoriaFolderModel>) {

        if (response.code() == 200) {
            RenvoriaGameRepository.syncFolderId(RenvoriaFolder(response.body(), folderId)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(DocumentActionBuilder(DocumentActionBuilder.DocumentAction.UPDATE_FOLDER).setTitle(folderId))
                sessionListener.onStop()
            }
        } else {
            // Any other status, such as 404, goes through onFailure with the code as the Throwable
            // message.
            onFailure(call, Throwable(response.code().toString()))
        }
    }
}
