/*
 * Retrofit callback that turns any outcome into one listener call: the response body on a
 * successful HTTP status, and null on an error status or a transport failure. The listener cannot
 * tell a failure from an empty result and must handle null.
 */
package no.ixbevan.renvoria.android.data;

import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentAndFolderPayloadModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentAndFolderCallback implements Callback {
    private DocumentAndFolderListener listener;

    public DocumentAndFolderCallback(DocumentAndFolderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) {
        DocumentAndFolderListener documentAndFolderListener = this.listener;
        RenvoriaDocumentAndFolderPayloadModel renvoriaDocument = null;
        if (response.isSuccessful()) {
            // The body is cast to the payload model, so the call must be declared to return that
            // type.
            renvoriaDocument = (RenvoriaDocumentAndFolderPayloadModel) response.body();
        }
        documentAndFolderListener.onDocumentAndFolderLoaded(renvoriaDocument);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Network and conversion failures are also reported as a null document.
        this.listener.onDocumentAndFolderLoaded(null);
    }
}
