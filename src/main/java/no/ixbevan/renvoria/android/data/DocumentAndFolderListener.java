/*
 * Callback interface with a single method that receives a loaded document-and-folder payload
 * model.
 */
package no.ixbevan.renvoria.android.data;

import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentAndFolderPayloadModel;

public interface DocumentAndFolderListener {

    void onDocumentAndFolderLoaded(RenvoriaDocumentAndFolderPayloadModel payload);

}
