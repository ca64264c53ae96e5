/*
 * Handles the server's reply to an image upload for a document. A success or a permanent client
 * error passes media details to onImageUploaded, together with the image's own origin, credits and
 * alt text. Any other status, or a failed request, clears the document's saving mark, shows an
 * upload error and sends a failure analytics event.
 */
package app.creator

import app.device.HttpErrorPolicy
import app.ui.isGettyImages
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.restapi.models.RenvoriaMediaModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImageUploadCallback(
    private val image: ImageContent,
    private val editor: RenvoriaEditor,
    private val renvoria: Renvoria
) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Permanent client errors continue like a success, without media data
        if (response.isSuccessful || HttpErrorPolicy.INSTANCE.isPermanentClientError(response.code())) {
            val payload = response.body()
            // A null body gives a null model, so the URL, id and content type become null and the
            // size becomes 0 by 0.
            val mediaModel = payload as RenvoriaMediaModel?
            val imageUrl = mediaModel?.let { editor.buildMediaUrl(it.id) }
            val imageId = mediaModel?.id
            val imageContentType = mediaModel?.contentType
            val imageWidth = if (mediaModel != null) mediaModel.width else 0
            val imageHeight = if (mediaModel != null) mediaModel.height else 0
            val imageOrigin = image.imageOrigin
            val imageCredits = image.credits
            val imageAltText = image.altText
            // Origin, credits and alt text always come from the local image, even when the server
            // returned media data.
            editor.onImageUploaded(
                image, renvoria, imageUrl, imageId,
                imageOrigin,
                imageContentType,
                null,
                imageAltText,
                imageWidth,
                imageHeight,
                imageCredits
            )
        } else {
            // The saving mark is cleared before the error is shown.
            editor.unmarkSavingDocument(renvoria)
            val errorMessage = "error ${response.code()}"
            // The error is always flagged as permanent here, whatever the status, and the failed
            // image is passed along.
            editor.showUploadError(
                renvoria, R.string.upload_image_failed_message,
                errorMessage,
                true,
                image
            )
            // The analytics flag follows the image origin check, and the status code is sent with
            // it.
            if (image.imageOrigin.isGettyImages()) {
                editor.analytics.sendRenvoriaImageUploadFailedEvent(renvoria, true, response.code())
            } else {
                editor.analytics.sendRenvoriaImageUploadFailedEvent(renvoria, false, response.code())
            }
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Unlike the error-status branch, no image is passed to showUploadError and no status code
        // goes to analytics.
        editor.unmarkSavingDocument(renvoria)
        val errorMessage = RenvoriaApplication.getAppContext().getResources().getString(R.string.connection_lost)
        editor.showUploadError(
            renvoria, R.string.upload_image_failed_message,
            errorMessage,
            true,
            null
        )
        if (image.imageOrigin.isGettyImages()) {
            editor.analytics.sendRenvoriaImageUploadFailedEvent(renvoria, true)
        } else {
            editor.analytics.sendRenvoriaImageUploadFailedEvent(renvoria, false)
        }
    }
}
