/*
 * Starts picking an image from the gallery, the camera or the clipboard, then opens the image
 * editor with the result. The caller passes a chosen source to handleSourceSelected and later
 * passes the matching activity result to handleActivityResult. The camera result depends on
 * currentPhotoPath still holding the value set when the camera was launched. When a permission is
 * missing, only the permission request is made, so the selection has to be repeated after it is
 * granted. Every path that reaches the editor first runs applyEditorOptions, and unregister
 * releases the photo-picker launcher.
 */
package no.ixbevan.renvoria.android.bottomchooser.media

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import delegate.StartActivityDelegate
import app.android.getClipboardUri
import app.android.isAndroid11OrLater
import java.io.File
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorActivity
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import no.ixbevan.renvoria.android.creator.imageeditor.ImageRatio
import no.ixbevan.renvoria.android.creator.imageeditor.ImageSourceType
import no.ixbevan.renvoria.android.data.ImageStore

class MediaSourceHandler(private val activity: FragmentActivity,
                         fragment: Fragment?,
                         photoPickerProvider: PhotoPickerProvider,
                         private val cropRatio: ImageRatio? = ImageRatio.RATIO_1_1,
                         private val isCropEnabled: Boolean = false,
                         private val startActivityDelegate: StartActivityDelegate = object: StartActivityDelegate {
                             /**
                              * By default, results arrive in the activity's onActivityResult under
                              * the source's request code; a different delegate can route them
                              * elsewhere.
                              */
                             override fun startActivityForResult(intent: Intent, requestCode: Int) {
                                 activity.startActivityForResult(intent, requestCode)
                             }
                         }) {

    // A fragment launcher is preferred, and the activity is used when the provider returns null.
    // The Activity Result API requires registration before the owner is started, so this handler
    // must be built early in the lifecycle.
    private val photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        photoPickerProvider.createLauncherForFragment(fragment) ?:
            photoPickerProvider.createLauncherForActivity(activity)

    // Relative file name of the pending camera capture. It is a plain field, so it is lost if this
    // object is recreated while the camera app is open.
    private var currentPhotoPath: String? = null

    // The camera result ignores data because the photo was already written to the file passed as
    // EXTRA_OUTPUT.
    fun handleActivityResult(type: MediaSource, data: Intent?) {
        when(type) {
            MediaSource.PHOTOS -> openGalleryImage(data)
            MediaSource.CAMERA -> launchEditorForCapturedPhoto()
            else -> {
                // no - op
            }
        }
    }

    fun handleSourceSelected(type: MediaSource) {
        when(type) {
            MediaSource.PHOTOS -> launchGallery()
            MediaSource.CAMERA -> launchCamera()
            MediaSource.COPIED_IMAGE_CLIPBOARD -> openClipboardImage()
            else -> {
                // no - op
            }
        }
    }

    fun unregister() {
        photoPickerLauncher.unregister()
    }

    private fun launchGallery() {
        // System photo picker where available, otherwise the legacy content chooser
        if (isAndroid11OrLater()) {
            // Photo-picker results come back through the launcher's own registration, not through
            // handleActivityResult.
            val mediaRequest = PickVisualMediaRequest(PickVisualMedia.ImageOnly)
            photoPickerLauncher.launch(mediaRequest)
        }
        else {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The PHOTOS code (2) is reused as the permission request code, so the permission
                // result maps back to this source.
                activity.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), MediaSource.PHOTOS.requestCode)
                return
            }
            Intent(Intent.ACTION_GET_CONTENT).run {
                type = "image/*"
                try {
                    startActivityDelegate.startActivityForResult(this, MediaSource.PHOTOS.requestCode)
                } catch (anfe: ActivityNotFoundException) {
                    RenvoriaDialog.showGeneric(activity)
                }
            }
        }
    }

    private fun launchCamera() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(permissions, MediaSource.CAMERA.requestCode)
        } else {
            ImageStore.createImageFolder()
            // The name is created before launching so the camera result can locate the same file.
            currentPhotoPath = ImageStore.createFileName(ImageStore.ImageFormat.JPEG, null)
            val applicationContext = activity.applicationContext
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws.
            val photoURI = FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".fileprovider", File(ImageStore.getAbsolutePath(currentPhotoPath)))

            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The grant flags let the camera app write into this content URI.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            // When no app handles image capture, nothing is started and no message is shown.
            if (cameraIntent.resolveActivity(applicationContext.packageManager) != null) {
                startActivityDelegate.startActivityForResult(cameraIntent, MediaSource.CAMERA.requestCode)
            }
        }
    }

    private fun launchEditorForCapturedPhoto() {
        ImageStore.normalizeImage(currentPhotoPath)
        val editorData = ImageEditorData(ImageSourceType.FILESYSTEM)
        val imageUri = ImageStore.getFileUri(currentPhotoPath)
        if (imageUri != null) {
            editorData.setImage(imageUri)
        }
        editorData.setImageFilename(currentPhotoPath)
        applyEditorOptions(editorData)
        ImageEditorActivity.start(activity, editorData)
    }

    private fun openGalleryImage(data: Intent?) {
        var editorData = ImageEditorData(ImageSourceType.FILESYSTEM)
        if (data != null) {
            // With null data or a null dataString, the editor still opens, just without an image
            // set.
            val imageUri = data.dataString
            if (imageUri != null) {
                editorData.setImage(imageUri)
            }
        }
        applyEditorOptions(editorData)
        ImageEditorActivity.start(activity, editorData)
    }

    private fun openClipboardImage() {
        val uri = activity.getClipboardUri()
        if (uri != null) {
            val uriString = uri.toString()
            if (uriString != null) {
                val editorData = ImageEditorData(ImageSourceType.FILESYSTEM)
                editorData.setImage(uriString)
                applyEditorOptions(editorData)
                ImageEditorActivity.start(activity, editorData)
            }
        }
    }

    private fun applyEditorOptions(editorData: ImageEditorData) {
        editorData.setBorderVisible(true)
        // When cropRatio is null, the editor's own crop-ratio default is left in place.
        cropRatio?.run { editorData.setCropRatio(this) }
        editorData.setWatermarked(isCropEnabled)
    }

    companion object
}
