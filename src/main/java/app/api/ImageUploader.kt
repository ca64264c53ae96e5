package app.api

import app.network2.MediaApi
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.ImageStore
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Returns imageId either from the source imageId, uploaded image or the stored assigned id
 */
fun MediaApi.resolveImageId(mediaContainer: ImageContent, callback: (String?) -> Unit) {
    val imageId = mediaContainer.imageId
    val imageFilename = mediaContainer.imageFilename
    // A stored filename is uploaded only when no id exists; an existing id always wins.
    if (imageId.isNullOrEmpty() && imageFilename != null) {
        uploadMedia(imageFilename, callback)
    } else {
        // Ids shorter than 36 characters are looked up at the backend
        if (!imageId.isNullOrEmpty() && imageId.length < 36) {
            fetchImage(this, imageId, callback)
        } else {
            // Empty, null or ids of 36 characters or more are passed through unchanged.
            callback(imageId)
        }
    }
}

/**
 * Looks up a short image id at the backend, reporting null on failure
 */
private fun fetchImage(api: MediaApi, id: String, callback: (String?) -> Unit) {
    api
        .selectGettyImage(id)
        .toApiRequest()
        .onSuccess { callback(it?.id) }
        .onError { callback(null) }
        .execute()
}

/**
 * Uploads the filename ensuring the file exists, the type can be resolved and then
 * returns the new media id from the backend
 */
fun MediaApi.uploadMedia(imageFilename: String, callback: (String?) -> Unit) {
    val mimeType = ImageStore.getMimeType(imageFilename)
    val file = File(ImageStore.getAbsolutePath(imageFilename))
    // Reports null without a request when the type is unknown or the file is gone.
    if (mimeType == null || !file.exists()) {
        callback(null)
        return
    }

    val requestFile: RequestBody = RequestBody.create(mimeType.toMediaTypeOrNull(), file)
    // The backend reads the file from the multipart field named "f".
    val body = MultipartBody.Part.createFormData("f", file.name, requestFile)

    this
        .uploadMediaCall(System.currentTimeMillis(), body)
        .toApiRequest()
        .onSuccess { media ->
            // The local copy is removed once the backend has assigned an id
            if (media?.id != null) {
                // On a null id the local file is kept, so a later call can retry the upload.
                ImageStore.deleteImage(imageFilename)
            }
            callback(media?.id)
        }
        .onError { callback(null) }
        .execute()
}
