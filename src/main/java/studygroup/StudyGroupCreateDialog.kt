/*
 * Presents a dialog for creating a study group from a name and an optional image, filling one
 * StudyGroup object that goes to onStudyGroupReady when the create button is pressed. onCreate
 * must run first: it inflates and stores the binding that the other view methods read, wires the
 * controls, and starts with the create button dimmed. Each name edit passes through validateName,
 * which stores the trimmed name and enables or dims the button. Image choices reach the
 * MediaSourceHandler from the bottom sheet or from the host's onMediaChosen and onMediaResult.
 * showImageFromModel then writes the chosen image's filename and metadata back into the
 * StudyGroup.
 */
package studygroup

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.fragment.app.FragmentActivity
import app.android.applyDimmedState
import app.android.enableView
import app.android.hide
import app.android.makeVisible
import app.api.addTextValueListener
import app.api.hideKeyboard
import app.api.loadImageWithListener
import app.api.setOnSafeClickListenerFlagged
import app.ui.binding.CreateStudyGroupDialogBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.bottomchooser.media.MediaChooserBottomSheet
import no.ixbevan.renvoria.android.bottomchooser.media.MediaSource
import no.ixbevan.renvoria.android.bottomchooser.media.MediaSourceHandler
import no.ixbevan.renvoria.android.bottomchooser.media.PhotoPickerProvider
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import no.ixbevan.renvoria.android.creator.imageeditor.ImageSourceType
import no.ixbevan.renvoria.android.data.ImageStore
import no.ixbevan.renvoria.android.data.entities.StudyGroup

open class StudyGroupCreateDialog(
    private val activity: FragmentActivity,
    private val view: RenvoriaDialog,
    photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>,
    private val onStudyGroupReady: (StudyGroup) -> Unit
) : DialogPresenter(view) {

    /**
     * Assigned only in onCreate, so reading it earlier, for example by calling showImageFromUri
     * first, throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: CreateStudyGroupDialogBinding

    /**
     * Uses the photo picker launcher supplied by the host, and onMediaResult and onMediaChosen
     * forward the host's results and choices here.
     */
    private val mediaChooser = MediaSourceHandler(
        activity, null, PhotoPickerProvider.LauncherPhotoPickerProvider(photoPickerLauncher)
    )
    /**
     * The single instance that name and image changes mutate, and submitStudyGroup hands this same
     * object to onStudyGroupReady.
     */
    private var studyGroup = StudyGroup()

    init {
        RenvoriaApplication.getComponentFor(activity).inject(this)
    }

    private fun onCancelClicked() {
        view.close(true)
    }

    private fun validateName(name: String) {
        // The name is stored even when invalid, so the object holds the latest trimmed text. For
        // example, "  ab  " becomes "ab", length 2, and dims the button, while "Math club", length
        // 9, enables it.
        val trimmed = name.trim()
        studyGroup.name = trimmed
        // Names are accepted with 3 to 20 characters after trimming
        if (trimmed.isNotEmpty() && trimmed.length in 3..20) {
            enableCreateButton()
        } else {
            disableCreateButton()
        }
    }

    private fun openImageChooser() =
        showImageChooser { source -> mediaChooser.handleSourceSelected(source) }

    private fun submitStudyGroup() = notifyStudyGroupReady(studyGroup)

    fun onMediaResult(mediaChooserType: MediaSource, intent: Intent?) =
        mediaChooser.handleActivityResult(mediaChooserType, intent)

    fun onMediaChosen(mediaChooserType: MediaSource) =
        mediaChooser.handleSourceSelected(mediaChooserType)

    fun showImageFromUri(uri: String, onImageLoaded: (Drawable) -> Unit) {
        binding.imageParent.makeVisible()
        binding.imagePlaceholder.hide()

        binding.image.loadImageWithListener(uri)
        // ImageLoadCallback passes the loaded Drawable to onImageLoaded, which is how
        // showImageFromModel gets the image after loading.
        GlideHelper.loadImageWithOptions(
            uri,
            binding.image,
            true,
            false,
            true,
            0,
            ImageLoadCallback(onImageLoaded)
        )
    }

    private fun disableCreateButton() = binding.createButton.applyDimmedState()

    /**
     * Acts only while the button is not clickable, so repeated valid keystrokes do not re-enable
     * it or attach another click listener. When it is already clickable, takeIf yields null and
     * nothing happens.
     */
    private fun enableCreateButton() = binding.createButton.takeIf { !it.isClickable }?.apply {
        enableView()
        setOnSafeClickListenerFlagged { submitStudyGroup() }
    }

    private fun resetImage() {
        studyGroup.resetImage()
        showImagePlaceholder()
    }

    fun showImagePlaceholder() {
        binding.imageParent.hide()
        binding.imagePlaceholder.makeVisible()
    }

    fun showImageFromModel(model: ImageEditorData) {
        showImageFromUri(
            uri = model.getImage(),
            onImageLoaded = { drawable ->
                if (model.getType() == ImageSourceType.FILESYSTEM) {
                    // For file-system images, the loaded drawable is stored, with the previous
                    // file name passed in, and the returned name replaces it. If studyGroup.image
                    // is null, the safe call skips the assignment.
                    studyGroup.image?.imageFilename = ImageStore.storeImageAndGetFileName(
                        Uri.parse(model.getImage()),
                        studyGroup.image?.imageFilename,
                        drawable
                    )
                } else {
                    studyGroup.image?.imageFilename = model.getImageFilename()
                }
                studyGroup.updateImageMetadata(model)
            }
        )
    }

    override fun onCreate() {
        super.onCreate()
        view.init(
            null, null, RenvoriaDialog.DialogType.CREATE_STUDY_GROUP
        )
        val dialogBinding = CreateStudyGroupDialogBinding.inflate(
            LayoutInflater.from(view.context), view.dialogView, false
        )
        dialogBinding.root.setOnSafeClickListenerFlagged { dialogBinding.leagueName.hideKeyboard() }
        dialogBinding.cancel.setOnSafeClickListenerFlagged { onCancelClicked() }
        dialogBinding.leagueName.addTextValueListener { validateName(it) }
        dialogBinding.imagePlaceholder.setOnSafeClickListenerFlagged {
            openImageChooser()
        }
        dialogBinding.removeContent.setOnSafeClickListenerFlagged { resetImage() }

        dialogBinding.leagueName.setSelectAllOnFocus(false)
        // Stored before disableCreateButton runs, because that method and the other view methods
        // read this property.
        binding = dialogBinding
        view.addContentView(binding.root)
        view.setCloseButtonVisibility(View.GONE)
        disableCreateButton()
    }

    private fun showImageChooser(onSourceSelected: (MediaSource) -> Unit) =
        MediaChooserBottomSheet(
            activity = activity, onMediaChooseTypeSelected = onSourceSelected
        ).show()

    private fun notifyStudyGroupReady(studyGroup: StudyGroup) = onStudyGroupReady.invoke(studyGroup)

    /**
     * Forwards only Drawable results and ignores other resource types. Returning false from both
     * methods lets Glide go on to set the resource on the target or run its usual failure
     * handling.
     */
    class ImageLoadCallback(private val onImageLoaded: (Drawable) -> Unit) : RequestListener<Any> {

        override fun onResourceReady(
            resource: Any,
            model: Any,
            target: Target<Any>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            if (resource is Drawable) {
                onImageLoaded.invoke(resource)
            }
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Any>,
            isFirstResource: Boolean
        ): Boolean = false
    }
}
